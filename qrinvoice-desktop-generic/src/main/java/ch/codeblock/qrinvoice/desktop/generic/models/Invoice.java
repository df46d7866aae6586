/*
 * Represents one data row of an invoice source sheet and maps column headers onto typed fields
 * through the @XlsxColumn annotations. A static initializer scans the declared fields once, when
 * the class loads. It builds a header-to-field map, a set of required headers, and one converter
 * instance for each field whose annotation names a converter. Every setFieldValue overload from
 * Row funnels into internalSet, which looks up the field by header, converts the value if a
 * converter is registered, and writes it by reflection. DefaultValues and OverwriteValues later
 * adjust the populated object through the ordinary getters and setters. toException attaches the
 * row id and ID to errors.
 */
package ch.codeblock.qrinvoice.desktop.generic.models;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.desktop.model.AddressType;
import ch.codeblock.qrinvoice.desktop.model.AddressTypeConverter;
import ch.codeblock.qrinvoice.desktop.model.BigDecimalConverter;
import ch.codeblock.qrinvoice.desktop.model.BooleanConverter;
import ch.codeblock.qrinvoice.desktop.model.CurrencyConverter;
import ch.codeblock.qrinvoice.desktop.model.FontFamilyConverter;
import ch.codeblock.qrinvoice.desktop.model.LocaleConverter;
import ch.codeblock.qrinvoice.desktop.model.NoOpConverter;
import ch.codeblock.qrinvoice.desktop.model.OutputFormatConverter;
import ch.codeblock.qrinvoice.desktop.model.OutputResolutionConverter;
import ch.codeblock.qrinvoice.desktop.model.PageSizeConverter;
import ch.codeblock.qrinvoice.desktop.model.ReferenceTypeConverter;
import ch.codeblock.qrinvoice.desktop.model.Row;
import ch.codeblock.qrinvoice.desktop.model.ValueConverter;
import ch.codeblock.qrinvoice.desktop.model.XlsxColumn;
import ch.codeblock.qrinvoice.model.ReferenceType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Invoice implements Row {
    /**
     * Carries no annotation, so the static scan skips it. It must be set through setRowId and only
     * serves to locate the row in toException messages.
     */
    private Integer rowId;

    /**
     * The column string is the exact key used in FIELD_MAP. required = true adds it to
     * REQUIRED_HEADERS.
     */
    @XlsxColumn(column = "ID", required = true)
    private String id;

    /**
     * The converter class is instantiated once for the whole class in the static block. The field
     * receives whatever that converter returns for the raw cell value.
     */
    @XlsxColumn(column = "QRRECHNUNG_SPRACHE", converter = LocaleConverter.class)
    private Locale language;

    @XlsxColumn(column = "QRRECHNUNG_SCHRIFTART", converter = FontFamilyConverter.class)
    private FontFamily fontFamily;

    @XlsxColumn(column = "QRRECHNUNG_FORMAT", converter = OutputFormatConverter.class)
    private OutputFormat outputFormat;

    @XlsxColumn(column = "QRRECHNUNG_AUFLOESUNG", converter = OutputResolutionConverter.class)
    private OutputResolution resolution;

    @XlsxColumn(column = "QRRECHNUNG_SEITENFORMAT", converter = PageSizeConverter.class)
    private PageSize pageSize;

    /**
     * The flags use the Boolean wrapper so that null can mean "no value in the row", which
     * DefaultValues.apply checks for before filling in a default.
     */
    @XlsxColumn(column = "QRRECHNUNG_TRENNLINIE", converter = BooleanConverter.class)
    private Boolean boundaryLines;

    @XlsxColumn(column = "QRRECHNUNG_SCHERE", converter = BooleanConverter.class)
    private Boolean boundaryLineScissors;

    @XlsxColumn(column = "QRRECHNUNG_ABTRENNUNGSHINWEIS", converter = BooleanConverter.class)
    private Boolean boundaryLineSeparationText;

    @XlsxColumn(column = "QRRECHNUNG_TRENNLINIE_DRUCKRAND", converter = BooleanConverter.class)
    private Boolean boundaryLineMargin;

    /* Creditor */

    @XlsxColumn(column = "IBAN", required = true)
    private String iban;

    /**
     * Of the creditor columns, only address type, name and country are required. Street, house
     * number, postal code and city may be absent.
     */
    @XlsxColumn(column = "ZE_ADRESSTYP", required = true, converter = AddressTypeConverter.class)
    private AddressType creditorAddressType;

    @XlsxColumn(column = "ZE_NAME", required = true)
    private String creditorName;

    @XlsxColumn(column = "ZE_STRASSE_ZEILE1")
    private String creditorStreetnameAddressLine1;

    @XlsxColumn(column = "ZE_HAUSNR_ZEILE2")
    private String creditorStreetnumberAddressLine2;

    @XlsxColumn(column = "ZE_PLZ")
    private String creditorPostalcode;

    @XlsxColumn(column = "ZE_ORT")
    private String creditorCity;

    @XlsxColumn(column = "ZE_LAND", required = true)
    private String creditorCountry;

    /* Payment */

    @XlsxColumn(column = "BETRAG", converter = BigDecimalConverter.class)
    private BigDecimal amount;

    /**
     * Currency is required, but the amount column above is not, so amount can stay null.
     */
    @XlsxColumn(column = "WAEHRUNG", required = true, converter = CurrencyConverter.class)
    private Currency currency;

    /* Debtor */

    @XlsxColumn(column = "ZP_ADRESSTYP", converter = AddressTypeConverter.class)
    private AddressType debtorAddressType;

    @XlsxColumn(column = "ZP_NAME")
    private String debtorName;

    @XlsxColumn(column = "ZP_STRASSE_ZEILE1")
    private String debtorStreetnameAddressLine1;

    @XlsxColumn(column = "ZP_HAUSNR_ZEILE2")
    private String debtorStreetnumberAddressLine2;

    @XlsxColumn(column = "ZP_PLZ")
    private String debtorPostalcode;

    @XlsxColumn(column = "ZP_ORT")
    private String debtorCity;

    @XlsxColumn(column = "ZP_LAND")
    private String debtorCountry;

    /* Reference */

    @XlsxColumn(column = "REFERENZTYP", required = true, converter = ReferenceTypeConverter.class)
    private ReferenceType referenceType;

    /**
     * Optional in the sheet. OverwriteValues.apply may replace it, or blank it to "" when the
     * overwrite reference type is WITHOUT_REFERENCE.
     */
    @XlsxColumn(column = "REFERENZNUMMER")
    private String referenceNumber;

    @XlsxColumn(column = "MITTEILUNG")
    private String unstructuredMessage;

    @XlsxColumn(column = "STRUKTURIERTE_ZAHLUNGSINFO")
    private String billInformation;

    /* Alternative Payment parameters */

    @XlsxColumn(column = "AV1")
    private String altPmt1;

    @XlsxColumn(column = "AV2")
    private String altPmt2;

    public Integer getRowId() {
        return rowId;
    }

    public void setRowId(Integer rowId) {
        this.rowId = rowId;
    }

    /**
     * A single static set shared by all instances. getRequiredHeaders hands out this set itself,
     * not a copy.
     */
    private static final Set<String> REQUIRED_HEADERS = new HashSet<>();

    /**
     * Keys are header strings exactly as written in the annotations. Because lookups go through a
     * HashMap, a header that differs in case or spacing finds no field.
     */
    private static final Map<String, Field> FIELD_MAP = new HashMap<>();
    /**
     * Holds entries only for fields with a real converter. A field that is absent here gets the
     * raw value assigned unchanged.
     */
    private static final Map<Field, ValueConverter> CONVERTER_MAP = new HashMap<>();

    static {
        // getDeclaredFields returns the fields of Invoice itself, private ones included, in no
        // guaranteed order. The duplicate check below works whatever the order.
        final Field[] fields = Invoice.class.getDeclaredFields();
        for (Field field : fields) {
            final XlsxColumn xlsxColumn = field.getAnnotation(XlsxColumn.class);
            if (xlsxColumn != null) {
                // Throwing here makes static initialisation of Invoice fail, so the class cannot
                // be used at all until the duplicate header is removed.
                if (FIELD_MAP.containsKey(xlsxColumn.column())) {
                    throw new RuntimeException("Duplicate column definition: " + xlsxColumn.column());
                }

                FIELD_MAP.put(xlsxColumn.column(), field);
                // Needed because every mapped field is private, and internalSet writes them with
                // Field.set.
                field.setAccessible(true);

                if (xlsxColumn.required()) {
                    REQUIRED_HEADERS.add(xlsxColumn.column());
                }

                // NoOpConverter is the marker for "no conversion", and it is never instantiated.
                // For a field like ID, a String cell value then goes straight into the String
                // field.
                if (xlsxColumn.converter() != NoOpConverter.class) {
                    try {
                        // Every converter class needs a no-argument constructor. Any reflective
                        // failure is rethrown unchecked, which also aborts class initialisation.
                        CONVERTER_MAP.put(field, xlsxColumn.converter().getDeclaredConstructor().newInstance());
                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                             NoSuchMethodException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * The four overloads differ only in the static type of the cell value. All of them pass it on
     * as Object, so the converter or field type decides what is accepted.
     */
    @Override
    public void setFieldValue(String column, String value) {
        internalSet(column, value);
    }

    @Override
    public void setFieldValue(String column, Boolean value) {
        internalSet(column, value);
    }

    @Override
    public void setFieldValue(String column, LocalDate value) {
        internalSet(column, value);
    }

    @Override
    public void setFieldValue(String column, LocalDateTime value) {
        internalSet(column, value);
    }

    /**
     * A header with no mapped field is ignored silently, so extra columns in the sheet do no harm.
     * For a known header such as QRRECHNUNG_SPRACHE, the field is found, its converter runs, and
     * the result is assigned.
     */
    private void internalSet(String column, Object value) {
        final Field field = FIELD_MAP.get(column);
        if (field == null) {
            return;
        }

        try {
            if (CONVERTER_MAP.containsKey(field)) {
                // convert receives the value as it arrived: a String, Boolean, LocalDate or
                // LocalDateTime, depending on which overload was called.
                field.set(this, CONVERTER_MAP.get(field).convert(value));
            } else {
                // Without a converter, the value's runtime type must match the field. Otherwise
                // Field.set throws an unchecked IllegalArgumentException, which is not caught
                // here.
                field.set(this, value);
            }
        } catch (IllegalAccessException e) {
            // Not expected after setAccessible(true), but the checked exception is wrapped so
            // callers need not declare it.
            throw new RuntimeException(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Locale getLanguage() {
        return language;
    }

    public void setLanguage(Locale language) {
        this.language = language;
    }

    public FontFamily getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(FontFamily fontFamily) {
        this.fontFamily = fontFamily;
    }

    public OutputFormat getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(OutputFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public OutputResolution getResolution() {
        return resolution;
    }

    public void setResolution(OutputResolution resolution) {
        this.resolution = resolution;
    }

    public PageSize getPageSize() {
        return pageSize;
    }

    public void setPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getBoundaryLines() {
        return boundaryLines;
    }

    public void setBoundaryLines(Boolean boundaryLines) {
        this.boundaryLines = boundaryLines;
    }

    public Boolean getBoundaryLineScissors() {
        return boundaryLineScissors;
    }

    public void setBoundaryLineScissors(Boolean boundaryLineScissors) {
        this.boundaryLineScissors = boundaryLineScissors;
    }

    public Boolean getBoundaryLineSeparationText() {
        return boundaryLineSeparationText;
    }

    public void setBoundaryLineSeparationText(Boolean boundaryLineSeparationText) {
        this.boundaryLineSeparationText = boundaryLineSeparationText;
    }

    public Boolean getBoundaryLineMargin() {
        return boundaryLineMargin;
    }

    public void setBoundaryLineMargin(Boolean boundaryLineMargin) {
        this.boundaryLineMargin = boundaryLineMargin;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public AddressType getCreditorAddressType() {
        return creditorAddressType;
    }

    public void setCreditorAddressType(AddressType creditorAddressType) {
        this.creditorAddressType = creditorAddressType;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getCreditorStreetnameAddressLine1() {
        return creditorStreetnameAddressLine1;
    }

    public void setCreditorStreetnameAddressLine1(String creditorStreetnameAddressLine1) {
        this.creditorStreetnameAddressLine1 = creditorStreetnameAddressLine1;
    }

    public String getCreditorStreetnumberAddressLine2() {
        return creditorStreetnumberAddressLine2;
    }

    public void setCreditorStreetnumberAddressLine2(String creditorStreetnumberAddressLine2) {
        this.creditorStreetnumberAddressLine2 = creditorStreetnumberAddressLine2;
    }

    public String getCreditorPostalcode() {
        return creditorPostalcode;
    }

    public void setCreditorPostalcode(String creditorPostalcode) {
        this.creditorPostalcode = creditorPostalcode;
    }

    public String getCreditorCity() {
        return creditorCity;
    }

    public void setCreditorCity(String creditorCity) {
        this.creditorCity = creditorCity;
    }

    public String getCreditorCountry() {
        return creditorCountry;
    }

    public void setCreditorCountry(String creditorCountry) {
        this.creditorCountry = creditorCountry;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public AddressType getDebtorAddressType() {
        return debtorAddressType;
    }

    public void setDebtorAddressType(AddressType debtorAddressType) {
        this.debtorAddressType = debtorAddressType;
    }

    public String getDebtorName() {
        return debtorName;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public String getDebtorStreetnameAddressLine1() {
        return debtorStreetnameAddressLine1;
    }

    public void setDebtorStreetnameAddressLine1(String debtorStreetnameAddressLine1) {
        this.debtorStreetnameAddressLine1 = debtorStreetnameAddressLine1;
    }

    public String getDebtorStreetnumberAddressLine2() {
        return debtorStreetnumberAddressLine2;
    }

    public void setDebtorStreetnumberAddressLine2(String debtorStreetnumberAddressLine2) {
        this.debtorStreetnumberAddressLine2 = debtorStreetnumberAddressLine2;
    }

    public String getDebtorPostalcode() {
        return debtorPostalcode;
    }

    public void setDebtorPostalcode(String debtorPostalcode) {
        this.debtorPostalcode = debtorPostalcode;
    }

    public String getDebtorCity() {
        return debtorCity;
    }

    public void setDebtorCity(String debtorCity) {
        this.debtorCity = debtorCity;
    }

    public String getDebtorCountry() {
        return debtorCountry;
    }

    public void setDebtorCountry(String debtorCountry) {
        this.debtorCountry = debtorCountry;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getUnstructuredMessage() {
        return unstructuredMessage;
    }

    public void setUnstructuredMessage(String unstructuredMessage) {
        this.unstructuredMessage = unstructuredMessage;
    }

    public String getBillInformation() {
        return billInformation;
    }

    public void setBillInformation(String billInformation) {
        this.billInformation = billInformation;
    }

    public String getAltPmt1() {
        return altPmt1;
    }

    public void setAltPmt1(String altPmt1) {
        this.altPmt1 = altPmt1;
    }

    public String getAltPmt2() {
        return altPmt2;
    }

    public void setAltPmt2(String altPmt2) {
        this.altPmt2 = altPmt2;
    }

    /**
     * Returns the shared static set built at class load, identical for every Invoice instance.
     */
    @Override
    public Set<String> getRequiredHeaders() {
        return REQUIRED_HEADERS;
    }

    /**
     * Builds the exception but does not throw it, so the caller must throw the result. The message
     * joins the row id, the ID and the cause's message; with row id 5, ID "A1" and cause message
     * "x" it ends "Zeile 5 (ID=A1): x". An unset row id or ID prints as null. The original
     * throwable is kept as the cause.
     */
    public RuntimeException toException(Throwable t) {
        return new RuntimeException("Problem in Quelldatei Zeile " + getRowId() + " (ID=" + getId() + "): " + t.getMessage(), t);
    }
}
