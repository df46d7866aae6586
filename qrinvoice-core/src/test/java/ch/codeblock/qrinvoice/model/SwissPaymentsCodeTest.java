/*
 * Tests SwissPaymentsCode and SwissPaymentsCodeParser together. A populated object sent through
 * toSwissPaymentsCodeString and back must give an equal object. Parsing must accept CR LF, LF or
 * CR alone between elements. A lone "SPC" still parses, while null input must raise
 * ParseException.
 */
package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;

import org.junit.Assert;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwissPaymentsCodeTest {

	private final Logger logger = LoggerFactory.getLogger(SwissPaymentsCodeTest.class);

	@Test
	public void testToQrCodeString() {
		SwissPaymentsCode swissPaymentsCode = new SwissPaymentsCode();
		swissPaymentsCode.setQrType("SPC");
		swissPaymentsCode.setAmt("1234.75");
		swissPaymentsCode.setUstrd("1988-04-03");

		logger.debug(swissPaymentsCode.toString());

		final String spc = swissPaymentsCode.toSwissPaymentsCodeString();

		final SwissPaymentsCode parsed = SwissPaymentsCodeParser.create().parse(spc);

		logger.debug(parsed.toString());

		// Equality relies on SwissPaymentsCode.equals, so the fields left unset must also compare
		// equal after parsing.
		Assert.assertEquals(swissPaymentsCode, parsed);
	}

	@Test
	public void testParse() {
		// Only the first element is present, and the parser must still return an object.
		final SwissPaymentsCode spc = SwissPaymentsCodeParser.create().parse("SPC");

		logger.debug(spc.toString());
		Assert.assertNotNull(spc);
	}

	@Test
	public void testParseCrLf() {
		final SwissPaymentsCode spc = SwissPaymentsCodeParser.create().parse("SPC\r\n0100\r\n1");

		logger.debug(spc.toString());

		lineFeedTestAsserts(spc);
	}


	@Test
	public void testParseLf() {
		final SwissPaymentsCode spc = SwissPaymentsCodeParser.create().parse("SPC\n0100\n1");

		logger.debug(spc.toString());

		lineFeedTestAsserts(spc);
	}

	@Test
	public void testParseCr() {
		final SwissPaymentsCode spc = SwissPaymentsCodeParser.create().parse("SPC\r0100\r1");

		logger.debug(spc.toString());

		lineFeedTestAsserts(spc);
	}

	/**
	 * Elements are positional: the first three lines map to QR type, version and coding.
	 */
	private void lineFeedTestAsserts(SwissPaymentsCode spc) {
		Assert.assertNotNull(spc);
		Assert.assertEquals("SPC", spc.getQrType());
		Assert.assertEquals("0100", spc.getVersion());
		Assert.assertEquals("1", spc.getCoding());
	}

	@Test(expected = ParseException.class)
	public void testParseNull() throws Exception {
		SwissPaymentsCodeParser.create().parse(null);
	}

}
