/*
 * Holds two reference number strings for tests: one starting with RF, and one of 27 digits.
 */
package ch.codeblock.qrinvoice.tests.data;

public class TestReferenceNumbers {
	public static final String SCOR_RF18539007547034 = "RF18539007547034";
	public static final String QRR_110001234560000000000813457 = "110001234560000000000813457";
}
