/*
 * Holds the reference type and the reference text; build copies the type as it is and cleans the
 * text.
 */
package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.PaymentReference;
import ch.codeblock.qrinvoice.model.ReferenceType;

import static ch.codeblock.qrinvoice.util.StringUtils.trimToNull;

public class PaymentReferenceBuilder {
	private ReferenceType referenceType;
	private String reference;

	public PaymentReferenceBuilder referenceType(final ReferenceType referenceType) {
		this.referenceType = referenceType;
		return this;
	}

	/**
	 * @param reference QR or creditor reference; spaces are removed
	 */
	public PaymentReferenceBuilder reference(final String reference) {
		this.reference = reference;
		return this;
	}

	PaymentReference build() {
		final PaymentReference paymentReference = new PaymentReference();
		paymentReference.setReferenceType(referenceType);
		// The null check is needed because replaceAll on null would throw. The regex removes every
		// whitespace character, not only spaces, so "RF18 5390 0754 7034" becomes
		// "RF18539007547034" before trimToNull.
		paymentReference.setReference(reference == null ? null : trimToNull(reference.replaceAll("\\s", "")));
		return paymentReference;
	}
}
