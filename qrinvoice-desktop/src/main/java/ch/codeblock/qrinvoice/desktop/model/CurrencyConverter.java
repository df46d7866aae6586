/*
 * Converts a cell value into a Currency. Currency input passes through, and non-blank text is
 * trimmed, upper-cased and looked up as an ISO 4217 code; anything else yields null.
 */
package ch.codeblock.qrinvoice.desktop.model;

import java.util.Currency;

import org.apache.commons.lang3.StringUtils;

public class CurrencyConverter implements ValueConverter<Currency, Object> {
    @Override
    public Currency convert(final Object value) {
        if (value instanceof Currency) {
            return (Currency) value;
        } else if (value instanceof String) {
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase();
            if (!normalizedValue.isBlank()) {
                // Currency.getInstance throws IllegalArgumentException for an unknown code such as
                // "XYZ", so bad text fails instead of returning null.
                return Currency.getInstance(normalizedValue);
            }
        }
        return null;
    }
}
