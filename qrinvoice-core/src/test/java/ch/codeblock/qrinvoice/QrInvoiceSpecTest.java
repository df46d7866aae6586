/*
 * Checks two regular expressions from QrInvoiceSpec: the separator between code elements and the
 * set of allowed characters. Each check uses matcher(...).matches(), which only succeeds if the
 * whole input matches.
 */
package ch.codeblock.qrinvoice;

import org.junit.Assert;
import org.junit.Test;

public class QrInvoiceSpecTest {

	@Test
	public void testElementSeparator() {
		// Each of the three newline forms must count as one whole separator: CR LF, CR alone and
		// LF alone.
		Assert.assertTrue(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher("\r\n").matches());
		Assert.assertTrue(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher("\r").matches());
		Assert.assertTrue(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher("\n").matches());

		Assert.assertTrue(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher("\r\n").matches());

		Assert.assertFalse(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher("x").matches());
		Assert.assertFalse(QrInvoiceSpec.ELEMENT_SEPARATOR_PATTERN.matcher(" ").matches());
	}

	@Test
	public void testValidCharactersPattern() {
		// All allowed characters are joined into one string, so a passing matches() proves the
		// pattern accepts the full set in a single run, not just single characters.
		String code = " !\"#$%&\'()*+,-./" +
				"0123456789" +
				":;<=>?@" +
				"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
				"[\\]_`" +
				"abcdefghijklmnopqrstuvwxyz" +
				"{}~£´ÀÁÂÄÇÈÉÊËÌÍÎÏÑÒÓÔÖÙÚÛÜßàáâäçèéêëìíîïñòóôö÷ùúûüý";

		Assert.assertTrue(QrInvoiceSpec.VALID_CHARACTERS_PATTERN.matcher(code).matches());

	}
}
