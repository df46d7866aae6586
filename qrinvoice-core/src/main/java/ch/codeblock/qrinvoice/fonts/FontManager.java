/*
 * Resolves font families and styles to AWT fonts and to font file bytes through two shared maps
 * keyed FAMILY-STYLE, e.g. LIBERATION_SANS-BOLD. FONT_PATHS holds a file path or a classpath
 * resource for each key, and FONTS holds the AWT fonts loaded from them. A path lookup takes the
 * configured entry first and otherwise walks common Windows, macOS and Linux font directories.
 * setFontPath replaces a family's paths and evicts its cached fonts, so the next getFont reads the
 * new files.
 */
package ch.codeblock.qrinvoice.fonts;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.TechnicalException;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Loads the fonts of the payment part &amp; receipt. Liberation Sans is embedded; the other families come from the
 * paths given with {@link #setFontPath(FontFamily, String, String)}, else from the operating system's fonts unless
 * the system property QrInvoice.IgnoreSystemFonts is true.
 */
public final class FontManager {

	private static final String CLASSPATH_PREFIX = "classpath:";
	private static final Map<String, String> FONT_PATHS = new ConcurrentHashMap<>();
	private static final Map<String, Font> FONTS = new ConcurrentHashMap<>();

	static {
		FONT_PATHS.put(key(FontFamily.LIBERATION_SANS, FontStyle.REGULAR), CLASSPATH_PREFIX + "/liberation/LiberationSans-Regular.ttf");
		FONT_PATHS.put(key(FontFamily.LIBERATION_SANS, FontStyle.BOLD), CLASSPATH_PREFIX + "/liberation/LiberationSans-Bold.ttf");
	}

	public static String[] splitFontName(final String fontName) {
		return fontName.split("-");
	}

	/**
	 * @param fontName a family name, optionally followed by "-Bold" or "-Regular"
	 */
	public static Font getFont(final String fontName) {
		final String[] split = splitFontName(fontName);
		// Only a second part equal to Bold, ignoring case, selects bold; no suffix or any other
		// suffix means regular, e.g. Arial-Italic loads regular Arial.
		final FontStyle fontStyle = split.length > 1 && "Bold".equalsIgnoreCase(split[1]) ? FontStyle.BOLD : FontStyle.REGULAR;
		for (final FontFamily fontFamily : FontFamily.values()) {
			// A known family is used only when a path is configured for that style, so Helvetica
			// without setFontPath falls through to the system font check below.
			if (fontFamily.getFamilyName().equalsIgnoreCase(split[0]) && FONT_PATHS.containsKey(key(fontFamily, fontStyle))) {
				return getFont(fontFamily, fontStyle);
			}
		}
		// The system family name must match exactly, case included, unlike the case-insensitive
		// check above; the AWT font is created at size 1.
		if (!ignoreSystemFonts() && Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ENGLISH)).contains(split[0])) {
			return new Font(split[0], fontStyle == FontStyle.BOLD ? Font.BOLD : Font.PLAIN, 1);
		}
		throw new TechnicalException("Font '" + fontName + "' not found");
	}

	public static Font getFont(final FontFamily fontFamily, final FontStyle fontStyle) {
		// computeIfAbsent loads each key once; when loading throws, no entry is stored, so a later
		// call tries again.
		return FONTS.computeIfAbsent(key(fontFamily, fontStyle), k -> {
			try (InputStream in = open(fontFamily, fontStyle)) {
				return Font.createFont(Font.TRUETYPE_FONT, in);
			} catch (final Exception e) {
				throw new TechnicalException("Font " + fontFamily.getFamilyName() + " " + fontStyle + " could not be loaded: " + e.getMessage(), e);
			}
		});
	}

	/**
	 * @return the font file's bytes, for embedding it into a PDF
	 */
	public static byte[] getFontData(final FontFamily fontFamily, final FontStyle fontStyle) {
		try (InputStream in = open(fontFamily, fontStyle)) {
			return in.readAllBytes();
		} catch (final IOException e) {
			throw new TechnicalException("Font " + fontFamily.getFamilyName() + " " + fontStyle + " could not be read", e);
		}
	}

	/**
	 * @return the file the font is loaded from, null if it is not found
	 */
	public static String getFontPath(final FontFamily fontFamily, final FontStyle fontStyle) {
		// The result of the system search is not stored in FONT_PATHS, so each call for an
		// unconfigured family walks the font directories again.
		final String path = FONT_PATHS.get(key(fontFamily, fontStyle));
		if (path != null) {
			return path;
		}
		return findSystemFontFile(fontFamily, fontStyle).map(Path::toString).orElse(null);
	}

	/**
	 * ConcurrentHashMap rejects null values, so both paths must be non-null.
	 */
	public static void setFontPath(final FontFamily fontFamily, final String regularPath, final String boldPath) {
		FONT_PATHS.put(key(fontFamily, FontStyle.REGULAR), regularPath);
		FONT_PATHS.put(key(fontFamily, FontStyle.BOLD), boldPath);
		FONTS.remove(key(fontFamily, FontStyle.REGULAR));
		FONTS.remove(key(fontFamily, FontStyle.BOLD));
	}

	private static InputStream open(final FontFamily fontFamily, final FontStyle fontStyle) throws IOException {
		final String path = getFontPath(fontFamily, fontStyle);
		if (path == null) {
			throw new TechnicalException("Font " + fontFamily.getFamilyName() + " " + fontStyle + " not found");
		}
		if (path.startsWith(CLASSPATH_PREFIX)) {
			return FontManager.class.getResourceAsStream(path.substring(CLASSPATH_PREFIX.length()));
		}
		return Files.newInputStream(Paths.get(path));
	}

	private static Optional<Path> findSystemFontFile(final FontFamily fontFamily, final FontStyle fontStyle) {
		if (ignoreSystemFonts()) {
			return Optional.empty();
		}
		final String home = System.getProperty("user.home");
		// Candidate directories in search order; WINDIR yields null when unset and, like any
		// directory that does not exist, is filtered out.
		final List<Path> fontDirectories = Stream.of(System.getenv("WINDIR") != null ? System.getenv("WINDIR") + "/Fonts" : null,
				"/Library/Fonts", "/System/Library/Fonts", home + "/Library/Fonts", "/usr/share/fonts", "/usr/local/share/fonts",
				home + "/.fonts", home + "/.local/share/fonts").filter(d -> d != null && new File(d).isDirectory()).map(Paths::get).collect(Collectors.toList());
		for (final Path fontDirectory : fontDirectories) {
			// Each directory is walked recursively and the stream is closed; an unreadable
			// directory is skipped and the search goes on with the next one.
			try (Stream<Path> files = Files.walk(fontDirectory)) {
				final Optional<Path> found = files.filter(p -> p.toString().toLowerCase(Locale.ENGLISH).matches(".*\\.(ttf|otf)"))
						.filter(p -> matches(p, fontFamily, fontStyle)).findFirst();
				if (found.isPresent()) {
					return found;
				}
			} catch (final IOException e) {
				// directory not readable, try the next one
			}
		}
		return Optional.empty();
	}

	private static boolean matches(final Path fontFile, final FontFamily fontFamily, final FontStyle fontStyle) {
		try (InputStream in = Files.newInputStream(fontFile)) {
			final Font font = Font.createFont(Font.TRUETYPE_FONT, in);
			final String fontName = font.getFontName(Locale.ENGLISH);
			final boolean bold = fontName.contains("Bold");
			// The family must start with the wanted name, and the font name must mark neither
			// italic nor oblique. Whether the name contains Bold must agree with the wanted style;
			// any file that cannot be parsed counts as no match.
			return font.getFamily(Locale.ENGLISH).startsWith(fontFamily.getFamilyName()) && !fontName.contains("Italic") && !fontName.contains("Oblique")
					&& bold == (fontStyle == FontStyle.BOLD);
		} catch (final Exception e) {
			return false;
		}
	}

	private static boolean ignoreSystemFonts() {
		// Only the value true, in any case, turns the system font search off; an unset property
		// leaves it on.
		return Boolean.parseBoolean(System.getProperty("QrInvoice.IgnoreSystemFonts"));
	}

	private static String key(final FontFamily fontFamily, final FontStyle fontStyle) {
		return fontFamily + "-" + fontStyle;
	}

	private FontManager() {
	}
}
