/*
 * Checks the messages QrInvoiceCreator throws for inconsistent address fields on one example row.
 * It also checks InvoiceGenerator.generateQrBills, which writes one PDF per row named by prefix
 * and ID. When a row fails, generateQrBills wraps the error with that row's spreadsheet row number
 * and ID.
 */
package ch.codeblock.qrinvoice.desktop.generic;

import ch.codeblock.qrinvoice.desktop.generic.models.DefaultValues;
import ch.codeblock.qrinvoice.desktop.generic.models.Invoice;
import ch.codeblock.qrinvoice.desktop.model.AddressType;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class QrBillGenerationTest {
    /**
     * Gives each test fresh directories that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void creatorRejectsInconsistentAddresses() throws Exception {
        // The same row is changed step by step, so each later assertion also depends on the
        // changes before it.
        final Invoice invoice = InvoiceTest.readExample().get(2);
        invoice.setDebtorName("Pia Rutschmann");
        assertError("ZP_ADRESSTYP ist leer, aber mindestens ein anderes Feld der ZP ist gesetzt.", invoice);
        // The debtor address type is still empty, yet the creditor error now wins, so creditor
        // fields are checked before debtor fields.
        invoice.setCreditorAddressType(AddressType.COMBINED);
        assertError("ZE_PLZ darf bei kombinierter Adresse nicht gesetzt sein", invoice);
        invoice.setCreditorAddressType(null);
        assertError("ZE_ADRESSTYP fehlt.", invoice);
    }

    /**
     * Runs the creator and requires a RuntimeException whose message matches exactly.
     */
    private static void assertError(final String message, final Invoice invoice) {
        assertEquals(message, assertThrows(RuntimeException.class, () -> QrInvoiceCreator.createQrInvoice(invoice)).getMessage());
    }

    @Test
    public void writesOneFilePerRowAndNamesTheBadRow() throws Exception {
        final List<Invoice> invoices = InvoiceTest.readExample();
        invoices.forEach(new DefaultValues()::apply);
        final File outputDir = folder.newFolder();
        // The prefix is passed with surrounding blanks, yet files are named QR_1001.pdf and so on,
        // so the prefix is trimmed; the progress callback ignores its arguments.
        InvoiceGenerator.generateQrBills(" QR_ ", outputDir, invoices, (progress, total, message) -> { });
        assertEquals(Set.of("QR_1001.pdf", "QR_1002.pdf", "QR_1003.pdf", "QR_1004.pdf"), Set.of(outputDir.list()));
        assertTrue(new String(Files.readAllBytes(new File(outputDir, "QR_1004.pdf").toPath())).startsWith("%PDF"));

        // Index 1 is spreadsheet row 3 with ID 1002, which the expected message names before the
        // creator's own text.
        invoices.get(1).setCreditorAddressType(null);
        final RuntimeException e = assertThrows(RuntimeException.class,
                () -> InvoiceGenerator.generateQrBills("QR_", folder.newFolder(), invoices, (progress, total, message) -> { }));
        assertEquals("Problem in Quelldatei Zeile 3 (ID=1002): ZE_ADRESSTYP fehlt.", e.getMessage());
    }
}
