/*
 * Checks the validation done by QrInvoiceBuilder.build. Each rejection case starts from a fresh
 * valid invoice, applies one change and expects the exact ValidationException message. Several
 * violations in one build are joined with "; " in a single message. The accepted cases cover the
 * three reference types together with their matching IBAN kinds.
 */
package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.model.validation.ValidationException;
import ch.codeblock.qrinvoice.tests.data.TestIbans;
import ch.codeblock.qrinvoice.tests.data.TestReferenceNumbers;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.function.Consumer;

import org.junit.Assert;
import org.junit.Test;

public class QrInvoiceBuilderValidationTest {
	/**
	 * One character over the 70-character name limit; two of them give 142, over the 140
	 * characters allowed for message and bill information together.
	 */
	private static final String X71 = "x".repeat(71);

	/**
	 * A QR-IBAN paired with a QR reference, an amount and CHF, so that every single change below
	 * is the only violation.
	 */
	private static QrInvoiceBuilder valid() {
		return QrInvoiceBuilder.create()
				.creditorIBAN(TestIbans.QR_IBAN_CH4431999123000889012)
				.creditor(c -> c.structuredAddress().name("Robert Schneider AG").postalCode("2501").city("Biel").country("CH"))
				.paymentAmountInformation(p -> p.amount(new BigDecimal("1949.75")).currency(Currency.getInstance("CHF")))
				.paymentReference(r -> r.referenceType(ReferenceType.QR_REFERENCE).reference(TestReferenceNumbers.QRR_110001234560000000000813457));
	}

	/**
	 * Assert.fail throws an AssertionError, which the ValidationException catch does not swallow,
	 * so a build that is accepted fails the test.
	 */
	private static void assertRejected(final Consumer<QrInvoiceBuilder> change, final String expectedMessage) {
		final QrInvoiceBuilder builder = valid();
		change.accept(builder);
		try {
			builder.build();
			Assert.fail("accepted, expected: " + expectedMessage);
		} catch (final ValidationException e) {
			Assert.assertEquals(expectedMessage, e.getMessage());
		}
	}

	/**
	 * A NON reference needs a regular IBAN and no reference text, so both are changed together.
	 */
	private static void nonReference(final QrInvoiceBuilder b) {
		b.creditorIBAN(TestIbans.IBAN_CH3709000000304442225).paymentReference().referenceType(ReferenceType.WITHOUT_REFERENCE).reference(null);
	}

	@Test
	public void testAccepted() {
		// The IBAN comes back exactly as given, without grouping spaces.
		Assert.assertEquals("CH4431999123000889012", valid().build().getCreditorInformation().getIban());
		// A creditor reference needs a regular IBAN, and the amount may be left out.
		valid().creditorIBAN(TestIbans.IBAN_CH3908704016075473007).paymentReference(r -> r.referenceType(ReferenceType.CREDITOR_REFERENCE)
				.reference(TestReferenceNumbers.SCOR_RF18539007547034)).paymentAmountInformation(p -> p.amount(null)).build();
		final QrInvoiceBuilder b = valid();
		nonReference(b);
		b.creditor(c -> c.combinedAddress().name("A").addressLine2("2501 Biel").country("CH")).build();
	}

	@Test
	public void testRejected() {
		// Changing the last digit of the valid QR-IBAN from 2 to 3 breaks its check digits; the
		// German IBAN is valid but has the wrong country.
		assertRejected(b -> b.creditorIBAN("CH4431999123000889013"), "creditorInformation.iban 'CH4431999123000889013' is not a valid CH or LI IBAN");
		assertRejected(b -> b.creditorIBAN("DE89370400440532013000"), "creditorInformation.iban 'DE89370400440532013000' is not a valid CH or LI IBAN");
		assertRejected(b -> b.creditorIBAN(TestIbans.IBAN_CH3709000000304442225),
				"paymentReference.referenceType QRR needs a QR-IBAN, but creditorInformation.iban 'CH3709000000304442225' is none");
		assertRejected(b -> b.paymentReference().referenceType(ReferenceType.WITHOUT_REFERENCE).reference(null),
				"paymentReference.referenceType NON must not be used with the QR-IBAN 'CH4431999123000889012', it needs QRR");
		// The last digit changed from 7 to 8 breaks the modulo 10 check digit.
		assertRejected(b -> b.paymentReference().reference("110001234560000000000813458"),
				"paymentReference.reference '110001234560000000000813458' is not a valid QR reference (27 digits with a modulo 10 recursive check digit)");
		// RF19 instead of RF18 makes the ISO 11649 check digits wrong.
		assertRejected(b -> b.creditorIBAN(TestIbans.IBAN_CH3709000000304442225).paymentReference(r -> r.referenceType(ReferenceType.CREDITOR_REFERENCE).reference("RF19539007547034")),
				"paymentReference.reference 'RF19539007547034' is not a valid creditor reference (RF, ISO 11649, at most 25 characters)");
		assertRejected(b -> { nonReference(b); b.paymentReference().reference("123"); }, "paymentReference.reference must be empty for reference type NON");
		// One more than the largest allowed amount of 999999999.99.
		assertRejected(b -> b.paymentAmountInformation().amount(new BigDecimal("1000000000")),
				"paymentAmountInformation.amount 1000000000 is not between 0.01 and 999999999.99");
		assertRejected(b -> b.paymentAmountInformation().currency(Currency.getInstance("USD")), "paymentAmountInformation.currency USD is not CHF or EUR");
		// A name of one space counts as missing; both violations are reported in one message.
		assertRejected(b -> b.creditor(c -> c.structuredAddress().name(" ").country(null)), "creditor.name is missing; creditor.country is missing");
		assertRejected(b -> b.ultimateDebtor(c -> c.structuredAddress().name("A").country("CH")), "ultimateDebtor.postalCode is missing; ultimateDebtor.city is missing");
		assertRejected(b -> b.ultimateDebtor(c -> c.combinedAddress().name("A").addressLine1("B").country("CH")), "ultimateDebtor.addressLine2 is missing");
		// "CHE" has three letters where only a two-letter code is allowed.
		assertRejected(b -> b.creditor(c -> c.structuredAddress().name(X71).postalCode("2501").city("Biel").country("CHE")),
				"creditor.name is longer than 70 characters; creditor.country is longer than 2 characters");
		assertRejected(b -> b.additionalInformation(a -> a.unstructuredMessage(X71).billInformation(X71)),
				"additionalInformation.unstructuredMessage and billInformation together are longer than 140 characters");
		// Two violations at once: one scheme too many, and the third scheme has 101 characters.
		assertRejected(b -> b.alternativeSchemeParameters(Arrays.asList("a", "b", "x".repeat(101))),
				"alternativeSchemeParameters holds 3 schemes, at most 2 are allowed; alternativeSchemeParameters[2] is longer than 100 characters");
		// The euro sign is rejected as a character that is not allowed in the message.
		assertRejected(b -> b.additionalInformation().unstructuredMessage("Price 5 €"), "additionalInformation.unstructuredMessage holds a character that is not allowed");
	}
}
