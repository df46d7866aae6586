package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.Address;

/**
 * Chooses the kind of address: {@link #structuredAddress()} or {@link #combinedAddress()}; the last choice counts.
 */
public class AddressBuilder {
	private StructuredAddressBuilder structuredAddressBuilder;
	private CombinedAddressBuilder combinedAddressBuilder;

	public StructuredAddressBuilder structuredAddress() {
		// Choosing one kind drops the other builder and every value set on it. Choosing the same
		// kind again keeps the earlier values.
		combinedAddressBuilder = null;
		if (structuredAddressBuilder == null) {
			structuredAddressBuilder = new StructuredAddressBuilder();
		}
		return structuredAddressBuilder;
	}

	public CombinedAddressBuilder combinedAddress() {
		structuredAddressBuilder = null;
		if (combinedAddressBuilder == null) {
			combinedAddressBuilder = new CombinedAddressBuilder();
		}
		return combinedAddressBuilder;
	}

	/**
	 * @return the address, null when no kind was chosen
	 */
	Address build() {
		// With no kind chosen the result is null, and the mapper then leaves all seven address
		// elements empty.
		if (structuredAddressBuilder != null) {
			return structuredAddressBuilder.build();
		} else if (combinedAddressBuilder != null) {
			return combinedAddressBuilder.build();
		}
		return null;
	}
}
