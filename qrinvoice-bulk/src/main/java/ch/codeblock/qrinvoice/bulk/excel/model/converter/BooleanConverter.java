package ch.codeblock.qrinvoice.bulk.excel.model.converter;

import ch.codeblock.qrinvoice.util.StringUtils;

public class BooleanConverter implements ValueConverter<Boolean, Object> {

    /**
     * Converts the passed value to a <b>null</b> value, a TRUE or FALSE value.
     *
     * @param value - the value to convert
     * @return null, TRUE or FALSE
     */
    @Override
    public Boolean convert(final Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            final String trimmedValue = StringUtils.trimToNull((String) value);
            // German, French and Italian words for true; any other non-blank text is true only
            // when it reads "true" in any case, and blank text gives false.
            if ("WAHR".equalsIgnoreCase(trimmedValue)) {
                return true;
            } else if ("VRAI".equalsIgnoreCase(trimmedValue)) {
                return true;
            } else if ("VERO".equalsIgnoreCase(trimmedValue)) {
                return true;
            } else if (trimmedValue != null) {
                return Boolean.parseBoolean(trimmedValue);
            } else {
                return false;
            }
        }

        // Only input that is neither boolean nor string, including null, ends here.
        return null;
    }
}
