/*
 * Reads the example workbook files/QR_Rechnung_Beispiel.xlsx into Invoice rows with
 * Xlsx.readXlsxFile and checks converted cell values, then that every row passes
 * QrInvoiceCreator.createQrInvoice. The second test applies DefaultValues to all rows first and
 * OverwriteValues second. It then checks which fields each step changed or left alone.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.desktop.generic.models.DefaultValues;
import ch.codeblock.qrinvoice.desktop.generic.models.Invoice;
import ch.codeblock.qrinvoice.desktop.generic.models.OverwriteValues;
import ch.codeblock.qrinvoice.desktop.model.AddressType;
import ch.codeblock.qrinvoice.desktop.utils.Xlsx;
import ch.codeblock.qrinvoice.model.ReferenceType;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InvoiceTest {
    /**
     * Shared with QrBillGenerationTest; every call reads a fresh list, so tests can change rows
     * without affecting each other, and try-with-resources closes the stream.
     */
    static List<Invoice> readExample() throws Exception {
        try (InputStream in = InvoiceTest.class.getResourceAsStream("files/QR_Rechnung_Beispiel.xlsx")) {
            return Xlsx.readXlsxFile(in, Invoice.class);
        }
    }

    @Test
    public void readsExampleRowsThatAllBuild() throws Exception {
        final List<Invoice> invoices = readExample();
        // The workbook holds four data rows below its header.
        assertEquals(4, invoices.size());
        final Invoice first = invoices.get(0);
        // The first data row has row id 2, so row ids count spreadsheet rows with the header as
        // row 1.
        assertEquals(Integer.valueOf(2), first.getRowId());
        assertEquals("1001", first.getId());
        assertEquals(AddressType.STRUCTURED, first.getCreditorAddressType());
        assertEquals(new BigDecimal("1949.75"), first.getAmount());
        assertEquals(ReferenceType.QR_REFERENCE, first.getReferenceType());
        // A blank language cell gives null here; the defaults test later sees GERMAN on the same
        // row.
        assertNull(first.getLanguage());
        // Sets a field by its column name; AV2 lands in altPmt2.
        first.setFieldValue("AV2", "Name AV2: XY;XYService;54321");
        assertEquals("Name AV2: XY;XYService;54321", first.getAltPmt2());
        final Invoice second = invoices.get(1);
        assertEquals(Locale.FRENCH, second.getLanguage());
        assertEquals(PageSize.A4, second.getPageSize());
        assertTrue(second.getBoundaryLines());
        assertEquals(AddressType.COMBINED, second.getDebtorAddressType());
        assertEquals("EUR", second.getCurrency().getCurrencyCode());
        assertEquals(ReferenceType.CREDITOR_REFERENCE, second.getReferenceType());
        // Fails if createQrInvoice throws for any of the four rows.
        invoices.forEach(QrInvoiceCreator::createQrInvoice);
    }

    @Test
    public void defaultsFillBlanksAndOverwritesReplace() throws Exception {
        final List<Invoice> invoices = readExample();
        final DefaultValues defaultValues = new DefaultValues();
        // Only A5 is set explicitly; language and boundary lines come from DefaultValues itself.
        defaultValues.setPageSize(PageSize.A5);
        invoices.forEach(defaultValues::apply);
        final OverwriteValues overwriteValues = new OverwriteValues();
        // Leading and trailing blanks must be trimmed while inner spaces stay, as the IBAN check
        // below shows.
        overwriteValues.setIban(" CH03 0070 0110 0001 2345 6 ");
        overwriteValues.setReferenceNumber("RF18 5390 0754 7034");
        overwriteValues.setReferenceType(ReferenceType.WITHOUT_REFERENCE);
        // A blank overwrite must leave the existing message untouched.
        overwriteValues.setUnstructuredMessage(" ");
        invoices.forEach(overwriteValues::apply);

        final Invoice first = invoices.get(0);
        assertEquals(Locale.GERMAN, first.getLanguage());
        assertEquals(PageSize.A5, first.getPageSize());
        assertFalse(first.getBoundaryLines());
        // Row two keeps its own A4 and boundary lines, so defaults only fill blank fields.
        assertEquals(PageSize.A4, invoices.get(1).getPageSize());
        assertTrue(invoices.get(1).getBoundaryLines());
        assertEquals("CH03 0070 0110 0001 2345 6", first.getIban());
        assertEquals(ReferenceType.WITHOUT_REFERENCE, first.getReferenceType());
        // With WITHOUT_REFERENCE the reference number ends up empty even though an RF number was
        // set as overwrite.
        assertEquals("", first.getReferenceNumber());
        assertEquals("Rechnung Nr. 1001", first.getUnstructuredMessage());
        QrInvoiceCreator.createQrInvoice(first);
    }
}
