/*
 * Turns a spreadsheet cell value into a Locale, or null when there is nothing to convert. A Locale
 * passes through unchanged. A String is trimmed, lowercased and matched against German and English
 * language names. Any other string is treated as a language code and accepted only if
 * LayoutDefinitions.SUPPORTED_LOCALES has a locale with the same language.
 */
package ch.codeblock.qrinvoice.bulk.excel.model.converter;

import ch.codeblock.qrinvoice.paymentpartreceipt.LayoutDefinitions;
import ch.codeblock.qrinvoice.util.StringUtils;

import java.util.Locale;

public class LocaleConverter implements ValueConverter<Locale, Object> {

    /**
     * Converts the passed value to a valid locale or <b>null</b>, if the passed value is blank.
     *
     * @param value - the value to convert
     * @return a valid locale or null
     */
    @Override
    public Locale convert(final Object value) {
        if (value instanceof Locale) {
            return (Locale) value;
        } else if (value instanceof String) {
            // Lowercasing makes the name checks case-insensitive, e.g. " German " becomes "german"
            // and yields Locale.GERMAN.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toLowerCase();
            if (StringUtils.isNotBlank(normalizedValue)) {
                if (normalizedValue.equals("deutsch") || normalizedValue.equals("german")) {
                    return Locale.GERMAN;
                } else if (normalizedValue.equals("franzoesisch")
                        || normalizedValue.equals("französisch")
                        || normalizedValue.equals("french")) {
                    return Locale.FRENCH;
                } else if (normalizedValue.equals("italienisch") || normalizedValue.equals("italian")) {
                    return Locale.ITALIAN;
                } else if (normalizedValue.equals("englisch") || normalizedValue.equals("english")) {
                    return Locale.ENGLISH;
                } else {
                    // assume it's a locale
                    final Locale locale = new Locale(normalizedValue.toLowerCase());
                    // Only the language part is compared, so "de" becomes new Locale("de") and is
                    // returned if any supported locale has language "de".
                    for (final Locale supportedLocale : LayoutDefinitions.SUPPORTED_LOCALES) {
                        if (supportedLocale.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
                            return locale;
                        }
                    }
                    // The message shows the original, untrimmed value.
                    throw new RuntimeException("Ungültige Sprache: " + value);
                }
            }
        }

        // Reached for blank strings and for every value that is neither a Locale nor a String,
        // including null.
        return null;
    }
}
