package ch.codeblock.qrinvoice.output;

import ch.codeblock.qrinvoice.OutputFormat;

/**
 * The Swiss QR code of an invoice.
 */
public class QrCode extends Output {

	/**
	 * Only format and bytes, as a QR code has no page size.
	 */
	public QrCode(final OutputFormat outputFormat, final byte[] data) {
		super(outputFormat, data);
	}
}
