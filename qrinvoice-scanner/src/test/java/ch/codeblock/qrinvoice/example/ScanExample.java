/*
 * Runnable example of a round trip. It builds an invoice with a QR-IBAN, a QR reference and two
 * structured addresses, and writes its payment part and receipt as an A4 PDF with English texts.
 * It then scans that file with the PDFBox scanner and prints every Swiss QR code it finds. The
 * last line reports whether the codes found are exactly the one invoice that was drawn.
 */
package ch.codeblock.qrinvoice.example;

import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.QrInvoicePaymentPartReceiptCreator;
import ch.codeblock.qrinvoice.infrastructure.IDocumentScanner;
import ch.codeblock.qrinvoice.infrastructure.PdfBoxDocumentScannerFactory;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.qrcode.QrCodeReaderOptions;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Builds a QR invoice, writes its payment part &amp; receipt as PDF and reads the invoice back out of that file.
 * The PDF goes to the path given as first argument, else to the temporary directory.
 */
public final class ScanExample {

    public static void main(final String[] args) throws IOException {
        // The QR-IBAN together with a QR_REFERENCE matches the pairing that PaymentReference's
        // schema describes. Both addresses are structured.
        final QrInvoice qrInvoice = QrInvoiceBuilder.create()
                .creditorIBAN("CH44 3199 9123 0008 8901 2")
                .creditor(c -> c.structuredAddress().name("Robert Schneider AG").streetName("Rue du Lac").houseNumber("1268")
                        .postalCode("2501").city("Biel").country("CH"))
                .ultimateDebtor(d -> d.structuredAddress().name("Pia-Maria Rutschmann-Schnyder").streetName("Grosse Marktgasse")
                        .houseNumber("28").postalCode("9400").city("Rorschach").country("CH"))
                .paymentAmountInformation(p -> p.amount(new BigDecimal("1949.75")).currency(Currency.getInstance("CHF")))
                .paymentReference(r -> r.referenceType(ReferenceType.QR_REFERENCE).reference("21 00000 00003 13947 14300 09017"))
                .additionalInformation(a -> a.unstructuredMessage("Order of 15 June 2020"))
                .build();

        // Without arguments the file goes to java.io.tmpdir as qr-invoice-example.pdf.
        final Path file = args.length > 0 ? Paths.get(args[0]) : Paths.get(System.getProperty("java.io.tmpdir"), "qr-invoice-example.pdf");
        // Files.write creates the file or replaces an existing one. Locale.ENGLISH selects the
        // language of the printed labels.
        Files.write(file, QrInvoicePaymentPartReceiptCreator.create().qrInvoice(qrInvoice).outputFormat(OutputFormat.PDF)
                .pageSize(PageSize.A4).locale(Locale.ENGLISH).createPaymentPartReceipt().getData());
        System.out.println("Wrote the payment part to " + file);

        final IDocumentScanner scanner = new PdfBoxDocumentScannerFactory().create(QrCodeReaderOptions.DEFAULT);
        try (InputStream inputStream = Files.newInputStream(file)) {
            // Scans every page of the stream. The try block closes the stream once the scan is
            // done.
            final List<QrInvoice> found = scanner.scanDocumentForAllSwissQrCodes(inputStream);
            System.out.println("Found " + found.size() + " Swiss QR code(s):");
            found.forEach(System.out::println);
            // List equality with a one-element list is true only when exactly one code was found
            // and it equals the built invoice by QrInvoice.equals.
            System.out.println("Equal to the invoice drawn: " + found.equals(List.of(qrInvoice)));
        }
    }
}
