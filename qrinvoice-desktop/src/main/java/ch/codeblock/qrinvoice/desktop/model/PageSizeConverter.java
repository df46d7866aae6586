package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.PageSize;

import org.apache.commons.lang3.StringUtils;

/**
 * Accepts a PageSize or its constant name in any case, with spaces or hyphens for underscores
 * ("DIN Lang").
 */
public class PageSizeConverter implements ValueConverter<PageSize, Object> {
    @Override
    public PageSize convert(final Object value) {
        if (value instanceof PageSize) {
            return (PageSize) value;
        } else if (value instanceof String) {
            // Each run of spaces or hyphens becomes one underscore, so "din - lang" becomes
            // DIN_LANG before the enum lookup.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase().replaceAll("[\\s-]+", "_");
            if (!normalizedValue.isBlank()) {
                try {
                    return PageSize.valueOf(normalizedValue);
                } catch (IllegalArgumentException e) {
                    // The IllegalArgumentException is kept as the cause.
                    throw new RuntimeException("Seitenformat nicht unterstützt: " + value, e);
                }
            }
        }
        // Blank text and non-string types give null.
        return null;
    }
}
