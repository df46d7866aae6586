/*
 * Splits an SPC text into elements and assigns them to SwissPaymentsCode fields purely by index,
 * from 0 for QRType to 31 for StrdBkgInf, followed by the alternative schemes. These indices must
 * match the order in SwissPaymentsCode.elements(). Elements past the schemes are ignored and
 * missing ones stay null, so a short text parses without error.
 */
package ch.codeblock.qrinvoice.model.parser;

import ch.codeblock.qrinvoice.QrInvoiceSpec;
import ch.codeblock.qrinvoice.model.ParseException;
import ch.codeblock.qrinvoice.model.SwissPaymentsCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the elements of a Swiss Payments Code text by position (QR-bill 2.0 order), without validating them.
 * Elements are separated by CRLF, CR or LF; an empty or missing element stays null.
 */
public class SwissPaymentsCodeParser {
	/**
	 * 32 fixed elements come before the alternative schemes.
	 */
	private static final int FIRST_ALT_PMT_INDEX = 32;

	public static SwissPaymentsCodeParser create() {
		return new SwissPaymentsCodeParser();
	}

	/**
	 * @throws ParseException when the text is null
	 */
	public SwissPaymentsCode parse(final String swissPaymentsCodeText) {
		if (swissPaymentsCodeText == null) {
			throw new ParseException("The Swiss Payments Code text is null");
		}
		// The limit -1 keeps trailing empty strings in the array; element() treats those and
		// positions past the end alike.
		final String[] e = QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.split(swissPaymentsCodeText, -1);
		final SwissPaymentsCode spc = new SwissPaymentsCode();
		spc.setQrType(element(e, 0));
		spc.setVersion(element(e, 1));
		spc.setCoding(element(e, 2));
		spc.setIban(element(e, 3));
		spc.setCrAdrTp(element(e, 4));
		spc.setCrName(element(e, 5));
		spc.setCrStrtNmOrAdrLine1(element(e, 6));
		spc.setCrBldgNbOrAdrLine2(element(e, 7));
		spc.setCrPstCd(element(e, 8));
		spc.setCrTwnNm(element(e, 9));
		spc.setCrCtry(element(e, 10));
		spc.setUcrAdrTp(element(e, 11));
		spc.setUcrName(element(e, 12));
		spc.setUcrStrtNmOrAdrLine1(element(e, 13));
		spc.setUcrBldgNbOrAdrLine2(element(e, 14));
		spc.setUcrPstCd(element(e, 15));
		spc.setUcrTwnNm(element(e, 16));
		spc.setUcrCtry(element(e, 17));
		spc.setAmt(element(e, 18));
		spc.setCcy(element(e, 19));
		spc.setUdAdrTp(element(e, 20));
		spc.setUdName(element(e, 21));
		spc.setUdStrtNmOrAdrLine1(element(e, 22));
		spc.setUdBldgNbOrAdrLine2(element(e, 23));
		spc.setUdPstCd(element(e, 24));
		spc.setUdTwnNm(element(e, 25));
		spc.setUdCtry(element(e, 26));
		spc.setTp(element(e, 27));
		spc.setRef(element(e, 28));
		spc.setUstrd(element(e, 29));
		spc.setTrailer(element(e, 30));
		spc.setStrdBkgInf(element(e, 31));
		final List<String> altPmt = new ArrayList<>();
		for (int i = FIRST_ALT_PMT_INDEX; i < FIRST_ALT_PMT_INDEX + QrInvoiceSpec.MAX_ALTERNATIVE_SCHEMES; i++) {
			// Absent schemes are skipped rather than kept as null, so an empty first scheme
			// followed by a filled second leaves the second at list index 0.
			if (element(e, i) != null) {
				altPmt.add(element(e, i));
			}
		}
		spc.setAltPmt(altPmt);
		return spc;
	}

	private static String element(final String[] elements, final int index) {
		// Only an empty string turns into null; whitespace such as " " is kept as it is.
		return index < elements.length && !elements[index].isEmpty() ? elements[index] : null;
	}
}
