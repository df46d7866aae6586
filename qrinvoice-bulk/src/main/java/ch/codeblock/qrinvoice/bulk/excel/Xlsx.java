package ch.codeblock.qrinvoice.bulk.excel;

import java.io.IOException;
import java.io.InputStream;

public final class Xlsx {

    private Xlsx() {
    }

    /**
     * @return the example bulk input workbook: one sheet, a header row with the bulk column names, then one invoice a row
     */
    public static byte[] getExample() throws IOException {
        try (InputStream in = Xlsx.class.getResourceAsStream("example.xlsx")) {
            return in.readAllBytes();
        }
    }
}
