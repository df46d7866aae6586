/*
 * Mutable bean holding one party's address for both address types. Which fields a type uses is not
 * checked here, so all nine fields may be set together. Equality, hash code and text form cover
 * every field.
 */
package ch.codeblock.qrinvoice.model;

import java.util.Objects;

/**
 * A structured address (street name, house number, postal code, city) or a combined one (address lines 1 and 2),
 * each with name and country.
 */
public class Address {
	/**
	 * Structured or combined; null is allowed and compared like any other value in equals.
	 */
	private AddressType addressType;
	private String name;
	private String streetName;
	private String houseNumber;
	private String postalCode;
	private String city;
	private String addressLine1;
	private String addressLine2;
	/**
	 * No length or format is checked here; QrInvoiceSpec sets the limit of 2 characters.
	 */
	private String country;

	public AddressType getAddressType() {
		return addressType;
	}

	public void setAddressType(final AddressType addressType) {
		this.addressType = addressType;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(final String streetName) {
		this.streetName = streetName;
	}

	public String getHouseNumber() {
		return houseNumber;
	}

	public void setHouseNumber(final String houseNumber) {
		this.houseNumber = houseNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(final String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(final String city) {
		this.city = city;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(final String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(final String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(final String country) {
		this.country = country;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// The getClass check means a subclass instance never equals an Address, keeping equals
		// symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final Address that = (Address) o;
		// The enum is compared by identity and the strings null-safely; two addresses are equal
		// only when all nine fields match, including null against null.
		return addressType == that.addressType && Objects.equals(name, that.name)
				&& Objects.equals(streetName, that.streetName) && Objects.equals(houseNumber, that.houseNumber)
				&& Objects.equals(postalCode, that.postalCode) && Objects.equals(city, that.city)
				&& Objects.equals(addressLine1, that.addressLine1) && Objects.equals(addressLine2, that.addressLine2)
				&& Objects.equals(country, that.country);
	}

	@Override
	public int hashCode() {
		// Must list the same fields as equals; a field added to the class needs adding in equals,
		// hashCode and toString together.
		return Objects.hash(addressType, name, streetName, houseNumber, postalCode, city, addressLine1, addressLine2, country);
	}

	@Override
	public String toString() {
		return "Address{addressType=" + addressType + ", name='" + name + "', streetName='" + streetName
				+ "', houseNumber='" + houseNumber + "', postalCode='" + postalCode + "', city='" + city
				+ "', addressLine1='" + addressLine1 + "', addressLine2='" + addressLine2 + "', country='" + country + "'}";
	}
}
