/*
 * Gathers a structured address of name, street, house number, postal code, city and country for an
 * AddressBuilder. build marks it STRUCTURED, runs each field through trimToNull and returns a new
 * Address per call. Nothing is checked here, so an address with only a name still builds; the
 * checks come when QrInvoiceBuilder validates the finished invoice. ModelToSwissPaymentsCodeMapper
 * writes street, house number, postal code and city into StrtNmOrAdrLine1, BldgNbOrAdrLine2, PstCd
 * and TwnNm.
 */
package ch.codeblock.qrinvoice.model.builder;

import ch.codeblock.qrinvoice.model.Address;
import ch.codeblock.qrinvoice.model.AddressType;

import static ch.codeblock.qrinvoice.util.StringUtils.trimToNull;

public class StructuredAddressBuilder {
	private String name;
	private String streetName;
	private String houseNumber;
	private String postalCode;
	private String city;
	private String country;

	public StructuredAddressBuilder name(final String name) {
		this.name = name;
		return this;
	}

	public StructuredAddressBuilder streetName(final String streetName) {
		this.streetName = streetName;
		return this;
	}

	public StructuredAddressBuilder houseNumber(final String houseNumber) {
		this.houseNumber = houseNumber;
		return this;
	}

	public StructuredAddressBuilder postalCode(final String postalCode) {
		this.postalCode = postalCode;
		return this;
	}

	public StructuredAddressBuilder city(final String city) {
		this.city = city;
		return this;
	}

	public StructuredAddressBuilder country(final String country) {
		this.country = country;
		return this;
	}

	Address build() {
		final Address address = new Address();
		address.setAddressType(AddressType.STRUCTURED);
		address.setName(trimToNull(name));
		address.setStreetName(trimToNull(streetName));
		address.setHouseNumber(trimToNull(houseNumber));
		address.setPostalCode(trimToNull(postalCode));
		address.setCity(trimToNull(city));
		address.setCountry(trimToNull(country));
		return address;
	}
}
