/*
 * Gathers a combined address of name, two free address lines and country, with no postal code or
 * city. build marks it COMBINED, passes each text through trimToNull and returns a new Address.
 * ModelToSwissPaymentsCodeMapper writes the two lines into the StrtNmOrAdrLine1 and
 * BldgNbOrAdrLine2 elements and leaves PstCd and TwnNm null.
 */
package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.Address;
import ch.codeblock.qrinvoice.model.AddressType;

import static ch.codeblock.qrinvoice.util.StringUtils.trimToNull;

public class CombinedAddressBuilder {
	private String name;
	private String addressLine1;
	private String addressLine2;
	private String country;

	public CombinedAddressBuilder name(final String name) {
		this.name = name;
		return this;
	}

	public CombinedAddressBuilder addressLine1(final String addressLine1) {
		this.addressLine1 = addressLine1;
		return this;
	}

	public CombinedAddressBuilder addressLine2(final String addressLine2) {
		this.addressLine2 = addressLine2;
		return this;
	}

	public CombinedAddressBuilder country(final String country) {
		this.country = country;
		return this;
	}

	Address build() {
		final Address address = new Address();
		address.setAddressType(AddressType.COMBINED);
		address.setName(trimToNull(name));
		address.setAddressLine1(trimToNull(addressLine1));
		address.setAddressLine2(trimToNull(addressLine2));
		address.setCountry(trimToNull(country));
		return address;
	}
}
