package ch.codeblock.qrinvoice.tests.asserts;

import java.util.regex.Pattern;

import org.junit.Assert;

public class QrInvoiceAssert {

	/**
	 * Asserts that two strings containing an SPC QR-Invoice equal to each other.
	 * <p>
	 * Simple string equality is applied, however the first line of the expected string that starts with a decimal
	 * point followed by two digits gets a leading zero before comparing. For instance .50 is compared as 0.50.
	 * </p>
	 *
	 * @param expectedSpc expected SPC QR Invoice string
	 * @param actualSpc actual SPC QR Invoice string
	 */
	public static void assertSpcEquals(String expectedSpc, String actualSpc) {
		// The first line break followed by exactly two digits after a dot gets a 0 inserted, so
		// "\n.50" becomes "\n0.50"; later matches and amounts already starting with a digit are
		// left unchanged. The line break is captured so CRLF, CR and LF endings are all kept as
		// they were.
		String normalizedExpectedSpc = Pattern.compile("(\\r\\n|\\r|\\n)\\.([0-9]{2})").matcher(expectedSpc).replaceFirst("$10.$2");
		// The expected value is passed first so a failure message shows the normalized expected
		// text against the actual text.
		Assert.assertEquals(normalizedExpectedSpc, actualSpc);
	}
}
