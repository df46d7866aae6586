/*
 * Carries every SPC element as raw text, one field each, with the alternative schemes in a list.
 * SwissPaymentsCodeParser fills it by position from a text, ModelToSwissPaymentsCodeMapper fills
 * it from a QrInvoice, and SwissPaymentsCodeToModelMapper turns it back into an invoice. The
 * private elements() list fixes the element order and is shared by the text output, equals,
 * hashCode and toString. A new field must therefore go into that list at the right position and
 * also into the parser's index list.
 */
package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.QrInvoiceSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The elements of a Swiss Payments Code (QR-bill 2.0) as text, under their SPC names: header (QRType, Version,
 * Coding), IBAN, creditor (cr*), ultimate creditor (ucr*), amount and currency, ultimate debtor (ud*), reference
 * type and reference, unstructured message, trailer, bill information and up to two alternative schemes (AltPmt).
 * An unset element is null.
 */
public class SwissPaymentsCode {
	private String qrType;
	private String version;
	private String coding;
	private String iban;
	private String crAdrTp;
	private String crName;
	private String crStrtNmOrAdrLine1;
	private String crBldgNbOrAdrLine2;
	private String crPstCd;
	private String crTwnNm;
	private String crCtry;
	private String ucrAdrTp;
	private String ucrName;
	private String ucrStrtNmOrAdrLine1;
	private String ucrBldgNbOrAdrLine2;
	private String ucrPstCd;
	private String ucrTwnNm;
	private String ucrCtry;
	private String amt;
	private String ccy;
	private String udAdrTp;
	private String udName;
	private String udStrtNmOrAdrLine1;
	private String udBldgNbOrAdrLine2;
	private String udPstCd;
	private String udTwnNm;
	private String udCtry;
	private String tp;
	private String ref;
	private String ustrd;
	private String trailer;
	private String strdBkgInf;
	/**
	 * Like the invoice's list, this is never null: it starts empty and setAltPmt swaps null for an
	 * empty list, which elements() relies on when it calls addAll.
	 */
	private List<String> altPmt = new ArrayList<>();

	public String getQrType() {
		return qrType;
	}

