package ch.codeblock.qrinvoice.desktop.utils;

import com.opencsv.bean.CsvToBeanBuilder;

import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Utility class to read CSV files
 */
public class Csv {
    /**
     * Read CSV data from the file
     *
     * @param fileName the file name
     * @param inputFileCharset input file character set
     * @param separatorCharacter characters used as column separation
     * @param modelClass the model class to populate
     * @param <T> type of the model class
     * @return a list of models
     * @throws IOException if the CSV file could not be read
     */
    public static <T> List<T> readCSVFile(String fileName, final Charset inputFileCharset, final char separatorCharacter, final Class<T> modelClass) throws IOException {
        // Empty lines are skipped, and columns map to modelClass through its opencsv annotations.
        try (FileReader reader = new FileReader(fileName, inputFileCharset)) {
            return new CsvToBeanBuilder<T>(reader)
                    .withType(modelClass)
                    .withSeparator(separatorCharacter)
                    .withIgnoreEmptyLine(true)
                    .build()
                    .parse();
        }
    }
}
