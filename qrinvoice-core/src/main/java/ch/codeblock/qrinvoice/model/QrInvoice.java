/*
 * Holds the parts of one QR invoice as plain mutable fields: creditor information with the IBAN,
 * the optional ultimate creditor and ultimate debtor addresses, amount and currency, reference,
 * additional information and the alternative scheme lines. QrInvoiceBuilder.build fills it and
 * then validates it, and ModelToSwissPaymentsCodeMapper reads it back out into SPC elements. The
 * class itself checks no values, and equals and hashCode compare all seven fields.
 */
package ch.codeblock.qrinvoice.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A Swiss QR invoice. Build it with {@link ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder}, which validates it.
 */
public class QrInvoice {
	private CreditorInformation creditorInformation;
	private Address ultimateCreditor;
	private PaymentAmountInformation paymentAmountInformation;
	private Address ultimateDebtor;
	private PaymentReference paymentReference;
	private AdditionalInformation additionalInformation;
	/**
	 * Starts as an empty list, and the setter swaps null for a new empty list, so the getter never
	 * returns null; ModelToSwissPaymentsCodeMapper copies it without a null check.
	 */
	private List<String> alternativeSchemeParameters = new ArrayList<>();

	public CreditorInformation getCreditorInformation() {
		return creditorInformation;
	}

	public void setCreditorInformation(final CreditorInformation creditorInformation) {
		this.creditorInformation = creditorInformation;
	}

	/**
	 * @return the ultimate creditor, null when there is none
	 */
	public Address getUltimateCreditor() {
		return ultimateCreditor;
	}

	public void setUltimateCreditor(final Address ultimateCreditor) {
		this.ultimateCreditor = ultimateCreditor;
	}

	public PaymentAmountInformation getPaymentAmountInformation() {
		return paymentAmountInformation;
	}

	public void setPaymentAmountInformation(final PaymentAmountInformation paymentAmountInformation) {
		this.paymentAmountInformation = paymentAmountInformation;
	}

	/**
	 * @return the ultimate debtor, null when there is none
	 */
	public Address getUltimateDebtor() {
		return ultimateDebtor;
	}

	public void setUltimateDebtor(final Address ultimateDebtor) {
		this.ultimateDebtor = ultimateDebtor;
	}

	public PaymentReference getPaymentReference() {
		return paymentReference;
	}

	public void setPaymentReference(final PaymentReference paymentReference) {
		this.paymentReference = paymentReference;
	}

	public AdditionalInformation getAdditionalInformation() {
		return additionalInformation;
	}

	public void setAdditionalInformation(final AdditionalInformation additionalInformation) {
		this.additionalInformation = additionalInformation;
	}

	/**
	 * @return the alternative scheme parameters, empty when there are none
	 */
	public List<String> getAlternativeSchemeParameters() {
		return alternativeSchemeParameters;
	}

	public void setAlternativeSchemeParameters(final List<String> alternativeSchemeParameters) {
		// The given list is kept, not copied, so later changes the caller makes to it show up in
		// this invoice; QrInvoiceBuilder.build passes a fresh copy of its own list.
		this.alternativeSchemeParameters = alternativeSchemeParameters != null ? alternativeSchemeParameters : new ArrayList<>();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// getClass rather than instanceof, so an instance of a subclass is never equal to a plain
		// QrInvoice, and equals stays symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final QrInvoice that = (QrInvoice) o;
		// Objects.equals treats two null fields as equal, so two invoices without an ultimate
		// debtor match on that field; the lists compare by content and order.
		return Objects.equals(creditorInformation, that.creditorInformation) && Objects.equals(ultimateCreditor, that.ultimateCreditor)
				&& Objects.equals(paymentAmountInformation, that.paymentAmountInformation) && Objects.equals(ultimateDebtor, that.ultimateDebtor)
				&& Objects.equals(paymentReference, that.paymentReference) && Objects.equals(additionalInformation, that.additionalInformation)
				&& Objects.equals(alternativeSchemeParameters, that.alternativeSchemeParameters);
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal invoices give equal hashes.
		return Objects.hash(creditorInformation, ultimateCreditor, paymentAmountInformation, ultimateDebtor, paymentReference,
				additionalInformation, alternativeSchemeParameters);
	}

	@Override
	public String toString() {
		return "QrInvoice{creditorInformation=" + creditorInformation + ", ultimateCreditor=" + ultimateCreditor
				+ ", paymentAmountInformation=" + paymentAmountInformation + ", ultimateDebtor=" + ultimateDebtor
				+ ", paymentReference=" + paymentReference + ", additionalInformation=" + additionalInformation
				+ ", alternativeSchemeParameters=" + alternativeSchemeParameters + "}";
	}
}
