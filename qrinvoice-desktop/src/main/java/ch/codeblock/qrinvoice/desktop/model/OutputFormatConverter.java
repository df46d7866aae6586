/*
 * Converts a cell value into an OutputFormat. Enum input passes through, and non-blank text is
 * upper-cased and matched against constant names, with "JPG" accepted as an alias for JPEG. Blank
 * or non-text input yields null.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.OutputFormat;

import org.apache.commons.lang3.StringUtils;

public class OutputFormatConverter implements ValueConverter<OutputFormat, Object> {
    @Override
    public OutputFormat convert(final Object value) {
        if (value instanceof OutputFormat) {
            return (OutputFormat) value;
        } else if (value instanceof String) {
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase();
            if (!normalizedValue.isBlank()) {
                if ("JPG".equalsIgnoreCase(normalizedValue)) {
                    return OutputFormat.JPEG;
                }
                // valueOf needs the exact constant name, so " jpeg " works only because of the
                // trim and upper-casing above. An unknown name is rethrown as a RuntimeException
                // naming the raw value.
                try {
                    return OutputFormat.valueOf(normalizedValue);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("Ausgabeformat nicht unterstützt: " + value, e);
                }
            }
        }
        return null;
    }
}
