package ch.codeblock.qrinvoice;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Constants of the Swiss Payments Code (QR-bill 2.0).
 */
public final class QrInvoiceSpec {

	/**
	 * Elements are separated by CRLF, CR or LF.
	 */
	public static final Pattern ELEMENT_SEPARATOR_PATTERN = Pattern.compile("\r\n|\r|\n");

	/**
	 * The character set that QR-bill 2.0 allows (Latin, a subset of UTF-8).
	 */
	public static final Pattern VALID_CHARACTERS_PATTERN = Pattern.compile("[\\u0020-\\u007E£´ÀÁÂÄÇÈÉÊËÌÍÎÏÑÒÓÔÖÙÚÛÜßàáâäçèéêëìíîïñòóôö÷ùúûüý]*");

	/**
	 * Fixed header values and the trailer that closes the payload; they are written as they stand.
	 */
	public static final String QR_TYPE = "SPC";
	public static final String VERSION = "0200";
	public static final String CODING_TYPE = "1";
	public static final String TRAILER = "EPD";
	/**
	 * The separator written between elements.
	 */
	public static final String ELEMENT_SEPARATOR = "\n";
	public static final int MAX_ALTERNATIVE_SCHEMES = 2;

	public static final int MAX_LENGTH_NAME = 70;
	public static final int MAX_LENGTH_STREET_NAME = 70;
	public static final int MAX_LENGTH_HOUSE_NUMBER = 16;
	public static final int MAX_LENGTH_POSTAL_CODE = 16;
	public static final int MAX_LENGTH_CITY = 35;
	public static final int MAX_LENGTH_COUNTRY = 2;
	public static final int MAX_LENGTH_ADDRESS_LINE = 70;
	public static final int MAX_LENGTH_QR_REFERENCE = 27;
	public static final int MAX_LENGTH_CREDITOR_REFERENCE = 25;
	/**
	 * Unstructured message and bill information together.
	 */
	public static final int MAX_LENGTH_ADDITIONAL_INFORMATION = 140;
	public static final int MAX_LENGTH_ALTERNATIVE_SCHEME = 100;

	public static final BigDecimal AMOUNT_MIN = new BigDecimal("0.01");
	public static final BigDecimal AMOUNT_MAX = new BigDecimal("999999999.99");
	/**
	 * List.of yields an immutable list, so the supported currencies cannot be changed at runtime.
	 */
	public static final List<Currency> SUPPORTED_CURRENCIES = List.of(Currency.getInstance("CHF"), Currency.getInstance("EUR"));

	private QrInvoiceSpec() {
	}
}