	public void setQrType(final String qrType) {
		this.qrType = qrType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

	public String getCoding() {
		return coding;
	}

	public void setCoding(final String coding) {
		this.coding = coding;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(final String iban) {
		this.iban = iban;
	}

	public String getCrAdrTp() {
		return crAdrTp;
	}

	public void setCrAdrTp(final String crAdrTp) {
		this.crAdrTp = crAdrTp;
	}

	public String getCrName() {
		return crName;
	}

	public void setCrName(final String crName) {
		this.crName = crName;
	}

	public String getCrStrtNmOrAdrLine1() {
		return crStrtNmOrAdrLine1;
	}

	public void setCrStrtNmOrAdrLine1(final String crStrtNmOrAdrLine1) {
		this.crStrtNmOrAdrLine1 = crStrtNmOrAdrLine1;
	}

	public String getCrBldgNbOrAdrLine2() {
		return crBldgNbOrAdrLine2;
	}

	public void setCrBldgNbOrAdrLine2(final String crBldgNbOrAdrLine2) {
		this.crBldgNbOrAdrLine2 = crBldgNbOrAdrLine2;
	}

	public String getCrPstCd() {
		return crPstCd;
	}

	public void setCrPstCd(final String crPstCd) {
		this.crPstCd = crPstCd;
	}

	public String getCrTwnNm() {
		return crTwnNm;
	}

	public void setCrTwnNm(final String crTwnNm) {
		this.crTwnNm = crTwnNm;
	}

	public String getCrCtry() {
		return crCtry;
	}

	public void setCrCtry(final String crCtry) {
		this.crCtry = crCtry;
	}

	public String getUcrAdrTp() {
		return ucrAdrTp;
	}

	public void setUcrAdrTp(final String ucrAdrTp) {
		this.ucrAdrTp = ucrAdrTp;
	}

	public String getUcrName() {
		return ucrName;
	}

	public void setUcrName(final String ucrName) {
		this.ucrName = ucrName;
	}

	public String getUcrStrtNmOrAdrLine1() {
		return ucrStrtNmOrAdrLine1;
	}

	public void setUcrStrtNmOrAdrLine1(final String ucrStrtNmOrAdrLine1) {
		this.ucrStrtNmOrAdrLine1 = ucrStrtNmOrAdrLine1;
	}

	public String getUcrBldgNbOrAdrLine2() {
		return ucrBldgNbOrAdrLine2;
	}

	public void setUcrBldgNbOrAdrLine2(final String ucrBldgNbOrAdrLine2) {
		this.ucrBldgNbOrAdrLine2 = ucrBldgNbOrAdrLine2;
	}

	public String getUcrPstCd() {
		return ucrPstCd;
	}

	public void setUcrPstCd(final String ucrPstCd) {
		this.ucrPstCd = ucrPstCd;
	}

	public String getUcrTwnNm() {
		return ucrTwnNm;
	}

	public void setUcrTwnNm(final String ucrTwnNm) {
		this.ucrTwnNm = ucrTwnNm;
	}

	public String getUcrCtry() {
		return ucrCtry;
	}

	public void setUcrCtry(final String ucrCtry) {
		this.ucrCtry = ucrCtry;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(final String amt) {
		this.amt = amt;
	}

	public String getCcy() {
		return ccy;
	}

	public void setCcy(final String ccy) {
		this.ccy = ccy;
	}

	public String getUdAdrTp() {
		return udAdrTp;
	}

	public void setUdAdrTp(final String udAdrTp) {
		this.udAdrTp = udAdrTp;
	}

	public String getUdName() {
		return udName;
	}

	public void setUdName(final String udName) {
		this.udName = udName;
	}

	public String getUdStrtNmOrAdrLine1() {
		return udStrtNmOrAdrLine1;
	}

	public void setUdStrtNmOrAdrLine1(final String udStrtNmOrAdrLine1) {
		this.udStrtNmOrAdrLine1 = udStrtNmOrAdrLine1;
	}

	public String getUdBldgNbOrAdrLine2() {
		return udBldgNbOrAdrLine2;
	}

	public void setUdBldgNbOrAdrLine2(final String udBldgNbOrAdrLine2) {
		this.udBldgNbOrAdrLine2 = udBldgNbOrAdrLine2;
	}

	public String getUdPstCd() {
		return udPstCd;
	}

	public void setUdPstCd(final String udPstCd) {
		this.udPstCd = udPstCd;
	}

	public String getUdTwnNm() {
		return udTwnNm;
	}

	public void setUdTwnNm(final String udTwnNm) {
		this.udTwnNm = udTwnNm;
	}

	public String getUdCtry() {
		return udCtry;
	}

	public void setUdCtry(final String udCtry) {
		this.udCtry = udCtry;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(final String tp) {
		this.tp = tp;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(final String ref) {
		this.ref = ref;
	}

	public String getUstrd() {
		return ustrd;
	}

	public void setUstrd(final String ustrd) {
		this.ustrd = ustrd;
	}

	public String getTrailer() {
		return trailer;
	}

	public void setTrailer(final String trailer) {
		this.trailer = trailer;
	}

	public String getStrdBkgInf() {
		return strdBkgInf;
	}

	public void setStrdBkgInf(final String strdBkgInf) {
		this.strdBkgInf = strdBkgInf;
	}

	/**
	 * @return the alternative schemes, empty when there are none
	 */
	public List<String> getAltPmt() {
		return altPmt;
	}

	public void setAltPmt(final List<String> altPmt) {
		// The list is stored as given, not copied; the parser and the model mapper each pass a
		// list they created just for this call.
		this.altPmt = altPmt != null ? altPmt : new ArrayList<>();
	}

	private List<String> elements() {
		// Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; addAll below
		// and the padding in toSwissPaymentsCodeString would otherwise throw
		// UnsupportedOperationException. The order is 32 fixed elements from QRType to StrdBkgInf,
		// with the trailer before the bill information, and it must match the indices in
		// SwissPaymentsCodeParser.
		final List<String> elements = new ArrayList<>(Arrays.asList(qrType, version, coding, iban,
				crAdrTp, crName, crStrtNmOrAdrLine1, crBldgNbOrAdrLine2, crPstCd, crTwnNm, crCtry,
				ucrAdrTp, ucrName, ucrStrtNmOrAdrLine1, ucrBldgNbOrAdrLine2, ucrPstCd, ucrTwnNm, ucrCtry,
				amt, ccy,
				udAdrTp, udName, udStrtNmOrAdrLine1, udBldgNbOrAdrLine2, udPstCd, udTwnNm, udCtry,
				tp, ref, ustrd, trailer, strdBkgInf));
		// Only the schemes actually present are appended here. Padding to the fixed count happens
		// in toSwissPaymentsCodeString alone, so equals and toString see the unpadded list.
		elements.addAll(altPmt);
		return elements;
	}

	/**
	 * @return the elements in SPC order joined by {@link QrInvoiceSpec#ELEMENT_SEPARATOR}, an unset one empty; the
	 * alternative schemes always take two elements
	 */
	public String toSwissPaymentsCodeString() {
		final List<String> elements = elements();
		// Adds one null per missing scheme up to MAX_ALTERNATIVE_SCHEMES. With one scheme and a
		// maximum of two, one null is added, and the text ends with the scheme followed by a
		// separator and an empty element. When the list already holds the maximum or more, nothing
		// is added.
		for (int i = altPmt.size(); i < QrInvoiceSpec.MAX_ALTERNATIVE_SCHEMES; i++) {
			elements.add(null);
		}
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < elements.size(); i++) {
			// The separator goes before every element but the first, so n elements give n - 1
			// separators and none after the last; an empty last element still shows as a final
			// separator.
			if (i > 0) {
				sb.append(QrInvoiceSpec.ELEMENT_SEPARATOR);
			}
			// A null element writes nothing, leaving an empty field between two separators so the
			// later elements keep their positions.
			if (elements.get(i) != null) {
				sb.append(elements.get(i));
			}
		}
		return sb.toString();
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// Compares the full element lists as text, so a null element and an empty string count as
		// different here, even though both print as an empty field.
		return o != null && getClass() == o.getClass() && elements().equals(((SwissPaymentsCode) o).elements());
	}

	@Override
	public int hashCode() {
		// Hashes the array of elements, matching equals, which compares the same list element by
		// element.
		return Objects.hash(elements().toArray());
	}

	@Override
	public String toString() {
		// Prints the element list in SPC order with nulls shown as null, and without padding the
		// schemes.
		return "SwissPaymentsCode" + elements();
	}
}
