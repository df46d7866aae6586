package ch.codeblock.qrinvoice;

import java.util.Arrays;
import java.util.Optional;

public enum OutputFormat {
	PDF("pdf", "application/pdf"),
	PNG("png", "image/png"),
	JPEG("jpg", "image/jpeg"),
	GIF("gif", "image/gif"),
	BMP("bmp", "image/bmp"),
	TIFF("tiff", "image/tiff");

	private final String fileExtension;
	private final String mimeType;

	OutputFormat(final String fileExtension, final String mimeType) {
		this.fileExtension = fileExtension;
		this.mimeType = mimeType;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Every format except PDF produces a bitmap image.
	 */
	public boolean isRaster() {
		return this != PDF;
	}

	/**
	 * @param mimeType the mime type of an Accept header, e.g. "image/png"; parameters such as ";q=0.9" are ignored
	 * @return the output format producing that mime type, empty if none does
	 */
	public static Optional<OutputFormat> getByMimeType(final String mimeType) {
		if (mimeType == null) {
			return Optional.empty();
		}
		// Keeps the part before the first ';', so "image/PNG; q=0.9" becomes "image/PNG", which
		// matches PNG because case is ignored.
		final String plainMimeType = mimeType.split(";")[0].trim();
		// No two constants share a mime type, so findFirst returns the only match.
		return Arrays.stream(values()).filter(f -> f.mimeType.equalsIgnoreCase(plainMimeType)).findFirst();
	}
}
