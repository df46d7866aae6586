/*
 * Replaces PDFBox's global font mapper with one that checks a per-thread flag on every lookup. On
 * a thread flagged by activate(), any requested font resolves to Liberation Sans Bold or Regular,
 * loaded from FontManager data. Other threads, and flagged threads after deactivate(), get the
 * previous mapper's answer. The mapper is installed once, when the class is initialised, which
 * happens by the first activate() or deactivate() call at the latest.
 */
package ch.codeblock.qrinvoice.pdfbox.fontmappers;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.fonts.FontManager;
import ch.codeblock.qrinvoice.fonts.FontStyle;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import org.apache.fontbox.FontBoxFont;
import org.apache.fontbox.ttf.TTFParser;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.font.CIDFontMapping;
import org.apache.pdfbox.pdmodel.font.FontMapper;
import org.apache.pdfbox.pdmodel.font.FontMapping;
import org.apache.pdfbox.pdmodel.font.FontMappers;
import org.apache.pdfbox.pdmodel.font.PDCIDSystemInfo;
import org.apache.pdfbox.pdmodel.font.PDFontDescriptor;

/**
 * Marks the thread that renders a page. While it is active, a font that the document does not embed is mapped to
 * the library's Liberation Sans instead of searching the system's fonts; other threads keep PDFBox's font mapping.
 */
public final class PdfBoxRenderingThreadLocalContext {

    /**
     * Every thread starts at FALSE, so a thread that never calls activate() always uses the
     * previous mapper.
     */
    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> Boolean.FALSE);

    static {
        // Wraps whatever mapper is current at class initialisation and becomes the JVM-wide mapper
        // from then on, for all threads.
        FontMappers.set(new LiberationSansFontMapper(FontMappers.instance()));
    }

    public static void activate() {
        ACTIVE.set(Boolean.TRUE);
    }

    /**
     * remove drops the thread's entry instead of storing FALSE, so a pooled thread carries no
     * value, and the next get yields the initial FALSE again.
     */
    public static void deactivate() {
        ACTIVE.remove();
    }

    private PdfBoxRenderingThreadLocalContext() {
    }

    private static final class LiberationSansFontMapper implements FontMapper {
        /**
         * Answers every lookup made while the calling thread's flag is FALSE.
         */
        private final FontMapper defaultMapper;
        /**
         * Loaded on first need and then shared by all threads. Both this field and bold are read
         * and written only inside the synchronized font method.
         */
        private TrueTypeFont regular;
        private TrueTypeFont bold;

        private LiberationSansFontMapper(final FontMapper defaultMapper) {
            this.defaultMapper = defaultMapper;
        }

        @Override
        public FontMapping<TrueTypeFont> getTrueTypeFont(final String baseFont, final PDFontDescriptor fontDescriptor) {
            // The second argument false marks the mapping as not a fallback, as if the requested
            // font had been found.
            return ACTIVE.get() ? new FontMapping<>(font(baseFont), false) : defaultMapper.getTrueTypeFont(baseFont, fontDescriptor);
        }

        @Override
        public FontMapping<FontBoxFont> getFontBoxFont(final String baseFont, final PDFontDescriptor fontDescriptor) {
            return ACTIVE.get() ? new FontMapping<>(font(baseFont), false) : defaultMapper.getFontBoxFont(baseFont, fontDescriptor);
        }

        @Override
        public CIDFontMapping getCIDFont(final String baseFont, final PDFontDescriptor fontDescriptor, final PDCIDSystemInfo cidSystemInfo) {
            // No OpenType font is given, so CID fonts are served by the TrueType Liberation Sans
            // as well.
            return ACTIVE.get() ? new CIDFontMapping(null, font(baseFont), false) : defaultMapper.getCIDFont(baseFont, fontDescriptor, cidSystemInfo);
        }

        /**
         * A base font name containing "bold" in any case, such as "Helvetica-BoldOblique", gets
         * the bold face. A null name or any other name gets the regular face, and italic is not
         * told apart. Synchronisation lets each face be parsed at most once.
         */
        private synchronized TrueTypeFont font(final String baseFont) {
            if (baseFont != null && baseFont.toLowerCase(Locale.ENGLISH).contains("bold")) {
                bold = bold != null ? bold : load(FontStyle.BOLD);
                return bold;
            }
            regular = regular != null ? regular : load(FontStyle.REGULAR);
            return regular;
        }

        /**
         * FontMapper methods declare no IOException, so a parse failure is rethrown unchecked.
         */
        private static TrueTypeFont load(final FontStyle fontStyle) {
            try {
                return new TTFParser().parse(new ByteArrayInputStream(FontManager.getFontData(FontFamily.LIBERATION_SANS, fontStyle)));
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
