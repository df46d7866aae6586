/*
 * Checks that Swiss Payments Code text survives a full cycle, and that an invoice built in code is
 * written out as an exact expected text. The first test parses each example with
 * SwissPaymentsCodeParser and maps it to a QrInvoice with SwissPaymentsCodeToModelMapper. It then
 * writes the invoice back with ModelToSwissPaymentsCodeMapper and compares the result to the input
 * with QrInvoiceAssert.assertSpcEquals. The second test builds an invoice with QrInvoiceBuilder
 * and compares the written text character for character, so any change in line order or formatting
 * fails it.
 */
package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.model.mapper.ModelToSwissPaymentsCodeMapper;
import ch.codeblock.qrinvoice.model.mapper.SwissPaymentsCodeToModelMapper;
import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;
import ch.codeblock.qrinvoice.tests.asserts.QrInvoiceAssert;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

import org.junit.Assert;
import org.junit.Test;

public class SwissPaymentsCodeRoundTripTest {
	/**
	 * Starts and ends with a newline so it fits between the IBAN line and the house number each
	 * example appends next, giving the lines S, name, street, then number, postal code, town and
	 * country.
	 */
	private static final String CREDITOR = "\nS\nRobert Schneider AG\nRue du Lac\n";
	/**
	 * Starts with the newline that ends the currency line and ends with the newline before the
	 * reference type, so it can be spliced between them.
	 */
	private static final String DEBTOR = "\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\n";
	/**
	 * Unlike CREDITOR, it runs on past the country through the seven empty lines that follow it
	 * and one empty line where the other examples carry the amount, ending at CHF; examples using
	 * it have no amount.
	 */
	private static final String SALVATION_ARMY = "\nS\nSalvation Army Foundation Switzerland\n\n\n3000\nBerne\nCH\n\n\n\n\n\n\n\n\nCHF";

	// the strings of ExampleSpcController (qrinvoice-rest)
	private static final String[] EXAMPLES = {
			"SPC\n0200\n1\nCH4431999123000889012" + CREDITOR + "1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n1949.75\nCHF" + DEBTOR + "QRR\n210000000003139471430009017\nInstruction of 03.04.2019\nEPD\n//S1/10/10201409/11/190512/20/1400.000-53/30/106017086/31/180508/32/7.7/40/2:10;0:30\nName AV1: UV;UltraPay005;12345\nName AV2: XY;XYService;54321",
			"SPC\n0200\n1\nCH5800791123000889012" + CREDITOR + "1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n199.95\nCHF" + DEBTOR + "SCOR\nRF18539007547034\n\nEPD\n\n\n",
			"SPC\n0200\n1\nCH3709000000304442225" + CREDITOR + "1268/2/22\n2501\nBiel\nCH\n\n\n\n\n\n\n\n3949.75\nCHF" + DEBTOR + "NON\n\nRechnung Nr. 3139 f\u00fcr Gartenarbeiten und Entsorgung Schnittmaterial\nEPD\n\n\n",
			"SPC\n0200\n1\nCH4431999123000889012" + SALVATION_ARMY + DEBTOR + "QRR\n210000000003139471430009017\nDonation to the Winterfest Campaign\nEPD\n\n\n",
			"SPC\n0200\n1\nCH3709000000304442225" + SALVATION_ARMY + "\n\n\n\n\n\n\n\nNON\n\nDonation to the Winterfest Campaign\nEPD\n\n\n"};

	@Test
	public void testExamplesRoundTrip() {
		// The last example follows SALVATION_ARMY with seven empty lines instead of DEBTOR, so it
		// also covers a missing debtor.
		for (final String example : EXAMPLES) {
			final QrInvoice qrInvoice = SwissPaymentsCodeToModelMapper.create().map(SwissPaymentsCodeParser.create().parse(example));
			QrInvoiceAssert.assertSpcEquals(example, ModelToSwissPaymentsCodeMapper.create().map(qrInvoice).toSwissPaymentsCodeString());
		}
	}

	@Test
	public void testBuiltInvoiceWritesSpc() {
		// Mixes a combined creditor address with a structured debtor address, an amount with one
		// decimal, a spaced IBAN and reference, and a blank second alternative scheme parameter.
		final QrInvoice qrInvoice = QrInvoiceBuilder.create()
				.creditorIBAN("CH39 0870 4016 0754 7300 7")
				.creditor(c -> c.combinedAddress().name("Muster AG").addressLine1("Hauptstrasse 1").addressLine2("8000 Zürich").country("CH"))
				.ultimateDebtor(d -> d.structuredAddress().name("Hans Meier").postalCode("9490").city("Vaduz").country("LI"))
				.paymentAmountInformation(p -> p.amount(new BigDecimal("0.5")).currency(Currency.getInstance("EUR")))
				.paymentReference(r -> r.referenceType(ReferenceType.CREDITOR_REFERENCE).reference("RF18 5390 0754 7034"))
				.additionalInformation(a -> a.billInformation("//S1/10/123"))
				.alternativeSchemeParameters(Arrays.asList("AV1", " "))
				.build();
		// Expected text: spaces are stripped from IBAN and reference, 0.5 is written as 0.50, two
		// empty lines fall between the combined address lines and the country, and the blank
		// second parameter produces no line after AV1.
		Assert.assertEquals("SPC\n0200\n1\nCH3908704016075473007\nK\nMuster AG\nHauptstrasse 1\n8000 Zürich\n\n\nCH\n\n\n\n\n\n\n\n0.50\nEUR\n"
						+ "S\nHans Meier\n\n\n9490\nVaduz\nLI\nSCOR\nRF18539007547034\n\nEPD\n//S1/10/123\nAV1\n",
				ModelToSwissPaymentsCodeMapper.create().map(qrInvoice).toSwissPaymentsCodeString());
	}
}
