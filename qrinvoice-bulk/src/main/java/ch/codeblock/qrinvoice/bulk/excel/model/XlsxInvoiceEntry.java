/*
 * Holds one row of the XLSX bulk input as typed fields and fills those fields by column name. A
 * static initializer scans the annotated fields once, when the class loads. It builds a
 * column-to-field map, a set of required column names, and one converter instance for each field
 * whose annotation names a converter other than NoOpConverter. Callers pass raw cell values to
 * setFieldValue, and internalSet finds the field, runs its converter if it has one, and writes the
 * result by reflection. The constructor first applies the bulk defaults through that same path, so
 * any later setFieldValue call for a column replaces its default.
 */
package ch.codeblock.qrinvoice.bulk.excel.model;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.AddressTypeConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.BigDecimalConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.BooleanConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.CurrencyConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.FontFamilyConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.LocaleConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.NoOpConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.OutputFormatConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.OutputResolutionConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.PageSizeConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.ReferenceTypeConverter;
import ch.codeblock.qrinvoice.bulk.excel.model.converter.ValueConverter;
import ch.codeblock.qrinvoice.bulk.model.AddressType;
import ch.codeblock.qrinvoice.bulk.model.ColumnKeys;
import ch.codeblock.qrinvoice.bulk.model.DefaultValues;
import ch.codeblock.qrinvoice.bulk.model.InvoiceEntry;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Represents a row in the XLSX bulk input workbook
 */
@SuppressWarnings({"unused", "java:S1192", "java:S3008", "java:S3011", "java:S3077"})
public class XlsxInvoiceEntry implements InvoiceEntry {

	/**
	 * Internal row id of this entry
	 */
	private Integer rowId;

	@XlsxColumn(column = "OUTPUT_FILENAME")
	private String outputFilename;

	// Field initializers run before the constructor body. These literal defaults therefore last
	// only for columns whose DefaultValues bulk default is blank; a non-blank default replaces
	// them through the field's converter.
	@XlsxColumn(column = "LANGUAGE", converter = LocaleConverter.class)
	private Locale language = Locale.GERMAN;

	@XlsxColumn(column = "FONT", converter = FontFamilyConverter.class)
	private FontFamily fontFamily = FontFamily.LIBERATION_SANS;

	@XlsxColumn(column = "FORMAT", converter = OutputFormatConverter.class)
	private OutputFormat outputFormat = OutputFormat.PDF;

	@XlsxColumn(column = "RESOLUTION", converter = OutputResolutionConverter.class)
	private OutputResolution resolution = OutputResolution.MEDIUM_300_DPI;

	@XlsxColumn(column = "PAGE_SIZE", converter = PageSizeConverter.class)
	private PageSize pageSize = PageSize.A4;

	@XlsxColumn(column = "BOUNDARY_LINES", converter = BooleanConverter.class)
	private Boolean boundaryLines = Boolean.TRUE;

	@XlsxColumn(column = "BOUNDARY_LINE_SCISSORS", converter = BooleanConverter.class)
	private Boolean boundaryLineScissors = Boolean.FALSE;

	@XlsxColumn(column = "SEPARATION_TEXT", converter = BooleanConverter.class)
	private Boolean boundaryLineSeparationText = Boolean.FALSE;

	@XlsxColumn(column = "BOUNDARY_LINE_MARGINS", converter = BooleanConverter.class)
	private Boolean boundaryLineMargin = Boolean.FALSE;

	// Because it is marked required, "IBAN" goes into the set returned by getRequiredHeaders.
	// Nothing in this class checks that a value actually arrives for it.
	@XlsxColumn(column = "IBAN", required = true)
	private String iban;

	@XlsxColumn(column = "CR_ADDRESS_TYPE", converter = AddressTypeConverter.class)
	private AddressType creditorAddressType;

	@XlsxColumn(column = "CR_NAME", required = true)
	private String creditorName;

	@XlsxColumn(column = "CR_STREET_OR_ADDRESS_LINE1")
	private String creditorStreetnameAddressLine1;

	@XlsxColumn(column = "CR_BUILDING_NR_OR_ADDRESS_LINE2")
	private String creditorStreetnumberAddressLine2;

	@XlsxColumn(column = "CR_POSTAL_CODE")
	private String creditorPostalCode;

