/*
 * Rebuilds a QrInvoice from SPC text elements by feeding them into a QrInvoiceBuilder, so the
 * builder's normalising and its final validation apply just as for an invoice built by hand. The
 * header, version, coding and trailer elements are not read. A parse error in the amount,
 * currency, address type or reference type stops the mapping before validation runs.
 */
package ch.codeblock.qrinvoice.model.mapper;

import ch.codeblock.qrinvoice.model.AddressType;
import ch.codeblock.qrinvoice.model.ParseException;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.SwissPaymentsCode;
import ch.codeblock.qrinvoice.model.builder.AddressBuilder;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Maps the elements of a Swiss Payments Code to a validated {@link QrInvoice}. An address block that is blank
 * throughout gives no address, a blank amount no amount.
 */
public class SwissPaymentsCodeToModelMapper {

	public static SwissPaymentsCodeToModelMapper create() {
		return new SwissPaymentsCodeToModelMapper();
	}

	/**
	 * @throws ParseException when an amount, currency, address type or reference type cannot be read
	 * @throws ch.codeblock.qrinvoice.model.validation.ValidationException when the invoice breaks a rule
	 */
	public QrInvoice map(final SwissPaymentsCode spc) {
		final QrInvoiceBuilder builder = QrInvoiceBuilder.create().creditorIBAN(spc.getIban());
		// builder::creditor serves as the target, so address() hands its filling lambda to the
		// matching AddressBuilder only when the block holds data.
		address(spc.getCrAdrTp(), spc.getCrName(), spc.getCrStrtNmOrAdrLine1(), spc.getCrBldgNbOrAdrLine2(), spc.getCrPstCd(), spc.getCrTwnNm(), spc.getCrCtry(), builder::creditor);
		address(spc.getUcrAdrTp(), spc.getUcrName(), spc.getUcrStrtNmOrAdrLine1(), spc.getUcrBldgNbOrAdrLine2(), spc.getUcrPstCd(), spc.getUcrTwnNm(), spc.getUcrCtry(), builder::ultimateCreditor);
		address(spc.getUdAdrTp(), spc.getUdName(), spc.getUdStrtNmOrAdrLine1(), spc.getUdBldgNbOrAdrLine2(), spc.getUdPstCd(), spc.getUdTwnNm(), spc.getUdCtry(), builder::ultimateDebtor);
		try {
			// new BigDecimal throws NumberFormatException, a subclass of IllegalArgumentException,
			// and Currency.getInstance throws IllegalArgumentException for an unknown code, so one
			// catch covers both; an amount of "12,50" ends here.
			builder.paymentAmountInformation()
					.amount(spc.getAmt() == null ? null : new BigDecimal(spc.getAmt().trim()))
					.currency(spc.getCcy() == null ? null : Currency.getInstance(spc.getCcy().trim()));
		} catch (final IllegalArgumentException e) {
			throw new ParseException("Invalid amount '" + spc.getAmt() + "' or currency '" + spc.getCcy() + "'", e);
		}
		builder.paymentReference()
				.referenceType(spc.getTp() == null ? null : ReferenceType.parse(spc.getTp()))
				.reference(spc.getRef());
		builder.additionalInformation()
				.unstructuredMessage(spc.getUstrd())
				.billInformation(spc.getStrdBkgInf());
		builder.alternativeSchemeParameters(spc.getAltPmt());
		return builder.build();
	}

	private static void address(final String adrTp, final String name, final String strtNmOrAdrLine1, final String bldgNbOrAdrLine2,
								final String pstCd, final String twnNm, final String ctry, final Consumer<Consumer<AddressBuilder>> target) {
		// When every element is null or whitespace only, the AddressBuilder is never touched, so
		// its build returns null and the invoice gets no such party.
		if (Stream.of(adrTp, name, strtNmOrAdrLine1, bldgNbOrAdrLine2, pstCd, twnNm, ctry).allMatch(v -> v == null || v.trim().isEmpty())) {
			return;
		}
		if (AddressType.parse(adrTp) == AddressType.STRUCTURED) {
			target.accept(a -> a.structuredAddress().name(name).streetName(strtNmOrAdrLine1).houseNumber(bldgNbOrAdrLine2)
					.postalCode(pstCd).city(twnNm).country(ctry));
		} else {
			// Any parsed type other than STRUCTURED gives a combined address, and then the PstCd
			// and TwnNm elements are dropped.
			target.accept(a -> a.combinedAddress().name(name).addressLine1(strtNmOrAdrLine1).addressLine2(bldgNbOrAdrLine2).country(ctry));
		}
	}
}
