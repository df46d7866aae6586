/*
 * Runs the parser once for each test data file listed by TestdataFileRegistry, read as UTF-8 from
 * the classpath. Each run checks that the header comes out as type SPC and version 0100.
 */
package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;

import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class SwissPaymentsCodeParserTest {

	private final String testFile;

	/**
	 * The name template puts the file path into each run's display name, so a failing file can be
	 * identified.
	 */
	@Parameterized.Parameters(name = "Testfile: {0}")
	public static Collection<String> data() {
		return TestdataFileRegistry.data();
	}

	public SwissPaymentsCodeParserTest(String testFile) {
		this.testFile = testFile;
	}

	@Test
	public void testParse() {
		final SwissPaymentsCode original = SwissPaymentsCodeParser.create().parse(TestdataFileRegistry.getFileContent(testFile));

		Assert.assertEquals("SPC", original.getQrType());
		Assert.assertEquals("0100", original.getVersion());
	}
}
