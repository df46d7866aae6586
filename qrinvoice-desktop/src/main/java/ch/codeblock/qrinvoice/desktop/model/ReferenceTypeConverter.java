/*
 * Converts a cell value into a ReferenceType. Enum input passes through, the text "RRF" maps to
 * CREDITOR_REFERENCE, other non-blank text goes to ReferenceType.parse, and blank or non-text
 * input yields null.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.model.ReferenceType;

import org.apache.commons.lang3.StringUtils;

public class ReferenceTypeConverter implements ValueConverter<ReferenceType, Object> {
    @Override
    public ReferenceType convert(final Object value) {
        if (value instanceof ReferenceType) {
            return (ReferenceType) value;
        } else if (value instanceof String) {
            String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase();
            // The check runs after trimming and upper-casing, so " rrf " also maps to
            // CREDITOR_REFERENCE without going through ReferenceType.parse.
            if (normalizedValue.equals("RRF")) {
                return ReferenceType.CREDITOR_REFERENCE;
            } else if (!normalizedValue.isBlank()) {
                return ReferenceType.parse(normalizedValue);
            }
        }
        return null;
    }
}
