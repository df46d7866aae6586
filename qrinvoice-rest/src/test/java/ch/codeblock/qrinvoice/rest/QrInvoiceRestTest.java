/*
 * Exercises the REST service end to end through MockMvc on the full Spring Boot context. POST
 * requests send a JSON invoice, and the Accept header picks the output. The tests then check each
 * result with the matching library: PDFBox for the PDF, ImageIO for the PNG, the SPC text of the
 * example endpoints, and Apache POI for the example workbook. They also check that a bad IBAN and
 * wildcard Accept headers are answered with 400 and a plain-text message.
 */
package ch.codeblock.qrinvoice.rest;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class QrInvoiceRestTest {

    /**
     * QR-IBAN with a QR reference, a structured creditor address and a combined debtor address.
     * The IBAN and the reference are written with spaces, and the amount is a JSON number rather
     * than a string.
     */
    private static final String INVOICE = """
            {"creditorInformation": {"iban": "CH44 3199 9123 0008 8901 2", "creditor": {"addressType": "STRUCTURED",
                "name": "Robert Schneider AG", "streetName": "Rue du Lac", "houseNumber": "1268", "postalCode": "2501", "city": "Biel", "country": "CH"}},
             "paymentAmountInformation": {"amount": 1949.75, "currency": "CHF"},
             "ultimateDebtor": {"addressType": "COMBINED", "name": "Pia-Maria Rutschmann-Schnyder",
                "addressLine1": "Grosse Marktgasse 28", "addressLine2": "9400 Rorschach", "country": "CH"},
             "paymentReference": {"referenceType": "QR_REFERENCE", "reference": "21 00000 00003 13947 14300 09017",
                "additionalInformation": {"unstructuredMessage": "Auftrag vom 15.06.2020"}}}
            """;

    @Autowired
    private MockMvc mvc;

    /**
     * Posts the invoice as JSON. The accept value decides which representation the endpoint is
     * asked to produce.
     */
    private ResultActions post(final String path, final String accept, final String invoice) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.post(path).accept(accept).contentType(MediaType.APPLICATION_JSON).content(invoice));
    }

    @Test
    public void paymentPartAsPdf() throws Exception {
        // The attachment's file name carries the requested page size, here A4.
        final byte[] pdf = post("/qr-invoice/payment-part?pageSize=A4", MediaType.APPLICATION_PDF_VALUE, INVOICE)
                .andExpect(status().isOk())
                .andExpect(content().contentType(MediaType.APPLICATION_PDF))
                .andExpect(header().string("Content-Disposition", "attachment; filename=PaymentPartReceipt_A4.pdf"))
                .andReturn().getResponse().getContentAsByteArray();
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(1, document.getNumberOfPages());
            // 210 × 297 mm at 72 points per inch gives 210 / 25.4 × 72 ≈ 595.3 and 297 / 25.4 × 72
            // ≈ 841.9 points, checked to within 1 point.
            assertEquals(595.3f, document.getPage(0).getMediaBox().getWidth(), 1f);
            assertEquals(841.9f, document.getPage(0).getMediaBox().getHeight(), 1f);
            // no separation label unless boundaryLineSeparationText=true is asked for
            assertFalse(new PDFTextStripper().getText(document).contains("Vor der Einzahlung abzutrennen"));
        }
    }

    @Test
    public void swissQrCodeAsPngOfAskedSize() throws Exception {
        // size=500 asks for the code image's edge length in pixels, checked on both axes below.
        final byte[] png = post("/qr-invoice/swiss-qr-code?size=500", MediaType.IMAGE_PNG_VALUE, INVOICE)
                .andExpect(status().isOk())
                .andExpect(content().contentType(MediaType.IMAGE_PNG))
                .andReturn().getResponse().getContentAsByteArray();
        final BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(500, image.getWidth());
        assertEquals(500, image.getHeight());
    }

    /**
     * Each example invoice, sent back to the service, gives the SPC text of the same example.
     */
    @Test
    public void exampleInvoicesGiveTheirSwissPaymentsCode() throws Exception {
        // The example invoice comes back with the IBAN without spaces, the amount as the number
        // 1949.75, and the second alternative scheme parameter at index 1.
        mvc.perform(get("/v2/examples/qr-invoice/with-qr-reference"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.creditorInformation.iban").value("CH4431999123000889012"))
                .andExpect(jsonPath("$.creditorInformation.creditor.houseNumber").value("1268"))
                .andExpect(jsonPath("$.paymentAmountInformation.amount").value(1949.75))
                .andExpect(jsonPath("$.ultimateDebtor.city").value("Rorschach"))
                .andExpect(jsonPath("$.paymentReference.referenceType").value("QR_REFERENCE"))
                .andExpect(jsonPath("$.paymentReference.additionalInformation.unstructuredMessage").value("Instruction of 03.04.2019"))
                .andExpect(jsonPath("$.alternativeSchemes.alternativeSchemeParameters[1]").value("Name AV2: XY;XYService;54321"));

        // Round trip for each of the five examples: fetch the example invoice, post it back, and
        // compare the SPC text with that example's SPC endpoint.
        for (final String example : List.of("with-qr-reference", "with-creditor-reference", "without-reference", "without-amount", "blank")) {
            final String json = getText("/v2/examples/qr-invoice/" + example);
            final String spc = post("/qr-invoice/swiss-payments-code", MediaType.TEXT_PLAIN_VALUE, json)
                    .andExpect(status().isOk())
                    .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
            // The example name is the assertion message, so a failure names the example that
            // broke. Both sides go through lines() so that only the content is compared.
            assertEquals(example, lines(getText("/v2/examples/swiss-payments-code/" + example)), lines(spc));
        }
    }

    @Test
    public void everyExampleAnswersAndTheWorkbookOpens() throws Exception {
        // Each listed example path must answer 200. Only the workbook below is checked for
        // content.
        for (final String example : List.of("iban", "qr-iban", "qr-reference", "creditor-reference", "swicos1v12",
                "qr-invoice/combined-address", "qr-invoice/bulk/list", "qr-invoice/bulk/csv")) {
            mvc.perform(get("/v2/examples/" + example)).andExpect(status().isOk());
        }
        final byte[] xlsx = mvc.perform(get("/v2/examples/qr-invoice/bulk/xlsx"))
                .andExpect(status().isOk())
                .andExpect(header().string("Content-Disposition", "attachment; filename=example.xlsx"))
                .andReturn().getResponse().getContentAsByteArray();
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(xlsx))) {
            final Sheet sheet = workbook.getSheetAt(0);
            // Cell indices are zero-based, so cell 10 is the eleventh column. Row 0 holds the
            // header and row 1 the first data row.
            assertEquals("IBAN", sheet.getRow(0).getCell(10).getStringCellValue());
            assertEquals("CH4431999123000889012", sheet.getRow(1).getCell(10).getStringCellValue());
        }
    }

    @Test
    public void invalidRequestsAnswer400() throws Exception {
        // Changing the check digits from 44 to 45 makes the IBAN invalid. The message echoes the
        // IBAN with its spaces removed.
        post("/qr-invoice/payment-part", MediaType.APPLICATION_PDF_VALUE, INVOICE.replace("CH44 3199", "CH45 3199"))
                .andExpect(status().isBadRequest())
                .andExpect(content().string("creditorInformation.iban 'CH4531999123000889012' is not a valid CH or LI IBAN"));
        // Both wildcard Accept values get 400 with a plain UTF-8 text that quotes the header value
        // as sent, instead of a default image format.
        for (final String accept : List.of("*/*", "image/*")) {
            post("/qr-invoice/swiss-qr-code", accept, INVOICE)
                    .andExpect(status().isBadRequest())
                    .andExpect(content().contentType("text/plain;charset=UTF-8"))
                    .andExpect(content().string("Requested MimeType (Accept Header) '" + accept + "' is not supported"));
        }
    }

    /**
     * GET that asserts 200 and decodes the body as UTF-8, since the example texts may hold
     * non-ASCII characters.
     */
    private String getText(final String path) throws Exception {
        return mvc.perform(get(path)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    /**
     * Turns CRLF into LF and drops trailing whitespace. A CRLF body and an LF body with a trailing
     * newline then compare equal.
     */
    private static String lines(final String spc) {
        return spc.replace("\r\n", "\n").stripTrailing();
    }
}