	@XlsxColumn(column = "CR_CITY")
	private String creditorCity;

	@XlsxColumn(column = "CR_COUNTRY", required = true)
	private String creditorCountry;

	// Not required, so a row without an amount keeps null here. A supplied value is whatever
	// BigDecimalConverter returns for the cell.
	@XlsxColumn(column = "AMOUNT", converter = BigDecimalConverter.class)
	private BigDecimal amount;

	// Required, and converted, so the value stored is the converter's result and not the raw cell
	// text.
	@XlsxColumn(column = "CURRENCY", required = true, converter = CurrencyConverter.class)
	private Currency currency;

	@XlsxColumn(column = "UD_ADDRESS_TYPE", converter = AddressTypeConverter.class)
	private AddressType debtorAddressType;

	@XlsxColumn(column = "UD_NAME")
	private String debtorName;

	@XlsxColumn(column = "UD_STREET_OR_ADDRESS_LINE1")
	private String debtorStreetnameAddressLine1;

	@XlsxColumn(column = "UD_BUILDING_NR_OR_ADDRESS_LINE2")
	private String debtorStreetnumberAddressLine2;

	@XlsxColumn(column = "UD_POSTAL_CODE")
	private String debtorPostalCode;

	@XlsxColumn(column = "UD_CITY")
	private String debtorCity;

	@XlsxColumn(column = "UD_COUNTRY")
	private String debtorCountry;

	// Required column whose converted value is stored as a ReferenceType; the REFERENCE column
	// below is a separate, optional column.
	@XlsxColumn(column = "REFERENCE_TYPE", required = true, converter = ReferenceTypeConverter.class)
	private ReferenceType referenceType;

	@XlsxColumn(column = "REFERENCE")
	private String referenceNumber;

	@XlsxColumn(column = "UNSTRUCTURED_MESSAGE")
	private String unstructuredMessage;

	@XlsxColumn(column = "BILLING_INFORMATION")
	private String billInformation;

	@XlsxColumn(column = "AP1")
	private String altPmt1;

	@XlsxColumn(column = "AP2")
	private String altPmt2;

	// ==================================================================================================================================
	// Implementation helpers I.e. setup of required headers, structure/helper classes for mapping based on column names
	//   and converters to map raw string to actual values
	// ==================================================================================================================================
	private static final Set<String> REQUIRED_HEADERS = new HashSet<>();
	// Keys are the exact column strings from the annotations, so a lookup matches only on
	// identical, case-sensitive text.
	private static final Map<String, Field> FIELD_MAP = new HashMap<>();
	// Keyed by Field and holding one converter instance per field, so every entry of this class
	// shares the same converter objects.
	private static final Map<Field, ValueConverter> CONVERTER_MAP = new HashMap<>();

