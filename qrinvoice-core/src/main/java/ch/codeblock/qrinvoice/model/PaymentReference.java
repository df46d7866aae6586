/*
 * Mutable bean pairing a reference type with its reference text, with value equality over both.
 */
package ch.codeblock.qrinvoice.model;

import java.util.Objects;

/**
 * Reference type and reference (null when there is none, stored without spaces).
 */
public class PaymentReference {
	private ReferenceType referenceType;
	private String reference;

	public ReferenceType getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(final ReferenceType referenceType) {
		this.referenceType = referenceType;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(final String reference) {
		this.reference = reference;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final PaymentReference that = (PaymentReference) o;
		// The enum is compared by identity, which also holds for two null types; the reference
		// string is compared null-safely.
		return referenceType == that.referenceType && Objects.equals(reference, that.reference);
	}

	@Override
	public int hashCode() {
		return Objects.hash(referenceType, reference);
	}

	@Override
	public String toString() {
		// The reference is quoted, so an empty reference shows as '' while a missing one shows as
		// 'null'.
		return "PaymentReference{referenceType=" + referenceType + ", reference='" + reference + "'}";
	}
}
