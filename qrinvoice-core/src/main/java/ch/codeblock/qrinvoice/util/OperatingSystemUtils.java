/*
 * Gives the user's home directory from the JVM property and sorts the running platform into one of
 * four families by matching parts of the os.name property.
 */
package ch.codeblock.qrinvoice.util;

import java.util.Locale;

public final class OperatingSystemUtils {

	public enum OperatingSystem {
		WINDOWS, MAC_OS, LINUX, OTHER
	}

	public static String getUserHome() {
		return System.getProperty("user.home");
	}

	public static OperatingSystem detectOperatingSystem() {
		// Lower-casing with a fixed locale keeps the substring checks stable; a missing os.name
		// becomes empty and falls through to OTHER.
		final String osName = System.getProperty("os.name", "").toLowerCase(Locale.ENGLISH);
		if (osName.contains("win")) {
			return OperatingSystem.WINDOWS;
		} else if (osName.contains("mac") || osName.contains("darwin")) {
			return OperatingSystem.MAC_OS;
		} else if (osName.contains("nux") || osName.contains("nix")) {
			return OperatingSystem.LINUX;
		}
		return OperatingSystem.OTHER;
	}

	private OperatingSystemUtils() {
	}
}
