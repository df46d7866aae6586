/*
 * Collects the unstructured message and the bill information for QrInvoiceBuilder, which calls the
 * package-private build once per invoice build. build passes both texts through trimToNull and
 * returns a new AdditionalInformation on each call; no length or content checks are made here.
 */
package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.AdditionalInformation;

import static ch.codeblock.qrinvoice.util.StringUtils.trimToNull;

public class AdditionalInformationBuilder {
	private String unstructuredMessage;
	private String billInformation;

	public AdditionalInformationBuilder unstructuredMessage(final String unstructuredMessage) {
		this.unstructuredMessage = unstructuredMessage;
		return this;
	}

	public AdditionalInformationBuilder billInformation(final String billInformation) {
		this.billInformation = billInformation;
		return this;
	}

	AdditionalInformation build() {
		final AdditionalInformation additionalInformation = new AdditionalInformation();
		additionalInformation.setUnstructuredMessage(trimToNull(unstructuredMessage));
		additionalInformation.setBillInformation(trimToNull(billInformation));
		return additionalInformation;
	}
}
