package ch.codeblock.qrinvoice.model.util;

import ch.codeblock.qrinvoice.QrInvoiceSpec;
import ch.codeblock.qrinvoice.model.AdditionalInformation;
import ch.codeblock.qrinvoice.model.CreditorInformation;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;

/**
 * Makes a built invoice a demo bill that can never pay the real creditor: a demo account of the same kind replaces
 * the creditor's IBAN and the unstructured message starts with the word DEMO.
 */
public final class DemoValues {
	public static final String DEMO_QR_IBAN = "CH4431999123000889012";
	public static final String DEMO_IBAN = "CH3709000000304442225";
	public static final String DEMO = "DEMO";

	public static void apply(final QrInvoice qrInvoice) {
		// Created when missing so the IBAN can always be set.
		if (qrInvoice.getCreditorInformation() == null) {
			qrInvoice.setCreditorInformation(new CreditorInformation());
		}
		final boolean qrReference = qrInvoice.getPaymentReference() != null
				&& qrInvoice.getPaymentReference().getReferenceType() == ReferenceType.QR_REFERENCE;
		// The demo account matches the reference type, the QR one for QRR, so the demo invoice
		// still meets the rule that QRR goes with a QR-IBAN and other types with an IBAN.
		qrInvoice.getCreditorInformation().setIban(qrReference ? DEMO_QR_IBAN : DEMO_IBAN);

		if (qrInvoice.getAdditionalInformation() == null) {
			qrInvoice.setAdditionalInformation(new AdditionalInformation());
		}
		final AdditionalInformation additionalInformation = qrInvoice.getAdditionalInformation();
		final String message = additionalInformation.getUnstructuredMessage();
		final String billInformation = additionalInformation.getBillInformation();
		String demoMessage = message == null ? DEMO : DEMO + " " + message;
		// the message and the bill information together must stay within the limit
		final int maxLength = QrInvoiceSpec.MAX_LENGTH_ADDITIONAL_INFORMATION - (billInformation == null ? 0 : billInformation.length());
		if (demoMessage.length() > maxLength) {
			// This never cuts below the word DEMO, even when the bill information leaves less room
			// than that. For example, with 10 characters of room "DEMO Pay invoice 42" becomes
			// "DEMO Pay i".
			demoMessage = demoMessage.substring(0, Math.max(DEMO.length(), maxLength));
		}
		additionalInformation.setUnstructuredMessage(demoMessage);
	}

	private DemoValues() {
	}
}
