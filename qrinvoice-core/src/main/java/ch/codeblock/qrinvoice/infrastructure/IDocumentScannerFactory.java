package ch.codeblock.qrinvoice.infrastructure;

import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;

/**
 * Creates the {@link IDocumentScanner} for the document types it supports.
 */
public interface IDocumentScannerFactory {

	/**
	 * The options configure how the created scanner reads QR codes.
	 */
	IDocumentScanner create(QrCodeReaderOptions options);

	/**
	 * @return a short name of the scanner implementation
	 */
	String getShortName();

	/**
	 * @param mimeType a mime type, as {@link ch.codeblock.qrinvoice.MimeType} or String
	 * @return true when the scanner reads documents of this type
	 */
	boolean supports(Object mimeType);
}
