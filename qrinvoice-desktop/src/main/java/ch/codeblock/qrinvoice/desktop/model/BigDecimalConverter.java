package ch.codeblock.qrinvoice.desktop.model;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;

/**
 * Accepts a BigDecimal or a number as text, with a point or a comma as decimal separator.
 */
public class BigDecimalConverter implements ValueConverter<BigDecimal, Object> {
    @Override
    public BigDecimal convert(final Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        } else if (value instanceof String) {
            // Numeric cells are formatted in the default locale, which may use a decimal comma.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).replace(',', '.');
            if (!normalizedValue.isBlank()) {
                try {
                    // The scale is kept as written, so "1949.750" does not equal 1949.75 under
                    // equals.
                    return new BigDecimal(normalizedValue);
                } catch (NumberFormatException e) {
                    throw new RuntimeException("Ungültiger Betrag: " + value, e);
                }
            }
        }
        // Blank text and non-string types give null.
        return null;
    }
}
