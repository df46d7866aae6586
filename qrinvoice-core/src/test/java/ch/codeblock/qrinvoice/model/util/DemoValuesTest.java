/*
 * Builds one minimal invoice for each ReferenceType, lets DemoValues.apply change it in place,
 * then checks the resulting creditor IBAN and message prefix. It also checks that writing the
 * changed invoice and parsing it back gives an equal model.
 */
package ch.codeblock.qrinvoice.model.util;

import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.model.mapper.ModelToSwissPaymentsCodeMapper;
import ch.codeblock.qrinvoice.model.mapper.SwissPaymentsCodeToModelMapper;
import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;

import java.util.Currency;

import org.junit.Assert;
import org.junit.Test;

public class DemoValuesTest {

	@Test
	public void testApply() {
		for (final ReferenceType referenceType : ReferenceType.values()) {
			// QR_REFERENCE pairs its IBAN with a 27-digit reference, CREDITOR_REFERENCE with an RF
			// reference, and every other type with a null reference; the message is 140 m
			// characters.
			final QrInvoice qrInvoice = QrInvoiceBuilder.create()
					.creditorIBAN(referenceType == ReferenceType.QR_REFERENCE ? "CH4431999123000889012" : "CH3908704016075473007")
					.creditor(c -> c.combinedAddress().name("Muster AG").addressLine2("8000 Zürich").country("CH"))
					.paymentAmountInformation(p -> p.currency(Currency.getInstance("CHF")))
					.paymentReference(r -> r.referenceType(referenceType).reference(referenceType == ReferenceType.QR_REFERENCE
							? "210000000003139471430009017" : referenceType == ReferenceType.CREDITOR_REFERENCE ? "RF18539007547034" : null))
					.additionalInformation(a -> a.unstructuredMessage("m".repeat(140)))
					.build();
			DemoValues.apply(qrInvoice);

			// For QR_REFERENCE the expected IBAN equals the one given, while every other type must
			// end up with CH3709000000304442225 instead of its original.
			Assert.assertEquals(referenceType == ReferenceType.QR_REFERENCE ? "CH4431999123000889012" : "CH3709000000304442225",
					qrInvoice.getCreditorInformation().getIban());
			// The message must begin with the DEMO prefix followed directly by the original text.
			Assert.assertTrue(qrInvoice.getAdditionalInformation().getUnstructuredMessage().startsWith("DEMO m"));
			// the demo invoice is still valid
			Assert.assertEquals(qrInvoice, SwissPaymentsCodeToModelMapper.create().map(SwissPaymentsCodeParser.create()
					.parse(ModelToSwissPaymentsCodeMapper.create().map(qrInvoice).toSwissPaymentsCodeString())));
		}
	}
}
