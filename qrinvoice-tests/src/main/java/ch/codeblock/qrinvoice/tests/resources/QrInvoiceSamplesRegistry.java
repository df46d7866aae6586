/*
 * Registers sample invoice files (PDF, PNG and JPG) together with the number of Swiss QR codes
 * expected in each, and loads any such file's bytes from the classpath. Each path in data() is
 * built from the root folder constant, one subfolder constant and a file name. Each path is
 * wrapped in a QrInvoiceSample along with one or two QrInvoiceSampleMatch objects, and a few
 * entries also pass a trailing boolean. getFileContent reads a resource by path and returns all of
 * its bytes. The two static methods share no state, and every path data() builds has the absolute
 * classpath form that getFileContent passes to getResourceAsStream.
 */
package ch.codeblock.qrinvoice.tests.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.io.IOUtils;

public class QrInvoiceSamplesRegistry {

	/**
	 * The leading slash matters because getFileContent resolves paths through
	 * QrInvoiceSamplesRegistry.class. Without it, Class.getResourceAsStream would look relative to
	 * this class's package, ch/codeblock/qrinvoice/tests/resources, instead of the classpath root.
	 * The trailing slash lets each subfolder name be appended directly.
	 */
	private static final String TESTDATEN_FOLDER = "/samples/qrinvoice/";

	/**
	 * Entries under the prod subfolder resolve to paths such as
	 * /samples/qrinvoice/prod/production-high-resolution-embedded_image.pdf. There is one such
	 * entry, and it expects exactly one code for both counts through all(1).
	 */
	private static final String PROD = TESTDATEN_FOLDER + "prod/";
	/**
	 * There are seven entries under this subfolder, mixing PDFs and PNGs.
	 * digital-origin-ppr-three-pages-two-spcs.pdf uses all(2), and every other entry here uses
	 * all(1).
	 */
	private static final String CODEBLOCK = TESTDATEN_FOLDER + "codeblock/";
	/**
	 * Most Swico entries use all(1). sample-0009-abacus-immobilien.pdf uses all(12). sample-0006
	 * adds a false argument. sample-0007 passes match(0, 1) twice followed by false, so its
	 * default count is 0 while its harder count is 1.
	 */
	private static final String SWICO = TESTDATEN_FOLDER + "swico/";
	/**
	 * Every entry under this subfolder is a JPG that uses all(1). Paths run in plain string order,
	 * so SIX_example_1_ comes after SIX_example_18 because the underscore sorts above digits.
	 */
	private static final String SIX = TESTDATEN_FOLDER + "six/";
	/**
	 * Both blurred entries use all(1).
	 */
	private static final String BLURRED = TESTDATEN_FOLDER + "blurred/";
	/**
	 * The first two dark entries use all(1). sample-0003-dark.jpg is given two match objects
	 * instead: match(0, 1) first and match(1, 1) second, so those two objects differ only in their
	 * default count.
	 */
	private static final String DARK = TESTDATEN_FOLDER + "dark/";
	/**
	 * Both angled entries use all(1).
	 */
	private static final String ANGLED = TESTDATEN_FOLDER + "angled/";
	/**
	 * There are twelve topdown entries, all using all(1). They include JPG and PDF versions of the
	 * same numbered samples, scans at 150, 300 and 600 dpi in color or true gray, and one further
	 * PDF.
	 */
	private static final String TOPDOWN = TESTDATEN_FOLDER + "topdown/";

