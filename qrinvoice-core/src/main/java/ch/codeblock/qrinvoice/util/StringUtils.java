/*
 * Null-tolerant string helpers in which null and whitespace-only text count alike, "blank" meaning
 * empty after String.trim.
 */
package ch.codeblock.qrinvoice.util;

public final class StringUtils {

	public static String trimToNull(final String str) {
		final String trimmed = trimToEmpty(str);
		return trimmed.isEmpty() ? null : trimmed;
	}

	public static String trimToEmpty(final String str) {
		return str == null ? "" : str.trim();
	}

	public static boolean isBlank(final String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotBlank(final String str) {
		return !isBlank(str);
	}

	/**
	 * @return null for an empty string, else the string as it is
	 */
	public static String emptyStringAsNull(final String str) {
		// Unlike trimToNull, whitespace is kept: " " stays " ", and only null and "" give null.
		return str == null || str.isEmpty() ? null : str;
	}

	private StringUtils() {
	}
}
