/*
 * Resolves the per-user configuration base directory for the detected operating system once, when
 * the class loads, and appends an application name to it on request. The static initializer picks
 * the path, reading an environment variable with a home-based fallback on Windows and on systems
 * other than macOS. configDir only resolves the given name against that stored path.
 */
package ch.codeblock.qrinvoice.desktop.utils;

import ch.codeblock.qrinvoice.util.OperatingSystemUtils;

import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * This class returns the configuration directory in an operating system specific way
 */
public class ApplicationDirectories {

    /**
     * The configuration directory, e.g. on Windows: %APPDATA% (AppData\Roaming), MacOS: ~/Library/Application Support, Linux: ~/.config
     */
    private static Path config;

    static {
        final String home = OperatingSystemUtils.getUserHome();
        final OperatingSystemUtils.OperatingSystem operatingSystem = OperatingSystemUtils.detectOperatingSystem();
        switch (operatingSystem) {
            case WINDOWS:
                final String version = System.getProperty("os.version");
                // Windows versions starting with "5." fall back to the older "Application Data"
                // folder under home, while later versions fall back to AppData\Roaming.
                if (version.startsWith("5.")) {
                    config = getFromEnv("APPDATA", false, Paths.get(home, "Application Data"));
                } else {
                    config = getFromEnv("APPDATA", false, Paths.get(home, "AppData", "Roaming"));
                }
                break;
            case MAC_OS:
                config = Paths.get(home, "Library", "Application Support");
                break;
            default:
                // XDG_CONFIG_HOME is accepted only as an absolute path, and relative values fall
                // back to home/.config, as the XDG base directory rules require.
                config = getFromEnv("XDG_CONFIG_HOME", true, Paths.get(home, ".config"));
                break;
        }
    }

    private ApplicationDirectories() {
    }

    /**
     * Returns the environment variable's path, or defaultPath when the variable is unset or empty.
     * It also returns defaultPath when mustBeAbsolute is set and the value is relative, so
     * XDG_CONFIG_HOME=cfg gives home/.config.
     */
    private static Path getFromEnv(final String envVar, final boolean mustBeAbsolute, final Path defaultPath) {
        final String envDir = System.getenv(envVar);
        Path dir;
        if ((envDir == null) || envDir.isEmpty()) {
            dir = defaultPath;
        } else {
            dir = Paths.get(envDir);
            if (mustBeAbsolute && !dir.isAbsolute()) {
                dir = defaultPath;
            }
        }
        return dir;
    }

    /**
     * Only builds the path and creates nothing on disk. For example, configDir("app") on macOS
     * gives home/Library/Application Support/app.
     */
    public static Path configDir(final String appName) {
        return config.resolve(appName);
    }

}
