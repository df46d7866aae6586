/*
 * Reads the first sheet of an .xlsx workbook into a list of model rows. Cells are first collected
 * into a map from row number to column number to value, and row 0 is taken as the header. The
 * header is checked against the model's required columns, every later row becomes a model instance
 * filled by column name, and duplicate non-null ids are rejected. The public overloads only bring
 * the source down to an InputStream and a trimming flag, which defaults to false. The skip and
 * stop conditions are static, so once set they apply to every later read until replaced.
 */
package ch.codeblock.qrinvoice.desktop.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Xlsx {

    /**
     * Checked after stopCondition for each row; a matching row is left out of the data entirely,
     * and skipping row 0 leaves the header empty.
     */
    private static Function<Row, Boolean> skipCondition;
    /**
     * When it returns true for a row, that row and every row after it are ignored.
     */
    private static Function<Row, Boolean> stopCondition;

    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(String fileName, Class<T> modelClass)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return readXlsxFile(fileName, modelClass, false);
    }

    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(String fileName, Class<T> modelClass, boolean trimStrings)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return readXlsxFile(new File(fileName), modelClass, trimStrings);
    }

    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(File file, Class<T> modelClass)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return readXlsxFile(file, modelClass, false);
    }

    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(File file, Class<T> modelClass, boolean trimStrings)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // The stream is closed once reading ends, whether it succeeds or throws.
        try (InputStream inputStream = new FileInputStream(file)) {
            return readXlsxFile(inputStream, modelClass, trimStrings);
        }
    }

    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(InputStream inputStream, Class<T> modelClass)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        return readXlsxFile(inputStream, modelClass, false);

    }

    /**
     * Order matters: mapping needs the header to turn column numbers into names, and validating
     * first makes a sheet with missing required columns fail before any model is built.
     */
    public static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> readXlsxFile(InputStream inputStream, Class<T> modelClass, boolean trimStrings)
            throws IOException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Map<Integer, Map<Integer, Object>> data = readXlsxToMap(inputStream, trimStrings);

        // find and extract header row
        Map<Integer, String> headerRow = extractHeaderRow(data);

        // validate header. Throws if invalid
        validateHeader(headerRow, modelClass);

        // find all rows, create models
        List<T> list = mapToInvoiceList(modelClass, headerRow, data);

        // ensure only unique business ids
        validateUniqueIds(list);

        // return them
        return list;
    }

    /**
     * Only the entry with row number 0 is used, so a sheet whose row 0 is absent or skipped yields
     * an empty header. Names are trimmed and upper-cased, so a cell reading ' Amount ' maps to
     * 'AMOUNT', and a blank header cell becomes an empty string. Header cells must hold text,
     * numbers or blanks, because each value is cast to String.
     */
    private static Map<Integer, String> extractHeaderRow(Map<Integer, Map<Integer, Object>> data) {
        Map<Integer, String> headerRow = new HashMap<>();
        for (Map.Entry<Integer, Map<Integer, Object>> rowEntry : data.entrySet()) {
            Integer rowIndex = rowEntry.getKey();
            Map<Integer, Object> row = rowEntry.getValue();
            if (rowIndex == 0) {
                for (Map.Entry<Integer, Object> headerRowColumnEntry : row.entrySet()) {
                    headerRow.put(headerRowColumnEntry.getKey(), StringUtils.trimToEmpty((String)headerRowColumnEntry.getValue()).toUpperCase());
                }
            }
        }
        return headerRow;
    }

    private static <T extends ch.codeblock.qrinvoice.desktop.model.Row> void validateHeader(Map<Integer, String> headerRow, Class<T> modelClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // A throwaway instance made with the model's no-argument constructor supplies the required
        // names, which are compared case-sensitively with the upper-cased header names.
        Set<String> requiredHeaders = modelClass.getDeclaredConstructor().newInstance().getRequiredHeaders();
        Collection<String> presentHeaders = headerRow.values();
        if (!CollectionUtils.containsAll(presentHeaders, requiredHeaders)) {
            // Lists each required column missing from the header, one per line.
            throw new RuntimeException("Es fehlen folgende, zwingende Spalten: \n - " + String.join("\n - ", CollectionUtils.subtract(requiredHeaders, presentHeaders)));
        }
    }

    private static <T extends ch.codeblock.qrinvoice.desktop.model.Row> void validateUniqueIds(List<T> list) {
        Set<String> knownIds = new HashSet<>();
        // Rows without an id are ignored, and the first id seen twice ends the check with an
        // exception, so only one duplicate is reported.
        list.stream()
                .map(ch.codeblock.qrinvoice.desktop.model.Row::getId)
                .filter(Objects::nonNull)
                .forEach(id -> {
                    if (!knownIds.add(id)) {
                        throw new RuntimeException(String.format("Doppelte ID '%s' in Quelldatei gefunden", id));
                    }
                });
    }

    private static <T extends ch.codeblock.qrinvoice.desktop.model.Row> List<T> mapToInvoiceList(Class<T> modelClass, Map<Integer, String> headerRow, Map<Integer, Map<Integer, Object>> data) throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        List<T> rows = new LinkedList<>();
        for (Map.Entry<Integer, Map<Integer, Object>> rowEntry : data.entrySet()) {
            Integer rowIndex = rowEntry.getKey();
            Map<Integer, Object> row = rowEntry.getValue();
            // Row 0 is the header, and every other collected row becomes a model instance,
            // including a row with no cells.
            if (rowIndex > 0) {
                T e = modelClass.getDeclaredConstructor().newInstance();
                // POI row 1, shown as row 2 in a spreadsheet program, is stored as 2.
                e.setRowId(rowIndex + 1); // Persist humanReadable Row Nr with 1 based start
                rows.add(e);

                for (Map.Entry<Integer, Object> columnEntry : row.entrySet()) {
                    Integer columnIndex = columnEntry.getKey();
                    // A column with no header cell gets a null name, which is passed to
                    // setFieldValue unchanged.
                    String columnName = headerRow.get(columnIndex);

                    // Values come from readXlsxToMap: Boolean for boolean cells, LocalDateTime for
                    // date-formatted numbers, String for text and other numbers, and null for
                    // blank cells.
                    if (columnEntry.getValue() instanceof Boolean) {
                        // Boolean
                        e.setFieldValue(columnName, (Boolean) (columnEntry.getValue()));
                    } else if (columnEntry.getValue() instanceof Number) {
                        // Number
                        e.setFieldValue(columnName, columnEntry.getValue().toString());
                    } else if (columnEntry.getValue() instanceof LocalDate) {
                        // Date
                        e.setFieldValue(columnName, (LocalDate) columnEntry.getValue());
                    }
                    else if (columnEntry.getValue() instanceof LocalDateTime) {
                        // Date & Time
                        e.setFieldValue(columnName, (LocalDateTime) columnEntry.getValue());
                    } else if (columnEntry.getValue() instanceof String) {
                        // String
                        e.setFieldValue(columnName, (String) columnEntry.getValue());
                    } else if (columnEntry.getValue() == null) {
                        // Null
                    } else {
                        throw new RuntimeException("Unsupported type of value encountered during read of XLSX");
                    }
                }

            }
        }
        return rows;
    }

    // Map<RowNr, Map<ColumnNr, Object>>
    private static Map<Integer, Map<Integer, Object>> readXlsxToMap(InputStream inputStream, boolean trimStrings) throws IOException {
        // Only the first sheet is read, and the workbook is closed when the block ends.
        try (Workbook workbook = new XSSFWorkbook(inputStream)) {
            Sheet sheet = workbook.getSheetAt(0);
            // Uses the default-locale format with grouping off. DecimalFormat keeps at most three
            // fraction digits by default, so 1234.0 becomes 1234 and 12.34567 becomes 12.346, with
            // the decimal separator taken from the locale.
            NumberFormat nf = DecimalFormat.getInstance();
            nf.setGroupingUsed(false);
            nf.setMinimumFractionDigits(0);

            Map<Integer, Map<Integer, Object>> data = new HashMap<>();
            // Iterating the sheet visits only rows that physically exist, so the row numbers used
            // as keys may have gaps.
            for (Row row : sheet) {
                // Stop is tested before skip, so a row matching both ends the read instead of
                // being skipped.
                if (stopCondition != null && stopCondition.apply(row)) {
                    break;
                }
                if (skipCondition != null && skipCondition.apply(row)) {
                    continue;
                }

                // The entry is created before any cell is read, so a row without cells still
                // yields an empty map and later a model holding only its row id.
                data.put(row.getRowNum(), new LinkedHashMap<>());
                for (Cell cell : row) {
                    Object cellValue = null;
                    switch (cell.getCellType()) {
                        case NUMERIC:
                            // Date-formatted numbers become LocalDateTime, and every other number
                            // becomes a formatted string.
                            if (DateUtil.isCellDateFormatted(cell)) {
                                cellValue = cell.getLocalDateTimeCellValue();
                            }
                            else {
                                cellValue = nf.format(cell.getNumericCellValue()); // Persist all numeric cells as a formatted string
                            }
                            break;
                        case STRING:
                            cellValue = cell.getRichStringCellValue().getString();
                            break;
                        case BOOLEAN:
                            cellValue = cell.getBooleanCellValue();
                            break;
                        // Formulas are not evaluated; only the cached result is used. Numeric and
                        // text results are accepted, and a numeric result is formatted without a
                        // date check.
                        case FORMULA:
                            switch (cell.getCachedFormulaResultType()) {
                                case NUMERIC:
                                    // Like plain numeric cells, a numeric formula result becomes a
                                    // formatted string.
                                    cellValue = nf.format(cell.getNumericCellValue());
                                    break;
                                case STRING:
                                    cellValue = cell.getRichStringCellValue().getString();
                                    break;
                                default:
                                    System.out.println("Formula is " + cell.getCellFormula());
                                    throw new RuntimeException(String.format("Unsupported formula found - encountered on rowNr=%s columnNr=%s", cell.getRowIndex() + 1, cell.getColumnIndex() + 1));
                            }
                            break;
                        // An error cell aborts the whole read, and no partial data is returned.
                        case ERROR:
                            throw new RuntimeException(String.format("Encountered Formula Error - Formulas are not supported - encountered on rowNr=%s columnNr=%s", cell.getRowIndex() + 1, cell.getColumnIndex() + 1));
                        // Blank cells are still stored, with a null value, so the column appears
                        // in the row's map.
                        case BLANK:
                            break;
                        default:
                            throw new RuntimeException(String.format("Encountered unsupported cell type '%s' on rowNr=%s columnNr=%s", cell.getCellType(), cell.getRowIndex() + 1, cell.getColumnIndex() + 1));
                    }

                    // Trimming runs after the switch, so it covers text cells, formatted numbers
                    // and formula results alike.
                    if (cellValue instanceof String && trimStrings) {
                        cellValue = StringUtils.trimToEmpty((String)cellValue);
                    }

                    // getRowIndex equals the row number used as the key above, so this finds the
                    // map created for the current row.
                    data.get(cell.getRowIndex()).put(cell.getColumnIndex(), cellValue);
                }
            }

            // This happens only when the sheet has no rows, or when every row was skipped or cut
            // off by the stop condition. A header-only sheet passes here and yields an empty model
            // list.
            if (data.isEmpty()) {
                throw new RuntimeException("Quelldatei ist leer");
            }

            return data;
        }
    }


    /**
     * The setting stays in force for every later read until it is replaced, and passing null turns
     * the check off.
     */
    public static void setStopCondition(Function<Row, Boolean> stopCondition) {
        Xlsx.stopCondition = stopCondition;
    }

    /**
     * The skip condition is shared the same way as the stop condition and is turned off with null.
     */
    public static void setSkipCondition(Function<Row, Boolean> skipCondition) {
        Xlsx.skipCondition = skipCondition;
    }
}