	// Static-init block for setting up fields/headers/converters and required headers
	static {
		// Only fields declared directly on this class are seen, and fields without XlsxColumn are
		// skipped below.
		Field[] fields = XlsxInvoiceEntry.class.getDeclaredFields();
		for (Field field : fields) {
			XlsxColumn xlsxColumn = field.getAnnotation(XlsxColumn.class);
			if (xlsxColumn != null) {
				// A second field claiming the same column fails class initialization. The
				// RuntimeException then surfaces as ExceptionInInitializerError, and the class
				// cannot be used at all.
				if (FIELD_MAP.containsKey(xlsxColumn.column())) {
					throw new RuntimeException("Duplicate column definition: " + xlsxColumn.column());
				}

				FIELD_MAP.put(xlsxColumn.column(), field);
				// Every mapped field is private, so this makes the later reflective field.set
				// calls in internalSet possible.
				field.setAccessible(true);

				if (xlsxColumn.required()) {
					REQUIRED_HEADERS.add(xlsxColumn.column());
				}

				// Fields whose annotation keeps NoOpConverter get no map entry, and internalSet
				// stores their raw value unchanged.
				if (xlsxColumn.converter() != NoOpConverter.class) {
					try {
						// Each converter class must have a no-argument constructor. Any reflection
						// failure here is wrapped and aborts class initialization.
						CONVERTER_MAP.put(field, xlsxColumn.converter().getDeclaredConstructor().newInstance());
					} catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}

	}

	@Override
	public Integer getRowId() {
		return rowId;
	}

	@Override
	public void setRowId(Integer rowId) {
		this.rowId = rowId;
	}

	@Override
	public String getOutputFilename() {
		return outputFilename;
	}

	public void setOutputFilename(String outputFilename) {
		this.outputFilename = outputFilename;
	}

	@Override
	public Locale getLanguage() {
		return language;
	}

	public void setLanguage(Locale language) {
		this.language = language;
	}

	@Override
	public FontFamily getFontFamily() {
		return fontFamily;
	}

	@Override
	public void setFontFamily(FontFamily fontFamily) {
		this.fontFamily = fontFamily;
	}

	@Override
	public OutputFormat getOutputFormat() {
		return outputFormat;
	}

	@Override
	public void setOutputFormat(OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
	}

	@Override
	public OutputResolution getResolution() {
		return resolution;
	}

	public void setResolution(OutputResolution resolution) {
		this.resolution = resolution;
	}

	@Override
	public PageSize getPageSize() {
		return pageSize;
	}

	@Override
	public void setPageSize(PageSize pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public Boolean getBoundaryLines() {
		return boundaryLines;
	}

	public void setBoundaryLines(Boolean boundaryLines) {
		this.boundaryLines = boundaryLines;
	}

	@Override
	public Boolean getBoundaryLineScissors() {
		return boundaryLineScissors;
	}

	public void setBoundaryLineScissors(Boolean boundaryLineScissors) {
		this.boundaryLineScissors = boundaryLineScissors;
	}

	@Override
	public Boolean getBoundaryLineSeparationText() {
		return boundaryLineSeparationText;
	}

	public void setBoundaryLineSeparationText(Boolean boundaryLineSeparationText) {
		this.boundaryLineSeparationText = boundaryLineSeparationText;
	}

	@Override
	public Boolean getBoundaryLineMargin() {
		return boundaryLineMargin;
	}

	public void setBoundaryLineMargin(Boolean boundaryLineMargin) {
		this.boundaryLineMargin = boundaryLineMargin;
	}

	@Override
	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	@Override
	public AddressType getCreditorAddressType() {
		return creditorAddressType;
	}

	@Override
	public void setCreditorAddressType(AddressType creditorAddressType) {
		this.creditorAddressType = creditorAddressType;
	}

	@Override
	public String getCreditorName() {
		return creditorName;
	}

	public void setCreditorName(String creditorName) {
		this.creditorName = creditorName;
	}

	@Override
	public String getCreditorStreetnameAddressLine1() {
		return creditorStreetnameAddressLine1;
	}

	public void setCreditorStreetnameAddressLine1(String creditorStreetnameAddressLine1) {
		this.creditorStreetnameAddressLine1 = creditorStreetnameAddressLine1;
	}

	@Override
	public String getCreditorStreetnumberAddressLine2() {
		return creditorStreetnumberAddressLine2;
	}

	public void setCreditorStreetnumberAddressLine2(String creditorStreetnumberAddressLine2) {
		this.creditorStreetnumberAddressLine2 = creditorStreetnumberAddressLine2;
	}

	@Override
	public String getCreditorPostalCode() {
		return creditorPostalCode;
	}

	public void setCreditorPostalCode(String creditorPostalCode) {
		this.creditorPostalCode = creditorPostalCode;
	}

	@Override
	public String getCreditorCity() {
		return creditorCity;
	}

	public void setCreditorCity(String creditorCity) {
		this.creditorCity = creditorCity;
	}

	@Override
	public String getCreditorCountry() {
		return creditorCountry;
	}

	public void setCreditorCountry(String creditorCountry) {
		this.creditorCountry = creditorCountry;
	}

	@Override
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@Override
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	@Override
	public AddressType getDebtorAddressType() {
		return debtorAddressType;
	}

	@Override
	public void setDebtorAddressType(AddressType debtorAddressType) {
		this.debtorAddressType = debtorAddressType;
	}

	@Override
	public String getDebtorName() {
		return debtorName;
	}

	public void setDebtorName(String debtorName) {
		this.debtorName = debtorName;
	}

	@Override
	public String getDebtorStreetnameAddressLine1() {
		return debtorStreetnameAddressLine1;
	}

	public void setDebtorStreetnameAddressLine1(String debtorStreetnameAddressLine1) {
		this.debtorStreetnameAddressLine1 = debtorStreetnameAddressLine1;
	}

	@Override
	public String getDebtorStreetnumberAddressLine2() {
		return debtorStreetnumberAddressLine2;
	}

	public void setDebtorStreetnumberAddressLine2(String debtorStreetnumberAddressLine2) {
		this.debtorStreetnumberAddressLine2 = debtorStreetnumberAddressLine2;
	}

	@Override
	public String getDebtorPostalCode() {
		return debtorPostalCode;
	}

	public void setDebtorPostalCode(String debtorPostalCode) {
		this.debtorPostalCode = debtorPostalCode;
	}

	@Override
	public String getDebtorCity() {
		return debtorCity;
	}

	public void setDebtorCity(String debtorCity) {
		this.debtorCity = debtorCity;
	}

	@Override
	public String getDebtorCountry() {
		return debtorCountry;
	}

	public void setDebtorCountry(String debtorCountry) {
		this.debtorCountry = debtorCountry;
	}

	@Override
	public ReferenceType getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(ReferenceType referenceType) {
		this.referenceType = referenceType;
	}

	@Override
	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	@Override
	public String getUnstructuredMessage() {
		return unstructuredMessage;
	}

	public void setUnstructuredMessage(String unstructuredMessage) {
		this.unstructuredMessage = unstructuredMessage;
	}

	@Override
	public String getBillInformation() {
		return billInformation;
	}

	public void setBillInformation(String billInformation) {
		this.billInformation = billInformation;
	}

	@Override
	public String getAltPmt1() {
		return altPmt1;
	}

	public void setAltPmt1(String altPmt1) {
		this.altPmt1 = altPmt1;
	}

	@Override
	public String getAltPmt2() {
		return altPmt2;
	}

	public void setAltPmt2(String altPmt2) {
		this.altPmt2 = altPmt2;
	}

	@Override
	public Set<String> getRequiredHeaders() {
		// Returns the single static set that every instance shares, not a copy of it.
		return REQUIRED_HEADERS;
	}

	@Override
	public void setFieldValue(String column, String value) {
		// Both overloads pass straight to internalSet. This one carries text cells, for example
		// setFieldValue("IBAN", text) stores the text as is, because IBAN has no converter.
		internalSet(column, value);
	}

	@Override
	public void setFieldValue(String column, Boolean value) {
		// Boolean cells follow the same route, for example "BOUNDARY_LINES" with Boolean.TRUE
		// passes through BooleanConverter first.
		internalSet(column, value);
	}

	private void internalSet(String column, Object value) {
		// A column name with no mapped field, including rowId, which has none, is ignored silently
		// rather than treated as an error.
		Field field = FIELD_MAP.get(column);
		if (field == null) {
			return;
		}
		try {
			if (CONVERTER_MAP.containsKey(field)) {
				// The converter's return value must be assignable to the field's type. Otherwise
				// Field.set throws an unchecked IllegalArgumentException, and the catch below does
				// not handle it.
				field.set(this, CONVERTER_MAP.get(field).convert(value));
			} else {
				// Without a converter the value is stored unchanged. That works for String fields
				// given String values, but a Boolean sent to a String field would be rejected by
				// Field.set.
				field.set(this, value);
			}
		} catch (IllegalAccessException e) {
			// After setAccessible this should not happen. It is wrapped so callers do not have to
			// handle a checked exception.
			throw new RuntimeException(e);
		}
	}

	public XlsxInvoiceEntry() {
		// Runs after the field initializers, so DefaultValues bulk defaults take precedence over
		// the literal defaults declared on the fields.
		applyDefaults();
	}

	public void applyDefaults() {
		// Goes through every known column key. Keys without a matching field drop out in
		// internalSet. Calling this again later re-applies every non-blank default and overwrites
		// values set since then.
		ColumnKeys.ALL_COLUMN_KEYS.forEach(this::applyDefault);
	}

	private void applyDefault(String columnKey) {
		String defaultValue = DefaultValues.getBulkDefault(columnKey);
		// A blank default is skipped, which leaves the field at its declared initializer value or
		// null.
		if (StringUtils.isNotBlank(defaultValue)) {
			internalSet(columnKey, defaultValue);
		}
	}
}
