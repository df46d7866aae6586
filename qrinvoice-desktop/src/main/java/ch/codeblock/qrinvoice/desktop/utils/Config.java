package ch.codeblock.qrinvoice.desktop.utils;

import ch.codeblock.qrinvoice.util.OperatingSystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.builder.fluent.Configurations;
import org.apache.commons.configuration2.ex.ConfigurationException;

/**
 * Utility class to access the Apache Commons Configuration library
 */
public class Config {
    private static String applicationName;
    private static final String CONFIGURATION_FILE_NAME = "config.properties";

    /**
     * Can be set once; setting the same name again is allowed, and a different name throws.
     */
    public static void setApplicationName(final String applicationName) {
        if (Config.applicationName != null && !Config.applicationName.equals(applicationName)) {
            throw new IllegalStateException("Application Name already initialized");
        }
        Config.applicationName = applicationName;
    }

    /**
     * Returns the loaded configuration
     *
     * @return the configuration
     * @throws ConfigurationException if the configuration file could not be loaded
     */
    public static Configuration getConfiguration() throws ConfigurationException {
        // Reads config.properties from the application config directory.
        final Configurations configs = new Configurations();
        return configs.properties(getConfigurationFile());
    }

    /**
     * Returns the configuration file
     *
     * @return the configuration file
     */
    public static File getConfigurationFile() {
        final Path configurationDirectory = getApplicationConfigDir();
        return configurationDirectory.resolve(CONFIGURATION_FILE_NAME).toFile();
    }

    /**
     * Returns the application configuration directory
     *
     * @return the application configuration directory
     */
    public static Path getApplicationConfigDir() {
        // applicationName must be set first, or resolve(null) fails.
        return ApplicationDirectories.configDir(applicationName);
    }

    /**
     * Build the configuration directory if it does not exist and populate it with a default configuration file
     *
     * @throws IOException            if the configuration directory or the configuration file can not be created with sufficient write privileges
     */
    public static void initializeConfigurationDirectory() throws IOException, URISyntaxException {
        final Path configurationDirectory = getApplicationConfigDir();

        // createDirectory does not create parents, so the base config directory must already
        // exist.
        if (!java.nio.file.Files.exists(configurationDirectory)) {
            java.nio.file.Files.createDirectory(configurationDirectory);
        }

        final File configurationFile = getConfigurationFile();
        // An existing file is never overwritten, which keeps the user's changes.
        if (!configurationFile.exists()) {
            final InputStream original;
            // macOS gets its own default template; every other system gets the Windows template.
            if (OperatingSystemUtils.detectOperatingSystem() == OperatingSystemUtils.OperatingSystem.MAC_OS) {
                original = Config.class.getResourceAsStream("/ch/codeblock/qrinvoice/desktop/config-mac.properties");
            } else {
                original = Config.class.getResourceAsStream("/ch/codeblock/qrinvoice/desktop/config-windows.properties");
            }
            // A missing resource would make original null and fail here.
            final String originalText;
            try (original) {
                originalText = new String(original.readAllBytes(), StandardCharsets.UTF_8);
            }

            // The configuration file is written in ISO-8859-1 encoding
            java.nio.file.Files.writeString(configurationFile.toPath(), originalText, StandardCharsets.ISO_8859_1, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        }
    }
}
