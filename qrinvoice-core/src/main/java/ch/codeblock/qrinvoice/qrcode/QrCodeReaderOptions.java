package ch.codeblock.qrinvoice.qrcode;

/**
 * Settings of the {@link QrCodeReader}. The default reads each image once; "try harder" also reads a blurred copy
 * of an image in which no code was found.
 */
public class QrCodeReaderOptions {

	/**
	 * The fields are final, so one shared instance serves every reader created without options.
	 */
	public static final QrCodeReaderOptions DEFAULT = new QrCodeReaderOptions(false);

	private final boolean tryHarder;

	public QrCodeReaderOptions(final boolean tryHarder) {
		this.tryHarder = tryHarder;
	}

	public boolean isTryHarder() {
		return tryHarder;
	}
}
