/*
 * Holds IBAN strings for tests: two without spaces, and a QR-IBAN written in space-separated
 * groups of four.
 */
package ch.codeblock.qrinvoice.tests.data;

public class TestIbans {
	public static final String IBAN_CH3908704016075473007 = "CH3908704016075473007";
	public static final String IBAN_CH3709000000304442225 = "CH3709000000304442225";
	public static final String QR_IBAN_CH4431999123000889012 = "CH44 3199 9123 0008 8901 2";
}
