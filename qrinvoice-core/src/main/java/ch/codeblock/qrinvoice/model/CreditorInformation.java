/*
 * Mutable bean pairing the creditor's account number with the creditor's Address.
 */
package ch.codeblock.qrinvoice.model;

import java.util.Objects;

/**
 * The creditor's account (IBAN or QR-IBAN, without spaces, upper case) and the creditor's address.
 */
public class CreditorInformation {
	private String iban;
	private Address creditor;

	public String getIban() {
		return iban;
	}

	public void setIban(final String iban) {
		this.iban = iban;
	}

	public Address getCreditor() {
		return creditor;
	}

	public void setCreditor(final Address creditor) {
		this.creditor = creditor;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final CreditorInformation that = (CreditorInformation) o;
		// The creditor comparison delegates to Address.equals, so two instances are equal only
		// when the IBAN and all nine address fields match.
		return Objects.equals(iban, that.iban) && Objects.equals(creditor, that.creditor);
	}

	@Override
	public int hashCode() {
		// Hashes the nested Address through its own hashCode, matching equals.
		return Objects.hash(iban, creditor);
	}

	@Override
	public String toString() {
		return "CreditorInformation{iban='" + iban + "', creditor=" + creditor + "}";
	}
}
