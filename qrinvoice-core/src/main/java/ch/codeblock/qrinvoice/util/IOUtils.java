/*
 * Reads a whole input stream into a byte array and closes it afterwards; a null stream fails with
 * an IOException.
 */
package ch.codeblock.qrinvoice.util;

import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {

	public static byte[] toByteArray(final InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new IOException("No input stream");
		}
		try (InputStream in = inputStream) {
			return in.readAllBytes();
		}
	}

	private IOUtils() {
	}
}
