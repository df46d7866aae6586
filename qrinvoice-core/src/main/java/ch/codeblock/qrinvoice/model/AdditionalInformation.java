/*
 * Mutable bean holding the two free-text fields of a QR invoice, with value equality over both.
 */
package ch.codeblock.qrinvoice.model;

import java.util.Objects;

/**
 * Unstructured message (SPC element Ustrd) and bill information (StrdBkgInf).
 */
public class AdditionalInformation {
	private String unstructuredMessage;
	private String billInformation;

	public String getUnstructuredMessage() {
		return unstructuredMessage;
	}

	public void setUnstructuredMessage(final String unstructuredMessage) {
		this.unstructuredMessage = unstructuredMessage;
	}

	public String getBillInformation() {
		return billInformation;
	}

	public void setBillInformation(final String billInformation) {
		this.billInformation = billInformation;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// getClass is used rather than instanceof, so an instance of a subclass never equals one
		// of this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final AdditionalInformation that = (AdditionalInformation) o;
		return Objects.equals(unstructuredMessage, that.unstructuredMessage) && Objects.equals(billInformation, that.billInformation);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares; changing a field after the object is
		// put in a hash set or used as a map key hides it there.
		return Objects.hash(unstructuredMessage, billInformation);
	}

	@Override
	public String toString() {
		return "AdditionalInformation{unstructuredMessage='" + unstructuredMessage + "', billInformation='" + billInformation + "'}";
	}
}
