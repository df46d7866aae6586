/*
 * Reads two font file paths per family from the application configuration, strips surrounding
 * quotes, checks that both files exist and registers them with FontManager, for Frutiger,
 * Helvetica and Arial separately. Each initializer throws a RuntimeException with a German message
 * for the user. Any exception raised inside the try, including the ones the method throws itself,
 * is rewrapped with a family-specific prefix. Frutiger is required: two blank paths are an error.
 * For Helvetica and Arial, the both-blank case sets no paths, but both styles are still requested
 * from FontManager.
 */
package ch.codeblock.qrinvoice.desktop.utils;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.fonts.FontManager;
import ch.codeblock.qrinvoice.fonts.FontStyle;

import java.io.File;

import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.commons.lang3.StringUtils;

public class FontConfiguration {

	public static void initializeFrutigerFontPaths() {
		try {
			// Both paths must be given or both left blank; exactly one blank path is rejected
			// further down. isNotBlank also treats null as blank.
			String frutigerLightPath = removeQuotes(Config.getConfiguration().getString("fonts.frutiger.light45.path"));
			String frutigerBoldPath = removeQuotes(Config.getConfiguration().getString("fonts.frutiger.bold65.path"));
			if (StringUtils.isNotBlank(frutigerLightPath) && StringUtils.isNotBlank(frutigerBoldPath)) {
				if (new File(frutigerLightPath).exists() && new File(frutigerBoldPath).exists()) {
					FontManager.setFontPath(FontFamily.FRUTIGER, frutigerLightPath, frutigerBoldPath);
					// Requesting both styles right after setting the paths means any exception
					// FontManager raises for these files surfaces here and gets the Frutiger
					// prefix.
					FontManager.getFont(FontFamily.FRUTIGER, FontStyle.BOLD);
					FontManager.getFont(FontFamily.FRUTIGER, FontStyle.REGULAR);
				}
				else {
					throw new RuntimeException(String.format("Eine der folgenden Dateien existiert nicht:\nfonts.frutiger.light45.path=%s\nfonts.frutiger.bold65.path=%s", frutigerLightPath, frutigerBoldPath));
				}
			}
			else if (StringUtils.isBlank(frutigerLightPath) && StringUtils.isBlank(frutigerBoldPath)) {
				// For Frutiger two blank paths are an error. The exception fontsNotConfigured
				// throws is caught by the catch(Exception) below and reaches the user with the
				// load-error prefix.
				fontsNotConfigured();
			}
			else {
				throw new RuntimeException(String.format("Eine der folgenden Pfade ist leer nicht:\nfonts.frutiger.light45.path=%s\nfonts.frutiger.bold65.path=%s", frutigerLightPath, frutigerBoldPath));
			}
		}
		catch (ConfigurationException e) {
			// Because it is thrown from inside a catch clause, this exception skips the sibling
			// catch(Exception) and leaves the method without the prefix.
			fontsNotConfigured();
		}
		catch (Exception e) {
			throw new RuntimeException("Fehler beim Laden der Frutiger Schriftart: " + e.getMessage(), e);
		}

	}

	public static void initializeHelveticaFontPaths() {
		try {
			String helveticaRoman = removeQuotes(Config.getConfiguration().getString("fonts.helvetica.roman.path"));
			String helveticaBold = removeQuotes(Config.getConfiguration().getString("fonts.helvetica.bold.path"));
			if (StringUtils.isNotBlank(helveticaRoman) && StringUtils.isNotBlank(helveticaBold)) {
				if (new File(helveticaRoman).exists() && new File(helveticaBold).exists()) {
					FontManager.setFontPath(FontFamily.HELVETICA, helveticaRoman, helveticaBold);
				}
				else {
					throw new RuntimeException(String.format("Eine der folgenden Dateien existiert nicht:\nfonts.helvetica.roman.path=%s\nfonts.helvetica.bold.path=%s", helveticaRoman, helveticaBold));
				}
			}
			else if (StringUtils.isBlank(helveticaRoman) && StringUtils.isBlank(helveticaBold)) {
				// nop
			}
			else {
				throw new RuntimeException(String.format("Eine der folgenden Pfade ist leer nicht:\nfonts.helvetica.roman.path=%s\nfonts.helvetica.bold.path=%s", helveticaRoman, helveticaBold));
			}

			// Runs for configured and unconfigured Helvetica alike, since the both-blank branch
			// does nothing.
			FontManager.getFont(FontFamily.HELVETICA, FontStyle.BOLD);
			FontManager.getFont(FontFamily.HELVETICA, FontStyle.REGULAR);
		}
		catch (ConfigurationException ignore) {
		}
		catch (Exception e) {
			throw new RuntimeException("Fehler beim Laden der Helvetica Schriftart: " + e.getMessage(), e);
		}

	}

	public static void initializeArialFontPaths() {
		try {
			String arialRegular = removeQuotes(Config.getConfiguration().getString("fonts.arial.regular.path"));
			String arialBold = removeQuotes(Config.getConfiguration().getString("fonts.arial.bold.path"));
			if (StringUtils.isNotBlank(arialRegular) && StringUtils.isNotBlank(arialBold)) {
				if (new File(arialRegular).exists() && new File(arialBold).exists()) {
					FontManager.setFontPath(FontFamily.ARIAL, arialRegular, arialBold);
				}
				else {
					throw new RuntimeException(String.format("Eine der folgenden Dateien existiert nicht:\nfonts.arial.regular.path=%s\nfonts.arial.bold.path=%s", arialRegular, arialBold));
				}
			}
			else if (StringUtils.isBlank(arialRegular) && StringUtils.isBlank(arialBold)) {
				// nop
			}
			else {
				throw new RuntimeException(String.format("Eine der folgenden Pfade ist leer nicht:\nfonts.arial.regular.path=%s\nfonts.arial.bold.path=%s", arialRegular, arialBold));
			}

			// Reached after paths were set or after the both-blank case, so both Arial styles are
			// requested either way.
			FontManager.getFont(FontFamily.ARIAL, FontStyle.BOLD);
			FontManager.getFont(FontFamily.ARIAL, FontStyle.REGULAR);
		}
		catch (ConfigurationException ignore) {
		}
		catch (Exception e) {
			throw new RuntimeException("Fehler beim Laden der Arial Schriftart: " + e.getMessage(), e);
		}

	}

	/**
	 * Strips at most one double quote from each end, and each end independently: "/fonts/a.ttf"
	 * written with its quotes becomes /fonts/a.ttf, and a value quoted only at the start loses
	 * just that quote.
	 */
	private static String removeQuotes(String str) {
		return StringUtils.removeStart(StringUtils.removeEnd(str, "\""), "\"");
	}

	/**
	 * Never returns normally, so each caller's branch ends here with an exception.
	 */
	private static void fontsNotConfigured() {
		throw new RuntimeException("Frutiger Schriftarten nicht konfiguriert.\n\nWenn Sie Frutiger nutzen möchten, konfigurieren Sie die Dateipfade in der Konfigurationsdatei under starten Sie die Anwendung neu.");
	}
}
