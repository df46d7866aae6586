/*
 * Collects every rule breach of a QR invoice in one list and throws them together as a single
 * ValidationException, so a caller sees all faults from one call. validate clears the list and
 * then checks, in this order, the creditor IBAN, the addresses that are present, amount and
 * currency, the reference against the IBAN kind, the additional information and the alternative
 * schemes. Each helper appends its messages to the list. The reference check receives the IBAN
 * only when it passed isValidIban, so a bad IBAN is reported once and not again as a reference
 * mismatch. The static IBAN and reference checks share mod97 and can also be called on their own.
 */
package ch.codeblock.qrinvoice.model.validation;

import ch.codeblock.qrinvoice.QrInvoiceSpec;
import ch.codeblock.qrinvoice.model.AdditionalInformation;
import ch.codeblock.qrinvoice.model.Address;
import ch.codeblock.qrinvoice.model.AddressType;
import ch.codeblock.qrinvoice.model.PaymentAmountInformation;
import ch.codeblock.qrinvoice.model.PaymentReference;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import static ch.codeblock.qrinvoice.QrInvoiceSpec.*;

/**
 * Checks a QR invoice against the rules of the QR-bill 2.0 and reports all faults at once.
 */
public class QrInvoiceValidator {
	/**
	 * Carry lookup for the modulo 10 recursive check in isValidQrReference, indexed by (carry +
	 * digit) % 10.
	 */
	private static final int[] MODULO_10_RECURSIVE_TABLE = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};
	/**
	 * Divisor of the mod 97 check that both the IBAN check and the creditor reference check use.
	 */
	private static final BigInteger NINETY_SEVEN = BigInteger.valueOf(97);

	/**
	 * Holds the faults of the current validate run; because this is instance state, one validator
	 * serves one validate call at a time.
	 */
	private final List<String> errors = new ArrayList<>();

	/**
	 * Each call returns a fresh validator with its own fault list.
	 */
	public static QrInvoiceValidator create() {
		return new QrInvoiceValidator();
	}

	/**
	 * @throws ValidationException listing every fault, separated by "; "
	 */
	public void validate(final QrInvoice qrInvoice) {
		// Drops faults left from an earlier run, so a reused instance reports only this invoice.
		errors.clear();
		// A missing creditorInformation counts as a missing IBAN instead of throwing.
		final String iban = qrInvoice.getCreditorInformation() == null ? null : qrInvoice.getCreditorInformation().getIban();
		if (iban == null) {
			errors.add("creditorInformation.iban is missing");
		} else if (!isValidIban(iban)) {
			errors.add("creditorInformation.iban '" + iban + "' is not a valid CH or LI IBAN");
		}
		final Address creditor = qrInvoice.getCreditorInformation() == null ? null : qrInvoice.getCreditorInformation().getCreditor();
		if (creditor == null) {
			errors.add("creditor is missing");
		} else {
			validateAddress("creditor", creditor);
		}
		if (qrInvoice.getUltimateCreditor() != null) {
			validateAddress("ultimateCreditor", qrInvoice.getUltimateCreditor());
		}
		if (qrInvoice.getUltimateDebtor() != null) {
			validateAddress("ultimateDebtor", qrInvoice.getUltimateDebtor());
		}
		validatePaymentAmountInformation(qrInvoice.getPaymentAmountInformation());
		// Passes the IBAN only when it is valid; null switches off the QR-IBAN pairing checks, so
		// an invalid IBAN yields one fault, not two.
		validatePaymentReference(qrInvoice.getPaymentReference(), iban != null && isValidIban(iban) ? iban : null);
		validateAdditionalInformation(qrInvoice.getAdditionalInformation());
		validateAlternativeSchemeParameters(qrInvoice.getAlternativeSchemeParameters());

		if (!errors.isEmpty()) {
			throw new ValidationException(String.join("; ", errors));
		}
	}

	/**
	 * Name and country are required for both address types. COMBINED also needs addressLine2, and
	 * the structured type needs postal code and city. Street, house number and addressLine1 are
	 * only checked for length and characters when present.
	 */
	private void validateAddress(final String field, final Address address) {
		required(field + ".name", address.getName());
		required(field + ".country", address.getCountry());
		text(field + ".name", address.getName(), MAX_LENGTH_NAME);
		text(field + ".country", address.getCountry(), MAX_LENGTH_COUNTRY);
		if (address.getAddressType() == AddressType.COMBINED) {
			required(field + ".addressLine2", address.getAddressLine2());
			text(field + ".addressLine1", address.getAddressLine1(), MAX_LENGTH_ADDRESS_LINE);
			text(field + ".addressLine2", address.getAddressLine2(), MAX_LENGTH_ADDRESS_LINE);
		} else {
			required(field + ".postalCode", address.getPostalCode());
			required(field + ".city", address.getCity());
			text(field + ".streetName", address.getStreetName(), MAX_LENGTH_STREET_NAME);
			text(field + ".houseNumber", address.getHouseNumber(), MAX_LENGTH_HOUSE_NUMBER);
			text(field + ".postalCode", address.getPostalCode(), MAX_LENGTH_POSTAL_CODE);
			text(field + ".city", address.getCity(), MAX_LENGTH_CITY);
		}
	}

	private void validatePaymentAmountInformation(final PaymentAmountInformation paymentAmountInformation) {
		// An absent amount is allowed. compareTo ignores scale, so 10.0 and 10.00 count alike
		// against AMOUNT_MIN and AMOUNT_MAX.
		final BigDecimal amount = paymentAmountInformation == null ? null : paymentAmountInformation.getAmount();
		if (amount != null && (amount.compareTo(AMOUNT_MIN) < 0 || amount.compareTo(AMOUNT_MAX) > 0)) {
			errors.add("paymentAmountInformation.amount " + amount.toPlainString() + " is not between " + AMOUNT_MIN + " and " + AMOUNT_MAX);
		}
		// A missing currency is a fault even when no amount is given.
		if (paymentAmountInformation == null || paymentAmountInformation.getCurrency() == null) {
			errors.add("paymentAmountInformation.currency is missing");
		} else if (!SUPPORTED_CURRENCIES.contains(paymentAmountInformation.getCurrency())) {
			errors.add("paymentAmountInformation.currency " + paymentAmountInformation.getCurrency() + " is not CHF or EUR");
		}
	}

	private void validatePaymentReference(final PaymentReference paymentReference, final String validIban) {
		final ReferenceType referenceType = paymentReference == null ? null : paymentReference.getReferenceType();
		// Without a type nothing else about the reference can be checked, so the method stops
		// after this one fault.
		if (referenceType == null) {
			errors.add("paymentReference.referenceType is missing");
			return;
		}
		final String reference = paymentReference.getReference();
		// QR-IBAN and QRR must come together: QRR with a plain IBAN is a fault, and so is any
		// other type with a QR-IBAN. Example: the IID 31999 makes CH4431999123000889012 a QR-IBAN,
		// so SCOR or NON is rejected with it.
		final boolean qrIban = validIban != null && isQrIban(validIban);
		if (validIban != null && referenceType == ReferenceType.QR_REFERENCE && !qrIban) {
			errors.add("paymentReference.referenceType QRR needs a QR-IBAN, but creditorInformation.iban '" + validIban + "' is none");
		} else if (qrIban && referenceType != ReferenceType.QR_REFERENCE) {
			errors.add("paymentReference.referenceType " + referenceType.getReferenceTypeCode() + " must not be used with the QR-IBAN '" + validIban + "', it needs QRR");
		}
		// NON forbids a reference and the other types require one; only a present reference is
		// checked for its format.
		if (referenceType == ReferenceType.WITHOUT_REFERENCE) {
			if (reference != null) {
				errors.add("paymentReference.reference must be empty for reference type NON");
			}
		} else if (reference == null) {
			errors.add("paymentReference.reference is missing for reference type " + referenceType.getReferenceTypeCode());
		} else if (referenceType == ReferenceType.QR_REFERENCE && !isValidQrReference(reference)) {
			errors.add("paymentReference.reference '" + reference + "' is not a valid QR reference (27 digits with a modulo 10 recursive check digit)");
		} else if (referenceType == ReferenceType.CREDITOR_REFERENCE && !isValidCreditorReference(reference)) {
			errors.add("paymentReference.reference '" + reference + "' is not a valid creditor reference (RF, ISO 11649, at most " + MAX_LENGTH_CREDITOR_REFERENCE + " characters)");
		}
	}

	private void validateAdditionalInformation(final AdditionalInformation additionalInformation) {
		if (additionalInformation == null) {
			return;
		}
		final String unstructuredMessage = additionalInformation.getUnstructuredMessage();
		final String billInformation = additionalInformation.getBillInformation();
		// Each part is checked on its own and then their sum, since both share one field limit;
		// two parts that each fit but together exceed it add only the combined fault.
		text("additionalInformation.unstructuredMessage", unstructuredMessage, MAX_LENGTH_ADDITIONAL_INFORMATION);
		text("additionalInformation.billInformation", billInformation, MAX_LENGTH_ADDITIONAL_INFORMATION);
		final int length = (unstructuredMessage == null ? 0 : unstructuredMessage.length()) + (billInformation == null ? 0 : billInformation.length());
		if (length > MAX_LENGTH_ADDITIONAL_INFORMATION) {
			errors.add("additionalInformation.unstructuredMessage and billInformation together are longer than " + MAX_LENGTH_ADDITIONAL_INFORMATION + " characters");
		}
	}

	private void validateAlternativeSchemeParameters(final List<String> alternativeSchemeParameters) {
		// Too many schemes is one fault; each entry is still checked, so the count fault does not
		// hide a bad entry.
		if (alternativeSchemeParameters.size() > MAX_ALTERNATIVE_SCHEMES) {
			errors.add("alternativeSchemeParameters holds " + alternativeSchemeParameters.size() + " schemes, at most " + MAX_ALTERNATIVE_SCHEMES + " are allowed");
		}
		for (int i = 0; i < alternativeSchemeParameters.size(); i++) {
			text("alternativeSchemeParameters[" + i + "]", alternativeSchemeParameters.get(i), MAX_LENGTH_ALTERNATIVE_SCHEME);
		}
	}

	private void required(final String field, final String value) {
		if (value == null) {
			errors.add(field + " is missing");
		}
	}

	/**
	 * Null means absent and passes here, because presence is the job of required. One value can
	 * add two faults: one for length and one for characters.
	 */
	private void text(final String field, final String value, final int maxLength) {
		if (value == null) {
			return;
		}
		if (value.length() > maxLength) {
			errors.add(field + " is longer than " + maxLength + " characters");
		}
		if (!QrInvoiceSpec.VALID_CHARACTERS_PATTERN.matcher(value).matches()) {
			errors.add(field + " holds a character that is not allowed");
		}
	}

	/**
	 * @return true for a CH or LI IBAN of 21 characters with a valid ISO 13616 check (mod 97)
	 */
	public static boolean isValidIban(final String iban) {
		// The pattern runs first, so substring never fails and mod97 only sees digits and
		// capitals. The first four characters move to the end and letters become 10 to 35, e.g.
		// CH44… turns into …121744. A valid IBAN leaves remainder 1.
		return iban.matches("(CH|LI)[0-9]{2}[0-9A-Z]{17}") && mod97(iban.substring(4) + iban.substring(0, 4)) == 1;
	}

	/**
	 * @return true when the QR-IID (positions 5 to 9) lies between 30000 and 31999
	 */
	public static boolean isQrIban(final String iban) {
		// The length guard keeps substring from throwing. Example: CH3709000000304442225 gives
		// 09000, i.e. 9000, which lies outside the range, so it is a plain IBAN.
		if (iban.length() < 9 || !iban.substring(4, 9).matches("[0-9]{5}")) {
			return false;
		}
		final int qrIid = Integer.parseInt(iban.substring(4, 9));
		return qrIid >= 30000 && qrIid <= 31999;
	}

	/**
	 * @return true for 27 digits whose last is the modulo 10 recursive check digit of the first 26
	 */
	public static boolean isValidQrReference(final String reference) {
		// The exact length comes from MAX_LENGTH_QR_REFERENCE and only digits pass, so charAt(i) -
		// '0' is always 0 to 9.
		if (!reference.matches("[0-9]{" + MAX_LENGTH_QR_REFERENCE + "}")) {
			return false;
		}
		// Feeds every digit but the last through the table. The expected check digit is (10 -
		// carry) % 10, so a final carry of 0 needs check digit 0, not 10.
		int carry = 0;
		for (int i = 0; i < reference.length() - 1; i++) {
			carry = MODULO_10_RECURSIVE_TABLE[(carry + reference.charAt(i) - '0') % 10];
		}
		return (10 - carry) % 10 == reference.charAt(reference.length() - 1) - '0';
	}

	/**
	 * @return true for RF, two check digits and 1 to 21 letters or digits with a valid ISO 11649 check (mod 97)
	 */
	public static boolean isValidCreditorReference(final String reference) {
		// Lower case letters pass the pattern, and mod97 maps them like capitals. Accepted lengths
		// run from 5 to 25 characters.
		return reference.matches("RF[0-9]{2}[0-9A-Za-z]{1,21}") && mod97(reference.substring(4) + reference.substring(0, 4)) == 1;
	}

	/**
	 * Replaces each character by its numeric value: digits stay, and letters become two digits in
	 * either case, e.g. R gives 27 and F gives 15.
	 */
	private static int mod97(final String alphanumeric) {
		final StringBuilder digits = new StringBuilder();
		for (final char c : alphanumeric.toCharArray()) {
			digits.append(Character.getNumericValue(c));
		}
		// The digit string easily exceeds the 18 digits a long holds, so the remainder is taken
		// with BigInteger.
		return new BigInteger(digits.toString()).mod(NINETY_SEVEN).intValue();
	}
}
