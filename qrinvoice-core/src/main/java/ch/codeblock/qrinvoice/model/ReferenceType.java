package ch.codeblock.qrinvoice.model;

/**
 * Reference type of the Swiss Payments Code: QR reference (QRR), creditor reference (SCOR) or none (NON).
 */
public enum ReferenceType {
	QR_REFERENCE("QRR"),
	CREDITOR_REFERENCE("SCOR"),
	WITHOUT_REFERENCE("NON");

	private final String referenceTypeCode;

	ReferenceType(final String referenceTypeCode) {
		this.referenceTypeCode = referenceTypeCode;
	}

	public String getReferenceTypeCode() {
		return referenceTypeCode;
	}

	/**
	 * @param referenceTypeCode the SPC code, QRR, SCOR or NON
	 * @return the matching reference type
	 * @throws ParseException for any other code
	 */
	public static ReferenceType parse(final String referenceTypeCode) {
		for (final ReferenceType referenceType : values()) {
			// Exact, case-sensitive match. A null argument or a lower-case "qrr" falls through to
			// the ParseException.
			if (referenceType.referenceTypeCode.equals(referenceTypeCode)) {
				return referenceType;
			}
		}
		throw new ParseException("Invalid reference type '" + referenceTypeCode + "', expected QRR, SCOR or NON");
	}
}
