/*
 * Turns a QrInvoice into a SwissPaymentsCode, filling header and trailer from QrInvoiceSpec
 * constants and every other element from the model. Each party goes through address(), which
 * returns the seven address elements in a fixed order, so creditor, ultimate creditor and ultimate
 * debtor are set the same way. Parts missing from the invoice leave their elements null, and
 * toSwissPaymentsCodeString later writes those as empty fields. No validation is done here.
 */
package ch.codeblock.qrinvoice.model.mapper;

import ch.codeblock.qrinvoice.QrInvoiceSpec;
import ch.codeblock.qrinvoice.model.AdditionalInformation;
import ch.codeblock.qrinvoice.model.Address;
import ch.codeblock.qrinvoice.model.AddressType;
import ch.codeblock.qrinvoice.model.PaymentAmountInformation;
import ch.codeblock.qrinvoice.model.PaymentReference;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.SwissPaymentsCode;

import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Maps a {@link QrInvoice} to the elements of a Swiss Payments Code of version 0200, coding 1 and trailer EPD; the
 * amount gets two decimals and a leading zero (0.50).
 */
public class ModelToSwissPaymentsCodeMapper {

	public static ModelToSwissPaymentsCodeMapper create() {
		return new ModelToSwissPaymentsCodeMapper();
	}

	public SwissPaymentsCode map(final QrInvoice qrInvoice) {
		final SwissPaymentsCode spc = new SwissPaymentsCode();
		spc.setQrType(QrInvoiceSpec.QR_TYPE);
		spc.setVersion(QrInvoiceSpec.VERSION);
		spc.setCoding(QrInvoiceSpec.CODING_TYPE);
		spc.setTrailer(QrInvoiceSpec.TRAILER);

		// Without creditor information, the IBAN and all seven creditor elements stay null.
		if (qrInvoice.getCreditorInformation() != null) {
			spc.setIban(qrInvoice.getCreditorInformation().getIban());
			final String[] cr = address(qrInvoice.getCreditorInformation().getCreditor());
			spc.setCrAdrTp(cr[0]);
			spc.setCrName(cr[1]);
			spc.setCrStrtNmOrAdrLine1(cr[2]);
			spc.setCrBldgNbOrAdrLine2(cr[3]);
			spc.setCrPstCd(cr[4]);
			spc.setCrTwnNm(cr[5]);
			spc.setCrCtry(cr[6]);
		}

		final String[] ucr = address(qrInvoice.getUltimateCreditor());
		spc.setUcrAdrTp(ucr[0]);
		spc.setUcrName(ucr[1]);
		spc.setUcrStrtNmOrAdrLine1(ucr[2]);
		spc.setUcrBldgNbOrAdrLine2(ucr[3]);
		spc.setUcrPstCd(ucr[4]);
		spc.setUcrTwnNm(ucr[5]);
		spc.setUcrCtry(ucr[6]);

		final PaymentAmountInformation amountInformation = qrInvoice.getPaymentAmountInformation();
		if (amountInformation != null) {
			if (amountInformation.getAmount() != null) {
				// Rounds HALF_UP to two places: 12.345 becomes 12.35, 12.344 becomes 12.34 and 0.5
				// becomes 0.50; toPlainString keeps the result in plain decimal notation. A null
				// amount leaves Amt empty, for a bill without an amount.
				spc.setAmt(amountInformation.getAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
			}
			if (amountInformation.getCurrency() != null) {
				spc.setCcy(amountInformation.getCurrency().getCurrencyCode());
			}
		}

		final String[] ud = address(qrInvoice.getUltimateDebtor());
		spc.setUdAdrTp(ud[0]);
		spc.setUdName(ud[1]);
		spc.setUdStrtNmOrAdrLine1(ud[2]);
		spc.setUdBldgNbOrAdrLine2(ud[3]);
		spc.setUdPstCd(ud[4]);
		spc.setUdTwnNm(ud[5]);
		spc.setUdCtry(ud[6]);

		final PaymentReference paymentReference = qrInvoice.getPaymentReference();
		if (paymentReference != null) {
			if (paymentReference.getReferenceType() != null) {
				spc.setTp(paymentReference.getReferenceType().getReferenceTypeCode());
			}
			// The reference is copied even when the type is null.
			spc.setRef(paymentReference.getReference());
		}

		final AdditionalInformation additionalInformation = qrInvoice.getAdditionalInformation();
		if (additionalInformation != null) {
			spc.setUstrd(additionalInformation.getUnstructuredMessage());
			spc.setStrdBkgInf(additionalInformation.getBillInformation());
		}
		// Copies the list so that later changes to the invoice do not reach the code; the getter
		// never returns null.
		spc.setAltPmt(new ArrayList<>(qrInvoice.getAlternativeSchemeParameters()));
		return spc;
	}

	/**
	 * @return AdrTp, Name, StrtNmOrAdrLine1, BldgNbOrAdrLine2, PstCd, TwnNm, Ctry; all null without address
	 */
	private static String[] address(final Address address) {
		if (address == null) {
			// Seven nulls keep the caller's indices 0 to 6 valid when the party is absent.
			return new String[7];
		}
		// Any type other than COMBINED, null included, is written as a structured address.
		if (address.getAddressType() == AddressType.COMBINED) {
			return new String[]{AddressType.COMBINED.getAddressTypeCode(), address.getName(), address.getAddressLine1(), address.getAddressLine2(),
					null, null, address.getCountry()};
		}
		return new String[]{AddressType.STRUCTURED.getAddressTypeCode(), address.getName(), address.getStreetName(), address.getHouseNumber(),
				address.getPostalCode(), address.getCity(), address.getCountry()};
	}
}