	/**
	 * Every call builds new sample and match objects, so changing a QrInvoiceSampleMatch through
	 * its setters only affects the collection that call returned. Arrays.asList returns a
	 * fixed-size list, so add or remove on the result throws UnsupportedOperationException, while
	 * set replaces an element in that call's own list.
	 */
	public static Collection<QrInvoiceSample> data() {
		return Arrays.asList(
				new QrInvoiceSample(PROD + "production-high-resolution-embedded_image.pdf", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(CODEBLOCK + "digital-origin-ppr-single-page-pdfexpert-raster-graphic.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(CODEBLOCK + "digital-origin-ppr-single-page-word-raster-graphic.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(CODEBLOCK + "digital-origin-ppr-single-page.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(CODEBLOCK + "digital-origin-ppr-three-pages-two-spcs.pdf", QrInvoiceSampleMatch.all(2)),
				new QrInvoiceSample(CODEBLOCK + "digital-origin-swissqrcode-single-dark.png", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(CODEBLOCK + "digital-origin-swissqrcode-single.png", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(CODEBLOCK + "scanned-ppr-single-page.pdf", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(SWICO + "sample-0002-swico-synthetic.png", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0003-run-my-accounts.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0004-cresus.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0005-cresus.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0006-bcge-vierge.jpg", QrInvoiceSampleMatch.all(1), false),
				new QrInvoiceSample(SWICO + "sample-0007-bcge-complete.jpg", QrInvoiceSampleMatch.match(0, 1), QrInvoiceSampleMatch.match(0, 1), false),
				new QrInvoiceSample(SWICO + "sample-0008-sage200.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0009-abacus-immobilien.pdf", QrInvoiceSampleMatch.all(12)),
				new QrInvoiceSample(SWICO + "sample-0010-proffix.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0011-abraxas-juris.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0012-messerli-informatik.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0013-messerli-informatik.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0014-sap-de.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0015-sap-fr.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SWICO + "sample-0016-sap-en.pdf", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(SIX + "SIX_example_13_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_13_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_13_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_13_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_14_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_14_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_14_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_14_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_17_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_17_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_17_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_17_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_18_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_18_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_18_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_18_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_1_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_1_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_1_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_21_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_21_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_21_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_21_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_22_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_22_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_22_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_22_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_29_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_29_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_29_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_29_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_2_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_2_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_2_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_2_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_30_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_30_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_30_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_30_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_33_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_33_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_33_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_33_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_34_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_34_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_34_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_34_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_37_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_37_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_37_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_37_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_38_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_38_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_38_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_38_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_45_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_45_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_45_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_45_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_46_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_46_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_46_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_46_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_5_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_5_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_5_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_5_italienisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_6_deutsch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_6_englisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_6_franzoesisch.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(SIX + "SIX_example_6_italienisch.jpg", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(BLURRED + "sample-0001-strong-blur.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(BLURRED + "sample-0002-blur.jpg", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(DARK + "sample-0001-dark.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(DARK + "sample-0002-very-dark.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(DARK + "sample-0003-dark.jpg", QrInvoiceSampleMatch.match(0, 1), QrInvoiceSampleMatch.match(1, 1)),
				new QrInvoiceSample(DARK + "sample-0003-dark.jpg", QrInvoiceSampleMatch.match(0, 1), QrInvoiceSampleMatch.match(1, 1)),

				new QrInvoiceSample(ANGLED + "sample-0001-angled.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(ANGLED + "sample-0002-angled.jpg", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(TOPDOWN + "sample-0001-topdown.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "sample-0001-topdown.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "sample-0002-topdown.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "sample-0002-topdown.pdf", QrInvoiceSampleMatch.all(1)),

				new QrInvoiceSample(TOPDOWN + "150dpi-color.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "150dpi-color.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "150dpi-truegray.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "300dpi-color.jpg", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "300dpi-color.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "300dpi-truegray.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "600dpi-color.pdf", QrInvoiceSampleMatch.all(1)),
				new QrInvoiceSample(TOPDOWN + "qr-rechnung-swiftscan.pdf", QrInvoiceSampleMatch.all(1)));
	}

	/**
	 * Expects an absolute classpath path such as PROD plus a file name, and returns the whole
	 * resource as a byte array.
	 */
	public static byte[] getFileContent(String file) {
		// Try-with-resources closes the stream once the bytes are read, including when reading
		// fails.
		try (InputStream inputStream = QrInvoiceSamplesRegistry.class.getResourceAsStream(file)) {
			// IOUtils.toByteArray reads the stream to its end, so the array holds the full file
			// content.
			return IOUtils.toByteArray(inputStream);
		} catch (IOException e) {
			// Wrapping the checked IOException, whether from reading or from closing, lets callers
			// use this method without declaring or catching IOException; any failure still stops
			// the test with the original exception as the cause.
			throw new RuntimeException(e);
		}
	}
}
