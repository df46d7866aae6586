package ch.codeblock.qrinvoice.model;

/**
 * Address type of the Swiss Payments Code 2.0: structured (S) or combined (K).
 */
public enum AddressType {
	STRUCTURED("S"),
	COMBINED("K");

	private final String addressTypeCode;

	AddressType(final String addressTypeCode) {
		this.addressTypeCode = addressTypeCode;
	}

	public String getAddressTypeCode() {
		return addressTypeCode;
	}

	/**
	 * @param addressTypeCode the SPC code, S or K
	 * @return the matching address type
	 * @throws ParseException for any other code
	 */
	public static AddressType parse(final String addressTypeCode) {
		for (final AddressType addressType : values()) {
			// A null or lower-case code never matches and ends in the ParseException. Matching is
			// exact, so only "S" and "K" are accepted.
			if (addressType.addressTypeCode.equals(addressTypeCode)) {
				return addressType;
			}
		}
		throw new ParseException("Invalid address type '" + addressTypeCode + "', expected S or K");
	}
}
