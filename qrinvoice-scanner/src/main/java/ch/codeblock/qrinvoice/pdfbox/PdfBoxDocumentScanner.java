/*
 * Scans PDFs for Swiss QR codes by opening the input in a new DocumentWrapper on each call and
 * passing it to a delegate built from the reader options. Eight overloads cover every combination
 * of three choices: bytes or stream input, whole document or one page, and all codes or only the
 * first. Each overload opens the wrapper in try-with-resources, so the document is closed as soon
 * as the delegate returns or throws. Any rendering or reading that needs the open document must
 * therefore finish inside the delegate call. Load failures from PDFBox reach the caller as
 * IOException before the delegate runs.
 */
package ch.codeblock.qrinvoice.pdfbox;

import ch.codeblock.qrinvoice.infrastructure.IDocumentScanner;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Optional;

public class PdfBoxDocumentScanner implements IDocumentScanner {

    /**
     * Created once per scanner and reused by every call, so the options cannot be changed after
     * construction.
     */
    private final PdfBoxDocumentScannerDelegate delegate;

    public PdfBoxDocumentScanner(final QrCodeReaderOptions options) {
        this.delegate = new PdfBoxDocumentScannerDelegate(options);
    }

    @Override
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final byte[] document) throws IOException {
        // Bytes are loaded into a fresh document for this call only, and close releases it after
        // the delegate returns.
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(document)) {
            return delegate.scanDocumentForAllSwissQrCodes(documentWrapper);
        }
    }

    @Override
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final InputStream inputStream) throws IOException {
        // Loading reads the caller's stream. The caller still owns the stream, because close here
        // only closes the document.
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(inputStream)) {
            return delegate.scanDocumentForAllSwissQrCodes(documentWrapper);
        }
    }

    @Override
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final byte[] document, final int pageNr) throws IOException {
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(document)) {
            // pageNr is passed on unchanged. The wrapper's renderPage counts pages from 1.
            return delegate.scanDocumentForAllSwissQrCodes(documentWrapper, pageNr);
        }
    }

    @Override
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final InputStream inputStream, final int pageNr) throws IOException {
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(inputStream)) {
            return delegate.scanDocumentForAllSwissQrCodes(documentWrapper, pageNr);
        }
    }

    @Override
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final byte[] document) throws IOException {
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(document)) {
            // Follows the same open, delegate and close steps as the list variants, but the result
            // is an Optional, which holds at most one invoice.
            return delegate.scanDocumentUntilFirstSwissQrCode(documentWrapper);
        }
    }

    @Override
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final InputStream inputStream) throws IOException {
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(inputStream)) {
            return delegate.scanDocumentUntilFirstSwissQrCode(documentWrapper);
        }
    }

    @Override
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final byte[] document, final int pageNr) throws IOException {
        // Combines single-page selection with the first-code search. The 1-based pageNr is
        // forwarded as given.
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(document)) {
            return delegate.scanDocumentUntilFirstSwissQrCode(documentWrapper, pageNr);
        }
    }

    @Override
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final InputStream inputStream, final int pageNr) throws IOException {
        // Like the byte-array single-page variant, but the document is loaded by reading the
        // caller's stream.
        try (final DocumentWrapper documentWrapper = new DocumentWrapper(inputStream)) {
            return delegate.scanDocumentUntilFirstSwissQrCode(documentWrapper, pageNr);
        }
    }

}
