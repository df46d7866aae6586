/*
 * Mime types known to the library; PDF is the only one here.
 */
package ch.codeblock.qrinvoice;

public enum MimeType {
	PDF("application/pdf");

	private final String mimeType;

	MimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}
}
