/*
 * Mutable holder that pairs a sample file path with the number of Swiss QR codes expected for it.
 * The constructor sets both fields, setters can replace them later, and toString prints them for
 * readable test output.
 */
package ch.codeblock.qrinvoice.tests.resources;

public class QrCodeSample {

	private String filePath;

	private int expectedSwissQrCodeCount;

	public QrCodeSample(String filePath, int expectedSwissQrCodeCount) {
		this.filePath = filePath;
		this.expectedSwissQrCodeCount = expectedSwissQrCodeCount;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getExpectedSwissQrCodeCount() {
		return expectedSwissQrCodeCount;
	}

	public void setExpectedSwissQrCodeCount(int expectedSwissQrCodeCount) {
		this.expectedSwissQrCodeCount = expectedSwissQrCodeCount;
	}

	@Override
	public String toString() {
		// For a path of a.png and a count of 1, this builds QrCodeSample{filePath='a.png',
		// expectedSwissQrCodeCount=1}.
		final StringBuilder sb = new StringBuilder("QrCodeSample{");
		sb.append("filePath='").append(filePath).append('\'');
		sb.append(", expectedSwissQrCodeCount=").append(expectedSwissQrCodeCount);
		sb.append('}');
		return sb.toString();
	}
}
