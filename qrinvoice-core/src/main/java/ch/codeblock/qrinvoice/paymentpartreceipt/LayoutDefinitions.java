package ch.codeblock.qrinvoice.paymentpartreceipt;

import ch.codeblock.qrinvoice.BaseException;

import java.util.List;
import java.util.Locale;

/**
 * Measures of the payment part &amp; receipt (millimetres from the top left corner of the slip, font sizes in points)
 * and its words in the supported languages.
 */
public final class LayoutDefinitions {

	/**
	 * This order is also the order of each Text's words, so a new language needs a word in every
	 * Text constant.
	 */
	public static final List<Locale> SUPPORTED_LOCALES = List.of(Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, Locale.ENGLISH);

	public static final float SLIP_WIDTH = 210;
	public static final float SLIP_HEIGHT = 105;
	/**
	 * 62 + 148 = SLIP_WIDTH of 210 mm.
	 */
	public static final float RECEIPT_WIDTH = 62;
	public static final float PAYMENT_PART_WIDTH = 148;
	public static final float MARGIN = 5;
	public static final float BOUNDARY_LINE_MARGIN = 5;

	/** the title section of both parts */
	public static final float TITLE_SECTION_HEIGHT = 7;
	public static final float RECEIPT_INFORMATION_WIDTH = 52;
	public static final float AMOUNT_SECTION_TOP = 68;
	public static final float RECEIPT_ACCEPTANCE_POINT_TOP = 82;
	public static final float RECEIPT_AMOUNT_COLUMN_OFFSET = 12;
	public static final float PAYMENT_PART_AMOUNT_COLUMN_OFFSET = 15;

	public static final float QR_CODE_SIZE = 46;
	/**
	 * 62 + 5 = 67 mm.
	 */
	public static final float QR_CODE_LEFT = RECEIPT_WIDTH + MARGIN;
	/**
	 * 5 + 7 + 5 = 17 mm.
	 */
	public static final float QR_CODE_TOP = MARGIN + TITLE_SECTION_HEIGHT + MARGIN;
	/** the Swiss cross in the centre of the QR code, white border included */
	public static final float SWISS_CROSS_SIZE = 7;

	/**
	 * 67 + 46 + 5 = 118 mm, which leaves a width of 210 − 5 − 118 = 87 mm.
	 */
	public static final float PAYMENT_PART_INFORMATION_LEFT = QR_CODE_LEFT + QR_CODE_SIZE + MARGIN;
	public static final float PAYMENT_PART_INFORMATION_WIDTH = SLIP_WIDTH - MARGIN - PAYMENT_PART_INFORMATION_LEFT;
	public static final float FURTHER_INFORMATION_TOP = 90;

	/** blank fields (corner marks) when the debtor or the amount is missing */
	public static final float RECEIPT_DEBTOR_FIELD_WIDTH = 52;
	public static final float RECEIPT_DEBTOR_FIELD_HEIGHT = 20;
	public static final float RECEIPT_AMOUNT_FIELD_WIDTH = 30;
	public static final float RECEIPT_AMOUNT_FIELD_HEIGHT = 10;
	public static final float PAYMENT_PART_DEBTOR_FIELD_WIDTH = 65;
	public static final float PAYMENT_PART_DEBTOR_FIELD_HEIGHT = 25;
	public static final float PAYMENT_PART_AMOUNT_FIELD_WIDTH = 40;
	public static final float PAYMENT_PART_AMOUNT_FIELD_HEIGHT = 15;
	/** the amount fields stand right of the currency: flush right in the receipt, 2 mm left of the information section in the payment part */
	public static final float RECEIPT_AMOUNT_FIELD_LEFT = MARGIN + RECEIPT_INFORMATION_WIDTH - RECEIPT_AMOUNT_FIELD_WIDTH;
	/**
	 * 118 − 2 − 40 = 76 mm.
	 */
	public static final float PAYMENT_PART_AMOUNT_FIELD_LEFT = PAYMENT_PART_INFORMATION_LEFT - 2 - PAYMENT_PART_AMOUNT_FIELD_WIDTH;
	public static final float CORNER_MARK_LENGTH = 3;
	/**
	 * Values ending in _PT are in points, unlike the millimetres around them.
	 */
	public static final float CORNER_MARK_LINE_WIDTH_PT = 0.75f;
	public static final float BOUNDARY_LINE_WIDTH_PT = 0.5f;
	public static final float SCISSORS_SIZE = 5;

	public static final float TITLE_FONT_SIZE = 11;
	public static final float RECEIPT_HEADING_FONT_SIZE = 6;
	public static final float RECEIPT_VALUE_FONT_SIZE = 8;
	public static final float RECEIPT_LINE_HEIGHT = 9;
	public static final float PAYMENT_PART_HEADING_FONT_SIZE = 8;
	public static final float PAYMENT_PART_VALUE_FONT_SIZE = 10;
	public static final float PAYMENT_PART_LINE_HEIGHT = 11;
	public static final float FURTHER_INFORMATION_FONT_SIZE = 7;
	public static final float FURTHER_INFORMATION_LINE_HEIGHT = 8;
	public static final float SEPARATION_TEXT_FONT_SIZE = 8;

	/**
	 * The words of the payment part &amp; receipt, in the order of {@link #SUPPORTED_LOCALES}.
	 */
	public enum Text {
		PAYMENT_PART("Zahlteil", "Section paiement", "Sezione pagamento", "Payment part"),
		RECEIPT("Empfangsschein", "Récépissé", "Ricevuta", "Receipt"),
		ACCOUNT_PAYABLE_TO("Konto / Zahlbar an", "Compte / Payable à", "Conto / Pagabile a", "Account / Payable to"),
		REFERENCE("Referenz", "Référence", "Riferimento", "Reference"),
		ADDITIONAL_INFORMATION("Zusätzliche Informationen", "Informations supplémentaires", "Informazioni supplementari", "Additional information"),
		PAYABLE_BY("Zahlbar durch", "Payable par", "Pagabile da", "Payable by"),
		PAYABLE_BY_NAME_ADDRESS("Zahlbar durch (Name/Adresse)", "Payable par (nom/adresse)", "Pagabile da (nome/indirizzo)", "Payable by (name/address)"),
		CURRENCY("Währung", "Monnaie", "Valuta", "Currency"),
		AMOUNT("Betrag", "Montant", "Importo", "Amount"),
		ACCEPTANCE_POINT("Annahmestelle", "Point de dépôt", "Punto di accettazione", "Acceptance point"),
		SEPARATE_BEFORE_PAYING_IN("Vor der Einzahlung abzutrennen", "A détacher avant le versement", "Da staccare prima del versamento", "Separate before paying in");

		private final String[] texts;

		Text(final String... texts) {
			this.texts = texts;
		}

		public String get(final Locale locale) {
			// Any locale of a supported language works, so de_CH gives the German word. Other
			// languages throw.
			return texts[SUPPORTED_LOCALES.indexOf(supportedLocale(locale))];
		}
	}

	/**
	 * @return the supported locale of the given locale's language
	 * @throws BaseException if the language is not supported
	 */
	public static Locale supportedLocale(final Locale locale) {
		// Only the language is compared, so region and variant are ignored. A null locale throws
		// as well.
		return SUPPORTED_LOCALES.stream().filter(l -> locale != null && l.getLanguage().equals(locale.getLanguage())).findFirst()
				.orElseThrow(() -> new BaseException("Language '" + locale + "' is not supported, use one of " + SUPPORTED_LOCALES));
	}

	private LayoutDefinitions() {
	}
}
