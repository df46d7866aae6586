/*
 * Converts a cell value into a Boolean. Boolean input passes through, and text is trimmed and
 * matched against three translated words for true before standard parsing. Any other input,
 * including null, yields null.
 */
package ch.codeblock.qrinvoice.desktop.model;

import org.apache.commons.lang3.StringUtils;

public class BooleanConverter implements ValueConverter<Boolean, Object> {
    @Override
    public Boolean convert(final Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            // Blank or whitespace-only text becomes null here, and the final return maps that to
            // false. For example, " Wahr " trims to "Wahr" and matches case-insensitively, while
            // "ja" reaches parseBoolean and gives false.
            final String trimmedValue = StringUtils.trimToNull((String) value);

            // Translations for boolean values
            if ("WAHR".equalsIgnoreCase(trimmedValue)) {
                return true;
            }

            if ("VRAI".equalsIgnoreCase(trimmedValue)) {
                return true;
            }

            if ("VERO".equalsIgnoreCase(trimmedValue)) {
                return true;
            }

            // Use default parsing
            return trimmedValue != null ? Boolean.parseBoolean(trimmedValue) : false;
        }
        return null;
    }
}
