/*
 * Drives a QrCodeReader over pages that DocumentWrapper renders. Pages are numbered from 1, and
 * results keep page order, then the reader's order within a page. Each decoded text is checked for
 * the Swiss QR type before the SPC parser and model mapper turn it into a QrInvoice. The
 * single-page overloads check the page number first, while the whole-document methods walk every
 * page in turn.
 */
package ch.codeblock.qrinvoice.pdfbox;

import ch.codeblock.qrinvoice.QrInvoiceSpec;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.mapper.SwissPaymentsCodeToModelMapper;
import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;
import ch.codeblock.qrinvoice.qrcode.QrCodeReader;
import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Renders the pages of a document one by one and reads their Swiss QR codes. QR codes that hold no Swiss Payments
 * Code are passed over.
 */
public class PdfBoxDocumentScannerDelegate {

    /**
     * Built once from the options in the constructor and reused for every page of every document.
     */
    private final QrCodeReader qrCodeReader;

    public PdfBoxDocumentScannerDelegate(final QrCodeReaderOptions options) {
        this.qrCodeReader = QrCodeReader.create(options);
    }

    /**
     * Walks pages 1 to getPageCount inclusive. A document with no pages gives an empty list.
     */
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final DocumentWrapper documentWrapper) throws IOException {
        final List<QrInvoice> qrInvoices = new ArrayList<>();
        for (int pageNr = 1; pageNr <= documentWrapper.getPageCount(); pageNr++) {
            qrInvoices.addAll(scanPage(documentWrapper, pageNr));
        }
        return qrInvoices;
    }

    /**
     * The range check runs before any rendering, so a page outside 1..getPageCount fails with
     * IllegalArgumentException.
     */
    public List<QrInvoice> scanDocumentForAllSwissQrCodes(final DocumentWrapper documentWrapper, final int pageNr) throws IOException {
        checkPageNr(documentWrapper, pageNr);
        return scanPage(documentWrapper, pageNr);
    }

    /**
     * Stops at the first page that yields any code and never renders the pages after it. On that
     * page it returns the first code in reader order.
     */
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final DocumentWrapper documentWrapper) throws IOException {
        for (int pageNr = 1; pageNr <= documentWrapper.getPageCount(); pageNr++) {
            final List<QrInvoice> qrInvoices = scanPage(documentWrapper, pageNr);
            if (!qrInvoices.isEmpty()) {
                return Optional.of(qrInvoices.get(0));
            }
        }
        return Optional.empty();
    }

    /**
     * Goes through the checked overload, so the same range rule applies. The whole page is still
     * read before the first code is taken.
     */
    public Optional<QrInvoice> scanDocumentUntilFirstSwissQrCode(final DocumentWrapper documentWrapper, final int pageNr) throws IOException {
        return scanDocumentForAllSwissQrCodes(documentWrapper, pageNr).stream().findFirst();
    }

    /**
     * Creates a new parser and mapper for each code. A code that fails to parse or map stops the
     * whole scan, because nothing here catches the exception.
     */
    private List<QrInvoice> scanPage(final DocumentWrapper documentWrapper, final int pageNr) throws IOException {
        final List<QrInvoice> qrInvoices = new ArrayList<>();
        for (final String text : qrCodeReader.readQrCodes(documentWrapper.renderPage(pageNr))) {
            if (isSwissPaymentsCode(text)) {
                qrInvoices.add(SwissPaymentsCodeToModelMapper.create().map(SwissPaymentsCodeParser.create().parse(text)));
            }
        }
        return qrInvoices;
    }

    /**
     * split with limit 2 stops at the first separator, so element 0 is the text before it. A text
     * without any separator is compared whole against QR_TYPE.
     */
    private static boolean isSwissPaymentsCode(final String text) {
        return QrInvoiceSpec.QR_TYPE.equals(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.split(text, 2)[0]);
    }

    /**
     * For example, pageNr 4 on a 3-page document gives "Page number 4 is out of range, the
     * document has 3 pages".
     */
    private static void checkPageNr(final DocumentWrapper documentWrapper, final int pageNr) {
        if (pageNr < 1 || pageNr > documentWrapper.getPageCount()) {
            throw new IllegalArgumentException("Page number " + pageNr + " is out of range, the document has " + documentWrapper.getPageCount() + " pages");
        }
    }
}
