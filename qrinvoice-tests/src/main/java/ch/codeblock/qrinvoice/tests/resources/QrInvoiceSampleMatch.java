/*
 * Mutable holder of two expected Swiss QR code counts, a default one and a harder one. The
 * factories all and match build instances so that registry entries stay short.
 */
package ch.codeblock.qrinvoice.tests.resources;

public class QrInvoiceSampleMatch {

	private int expectedSwissQrCodeCountDefault;

	private int expectedSwissQrCodeCountHarder;

	public QrInvoiceSampleMatch(final int expectedSwissQrCodeCountDefault, final int expectedSwissQrCodeCountHarder) {
		this.expectedSwissQrCodeCountDefault = expectedSwissQrCodeCountDefault;
		this.expectedSwissQrCodeCountHarder = expectedSwissQrCodeCountHarder;
	}

	public int getExpectedSwissQrCodeCountDefault() {
		return expectedSwissQrCodeCountDefault;
	}

	public void setExpectedSwissQrCodeCountDefault(final int expectedSwissQrCodeCountDefault) {
		this.expectedSwissQrCodeCountDefault = expectedSwissQrCodeCountDefault;
	}

	public int getExpectedSwissQrCodeCountHarder() {
		return expectedSwissQrCodeCountHarder;
	}

	public void setExpectedSwissQrCodeCountHarder(final int expectedSwissQrCodeCountHarder) {
		this.expectedSwissQrCodeCountHarder = expectedSwissQrCodeCountHarder;
	}

	/**
	 * Sets the same number on both counts, so all(1) gives a default count of 1 and a harder count
	 * of 1.
	 */
	public static QrInvoiceSampleMatch all(final int expectedSwissQrCodeCount) {
		return new QrInvoiceSampleMatch(expectedSwissQrCodeCount, expectedSwissQrCodeCount);
	}

	/**
	 * Sets each count separately, so match(0, 1) gives a default count of 0 and a harder count of
	 * 1.
	 */
	public static QrInvoiceSampleMatch match(final int expectedSwissQrCodeCountDefault, final int expectedSwissQrCodeCountHarder) {
		return new QrInvoiceSampleMatch(expectedSwissQrCodeCountDefault, expectedSwissQrCodeCountHarder);
	}
}
