/*
 * Font families the payment part can be drawn in, each holding the family name that FontManager
 * compares font names against.
 */
package ch.codeblock.qrinvoice;

public enum FontFamily {
	LIBERATION_SANS("Liberation Sans"),
	HELVETICA("Helvetica"),
	ARIAL("Arial"),
	FRUTIGER("Frutiger");

	private final String familyName;

	FontFamily(final String familyName) {
		this.familyName = familyName;
	}

	public String getFamilyName() {
		return familyName;
	}
}
