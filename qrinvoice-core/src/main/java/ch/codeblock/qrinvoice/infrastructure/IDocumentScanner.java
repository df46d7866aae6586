package ch.codeblock.qrinvoice.infrastructure;

import ch.codeblock.qrinvoice.model.QrInvoice;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

/**
 * Reads the Swiss QR codes of a document into {@link QrInvoice}s. Pages count from 1; a page number outside the
 * document raises an exception.
 */
public interface IDocumentScanner {

	/**
	 * The byte[] and InputStream overloads are alternatives taking the same document.
	 */
	List<QrInvoice> scanDocumentForAllSwissQrCodes(byte[] document) throws IOException;

	List<QrInvoice> scanDocumentForAllSwissQrCodes(InputStream inputStream) throws IOException;

	/**
	 * pageNr limits the scan to that single page.
	 */
	List<QrInvoice> scanDocumentForAllSwissQrCodes(byte[] document, int pageNr) throws IOException;

	List<QrInvoice> scanDocumentForAllSwissQrCodes(InputStream inputStream, int pageNr) throws IOException;

	/**
	 * Stops at the first code found, so later codes are not read; an empty Optional means none was
	 * found.
	 */
	Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(byte[] document) throws IOException;

	Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(InputStream inputStream) throws IOException;

	Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(byte[] document, int pageNr) throws IOException;

	Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(InputStream inputStream, int pageNr) throws IOException;
}
