/*
 * Turns a cell value into a FontFamily. Text is trimmed and compared without regard to case
 * against each constant's name and its getFamilyName value. Null, blank text and other object
 * types give null, and text matching no constant throws.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.FontFamily;

import org.apache.commons.lang3.StringUtils;

/**
 * Accepts a FontFamily, its constant name or its family name (e.g. "Liberation Sans"), in any case.
 */
public class FontFamilyConverter implements ValueConverter<FontFamily, Object> {
    @Override
    public FontFamily convert(final Object value) {
        if (value instanceof FontFamily) {
            return (FontFamily) value;
        } else if (value instanceof String) {
            // No case change is needed here because both comparisons below ignore case.
            final String normalizedValue = StringUtils.trimToEmpty((String) value);
            if (!normalizedValue.isBlank()) {
                // Constants are tried in declaration order and the first match is returned, so
                // "liberation sans" matches LIBERATION_SANS through its family name.
                for (final FontFamily fontFamily : FontFamily.values()) {
                    if (fontFamily.name().equalsIgnoreCase(normalizedValue) || fontFamily.getFamilyName().equalsIgnoreCase(normalizedValue)) {
                        return fontFamily;
                    }
                }
                // Reached only for non-blank text that matched no constant.
                throw new RuntimeException("Schriftart nicht unterstützt: " + value);
            }
        }
        return null;
    }
}
