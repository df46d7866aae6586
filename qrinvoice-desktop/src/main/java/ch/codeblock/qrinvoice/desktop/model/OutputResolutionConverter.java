/*
 * Turns a cell value into an OutputResolution. Text is trimmed and upper-cased, then compared to
 * each constant's name and to its DPI written as a decimal number. Null, blank text and other
 * object types give null, and unmatched text throws.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.OutputResolution;

import org.apache.commons.lang3.StringUtils;

/**
 * Accepts an OutputResolution, its constant name in any case, or its DPI (150, 300, 600).
 */
public class OutputResolutionConverter implements ValueConverter<OutputResolution, Object> {
    @Override
    public OutputResolution convert(final Object value) {
        if (value instanceof OutputResolution) {
            return (OutputResolution) value;
        } else if (value instanceof String) {
            // Upper-casing lets "low_150_dpi" equal the name LOW_150_DPI; digits are unchanged, so
            // "600" still compares as a number string.
            final String normalizedValue = StringUtils.trimToEmpty((String) value).toUpperCase();
            if (!normalizedValue.isBlank()) {
                for (final OutputResolution outputResolution : OutputResolution.values()) {
                    // For example "600" equals String.valueOf(getDpi()) for HIGH_600_DPI, so a DPI
                    // value finds its constant without an exact name.
                    if (outputResolution.name().equals(normalizedValue) || String.valueOf(outputResolution.getDpi()).equals(normalizedValue)) {
                        return outputResolution;
                    }
                }
                throw new RuntimeException("Auflösung nicht unterstützt: " + value);
            }
        }
        return null;
    }
}
