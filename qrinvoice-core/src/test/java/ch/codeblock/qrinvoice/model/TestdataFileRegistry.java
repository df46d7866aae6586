/*
 * Lists classpath paths of SPC test data files and offers helpers to turn such a path into a bare
 * name and to read a file's text. data() feeds parameterized tests, which then call getFileContent
 * with each entry.
 */
package ch.codeblock.qrinvoice.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.io.IOUtils;

public class TestdataFileRegistry {
	private static final String TESTDATEN_FOLDER = "/testdata/";

	public static Collection<String> data() {
		// Each entry already carries the /testdata/ prefix that plainFilename strips.
		return Arrays.asList("/testdata/spc_six-IG_13_Code.txt",
				"/testdata/spc_six-IG_15_Code.txt",
				"/testdata/spc_six-IG_16_Code.txt",
				"/testdata/spc_six-IG_Code1.txt",
				"/testdata/spc_qrr_1.0_page30.txt",
				"/testdata/spc_scor_1.0_page34.txt",
				"/testdata/spc_non_1.0_page32.txt",
				"/testdata/spc_non_1.0_page32_plus_duedate.txt",
				"/testdata/spc_qrr_1.0_round_amount.txt",
				"/testdata/spc_qrr_1.0_syntheticdata_max_overall.txt",
				"/testdata/spc_qrr_1.0_syntheticdata_max_nodebtor.txt"

		);
	}


	public static String plainFilename(String file) {
		// Every occurrence of the folder and of ".txt" is removed, so
		// /testdata/spc_qrr_1.0_page30.txt becomes spc_qrr_1.0_page30.
		return file.replace(TESTDATEN_FOLDER, "").replace(".txt", "");
	}

	public static String filename(String file, String postfix) {
		return plainFilename(file) + postfix;
	}

	public static String getFileContent(String file) {
		// A path starting with "/" resolves from the classpath root. The checked IOException is
		// wrapped in a RuntimeException, so callers such as parameterized tests need no throws
		// clause.
		try (InputStream inputStream = TestdataFileRegistry.class.getResourceAsStream(file)) {
			return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
