package ch.codeblock.qrinvoice.bulk.csv;

import java.io.IOException;
import java.io.InputStream;

public final class Csv {

    private Csv() {
    }

    /**
     * @return the example bulk input file (UTF-8, comma separated, one header row with the bulk column names)
     */
    public static byte[] getExample() throws IOException {
        try (InputStream in = Csv.class.getResourceAsStream("example.csv")) {
            return in.readAllBytes();
        }
    }
}
