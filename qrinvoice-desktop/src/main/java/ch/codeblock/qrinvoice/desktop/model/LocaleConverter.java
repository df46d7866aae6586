/*
 * Maps a cell value to a Locale. Locale input passes through, and German or English language names
 * map to four fixed locales. Other non-blank text is treated as a language code and accepted only
 * if LayoutDefinitions lists a supported locale with that language. Blank or non-text input yields
 * null.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.paymentpartreceipt.LayoutDefinitions;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class LocaleConverter implements ValueConverter<Locale, Object> {
    @Override
    public Locale convert(final Object value) {
        if (value instanceof Locale) {
            return (Locale) value;
        } else if (value instanceof String) {
            // Lower-casing here lets "Deutsch" and " GERMAN " both match the name checks below.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toLowerCase();
            if (StringUtils.isNotBlank(normalizedValue)) {
                if (normalizedValue.equals("deutsch") || normalizedValue.equals("german")) {
                    return Locale.GERMAN;
                } else if (normalizedValue.equals("franzoesisch") || normalizedValue.equals("französisch") || normalizedValue.equals("french")) {
                    return Locale.FRENCH;
                } else if (normalizedValue.equals("italienisch") || normalizedValue.equals("italian")) {
                    return Locale.ITALIAN;
                } else if (normalizedValue.equals("englisch") || normalizedValue.equals("english")) {
                    return Locale.ENGLISH;
                } else {
                    // Check if the requested locale is available
                    final Locale locale = new Locale(normalizedValue.toLowerCase());
                    for (final Locale supportedLocale : LayoutDefinitions.SUPPORTED_LOCALES) {
                        if (supportedLocale.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
                            return locale;
                        }
                    }
                    // Blank input yields null, but unrecognised text aborts with a
                    // RuntimeException carrying the raw value.
                    throw new RuntimeException("Ungültige Sprache: " + value);
                }
            }
        }
        return null;
    }
}
