/*
 * Exercises FontManager in two ways: splitting a font name at its hyphen into family and style,
 * and looking up fonts by name. TechnicalException is expected whenever a name can't be resolved.
 * The tests set the system property QrInvoice.IgnoreSystemFonts to true to force the non-system
 * path. A finally block resets it to an empty string, so later tests in the same JVM see it
 * cleared even when getFont throws.
 */
package ch.codeblock.qrinvoice.fonts;

import ch.codeblock.qrinvoice.TechnicalException;

import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;

public class FontManagerTest {

	@Test
	public void splitFontName() throws Exception {
		String[] splitted = FontManager.splitFontName("Helvetica-Bold");
		Assert.assertEquals("Helvetica", splitted[0]);
		Assert.assertEquals("Bold", splitted[1]);

		splitted = FontManager.splitFontName("Helvetica-Regular");
		Assert.assertEquals("Helvetica", splitted[0]);
		Assert.assertEquals("Regular", splitted[1]);

		// Without a hyphen the result has a single element, so callers must check the length
		// before reading index 1.
		splitted = FontManager.splitFontName("Helvetica");
		Assert.assertEquals("Helvetica", splitted[0]);
		Assert.assertEquals(1, splitted.length);
	}

	@Test
	public void testLoadSystemFont() {
		Assert.assertEquals("Helvetica", FontManager.getFont("Helvetica").getName());
		Assert.assertEquals("Times New Roman", FontManager.getFont("Times New Roman").getName());

	}

	@Test
	@Ignore("Helvetica not embedded at the moment")
	public void testLoadFallbackFont() {
		try {
			System.setProperty("QrInvoice.IgnoreSystemFonts", "true");
			Assert.assertEquals("Helvetica", FontManager.getFont("Helvetica").getName());
		} finally {
			System.setProperty("QrInvoice.IgnoreSystemFonts", "");
		}
	}

	@Test(expected = TechnicalException.class)
	public void testLoadFallbackFontNotAvilable() {
		try {
			System.setProperty("QrInvoice.IgnoreSystemFonts", "true");
			// With system fonts ignored, Times New Roman is expected to be missing, so getFont
			// throws and the assertion is never reached.
			Assert.assertEquals("Times New Roman", FontManager.getFont("Times New Roman").getName());
		} finally {
			System.setProperty("QrInvoice.IgnoreSystemFonts", "");
		}
	}

	@Test(expected = TechnicalException.class)
	public void testUnavailbeFont() {
		// An unknown font name must end in TechnicalException; getName only uses the result.
		FontManager.getFont("Foobar").getName();
	}
}
