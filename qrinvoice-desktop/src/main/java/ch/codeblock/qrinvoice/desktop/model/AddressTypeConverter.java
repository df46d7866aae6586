/*
 * Turns a cell value into an AddressType. An AddressType passes through unchanged, and text is
 * trimmed and upper-cased before matching its one-letter code or constant name. Null, blank text
 * and any other object type give null, and any other text throws.
 */
package ch.codeblock.qrinvoice.desktop.model;

import org.apache.commons.lang3.StringUtils;

/**
 * Accepts an AddressType, its code "S" or "K", or its constant name, in any case.
 */
public class AddressTypeConverter implements ValueConverter<AddressType, Object> {
    @Override
    public AddressType convert(final Object value) {
        if (value instanceof AddressType) {
            return (AddressType) value;
        } else if (value instanceof String) {
            // Upper-casing lets lower-case input match, for example " s " becomes S and maps to
            // STRUCTURED.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase();
            if ("S".equals(normalizedValue) || "STRUCTURED".equals(normalizedValue)) {
                return AddressType.STRUCTURED;
            } else if ("K".equals(normalizedValue) || "COMBINED".equals(normalizedValue)) {
                return AddressType.COMBINED;
            } else if (!normalizedValue.isBlank()) {
                throw new RuntimeException("Ungültiger Adresstyp (erlaubt: S oder K): " + value);
            }
        }
        return null;
    }
}
