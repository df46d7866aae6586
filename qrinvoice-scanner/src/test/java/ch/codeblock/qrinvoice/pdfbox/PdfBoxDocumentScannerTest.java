/*
 * Builds one three-page PDF per test class: two generated payment parts with different invoices,
 * followed by a blank page. It then checks the PDFBox scanner against it, both for the whole
 * document and for single pages, including a blank page and a page past the end. It also checks
 * the factory's name and the MIME types it accepts. Page order in the merged file decides the
 * expected results.
 */
package ch.codeblock.qrinvoice.pdfbox;

import ch.codeblock.qrinvoice.MimeType;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.QrInvoicePaymentPartReceiptCreator;
import ch.codeblock.qrinvoice.infrastructure.IDocumentScanner;
import ch.codeblock.qrinvoice.infrastructure.PdfBoxDocumentScannerFactory;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;
import ch.codeblock.qrinvoice.tests.data.TestIbans;
import ch.codeblock.qrinvoice.tests.data.TestReferenceNumbers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.Optional;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PdfBoxDocumentScannerTest {

    /**
     * One factory and one scanner are shared by all tests. They only read the static PDF.
     */
    private static final PdfBoxDocumentScannerFactory FACTORY = new PdfBoxDocumentScannerFactory();
    private static final IDocumentScanner SCANNER = FACTORY.create(QrCodeReaderOptions.DEFAULT);

    /**
     * Kept so that the scanned results can be compared by equals with the invoices that were
     * drawn.
     */
    private static QrInvoice first;
    private static QrInvoice second;
    /** page 1: first, page 2: second, page 3: blank */
    private static byte[] pdf;

    @BeforeClass
    public static void createDocument() throws Exception {
        // QR-IBAN with a QR reference, a structured creditor, a CHF amount, and no debtor.
        first = QrInvoiceBuilder.create()
                .creditorIBAN(TestIbans.QR_IBAN_CH4431999123000889012)
                .creditor(c -> c.structuredAddress().name("Robert Schneider AG").streetName("Rue du Lac").houseNumber("1268")
                        .postalCode("2501").city("Biel").country("CH"))
                .paymentAmountInformation(p -> p.amount(new BigDecimal("1949.75")).currency(Currency.getInstance("CHF")))
                .paymentReference(r -> r.referenceType(ReferenceType.QR_REFERENCE).reference(TestReferenceNumbers.QRR_110001234560000000000813457))
                .build();
        // Differs from first in almost every part: an ordinary IBAN with a creditor reference, a
        // combined creditor address, a debtor, EUR without an amount, and a message.
        second = QrInvoiceBuilder.create()
                .creditorIBAN(TestIbans.IBAN_CH3908704016075473007)
                .creditor(c -> c.combinedAddress().name("Salvatore Rüegg").addressLine1("Hauptstrasse 5").addressLine2("8000 Zürich").country("CH"))
                .ultimateDebtor(d -> d.structuredAddress().name("Pia-Maria Rutschmann").streetName("Grosse Marktgasse").houseNumber("28")
                        .postalCode("9400").city("Rorschach").country("CH"))
                .paymentAmountInformation(p -> p.currency(Currency.getInstance("EUR")))
                .paymentReference(r -> r.referenceType(ReferenceType.CREDITOR_REFERENCE).reference(TestReferenceNumbers.SCOR_RF18539007547034))
                .additionalInformation(a -> a.unstructuredMessage("Rechnung Nr. 42"))
                .build();
        // Sources are merged in the order added, which produces the page order documented on pdf.
        final PDFMergerUtility merger = new PDFMergerUtility();
        for (final QrInvoice qrInvoice : Arrays.asList(first, second)) {
            merger.addSource(new ByteArrayInputStream(QrInvoicePaymentPartReceiptCreator.create().qrInvoice(qrInvoice)
                    .outputFormat(OutputFormat.PDF).pageSize(PageSize.A4).createPaymentPartReceipt().getData()));
        }
        // A page with no QR code, used to check that an empty page yields an empty result rather
        // than an error.
        final ByteArrayOutputStream blank = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(blank);
        }
        merger.addSource(new ByteArrayInputStream(blank.toByteArray()));
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        merger.setDestinationStream(out);
        // Merges entirely in main memory, without temporary files.
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
        pdf = out.toByteArray();
    }

    @Test
    public void testScanWholeDocument() throws Exception {
        // Whole-document results follow page order. The blank third page adds nothing.
        assertEquals(Arrays.asList(first, second), SCANNER.scanDocumentForAllSwissQrCodes(pdf));
        assertEquals(Optional.of(first), SCANNER.scanDocumentUntilFirstSwissQrCode(pdf));
    }

    @Test
    public void testScanPage() throws Exception {
        assertEquals(Collections.singletonList(second), SCANNER.scanDocumentForAllSwissQrCodes(pdf, 2));
        assertEquals(Optional.of(second), SCANNER.scanDocumentUntilFirstSwissQrCode(pdf, 2));
        // Page 3 is in range but holds no code, so the result is an empty list.
        assertTrue(SCANNER.scanDocumentForAllSwissQrCodes(pdf, 3).isEmpty());
        // Page 4 is one past the three pages and is rejected before rendering. The message must
        // contain the page number.
        final IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> SCANNER.scanDocumentForAllSwissQrCodes(pdf, 4));
        assertTrue(e.getMessage(), e.getMessage().contains("4"));
    }

    @Test
    public void testFactory() {
        // Besides the short name, supports accepts both the MimeType constant and the plain
        // "application/pdf" string, and returns false for another type or null.
        assertEquals("PdfBox", FACTORY.getShortName());
        assertTrue(FACTORY.supports(MimeType.PDF));
        assertTrue(FACTORY.supports("application/pdf"));
        assertFalse(FACTORY.supports("image/png"));
        assertFalse(FACTORY.supports(null));
    }
}
