/*
 * Checks the five desktop value converters. One test gives each converter trimmed or oddly cased
 * text and expects the matching value. The other loops over all five and requires null for blank
 * and null input, and an exception whose message ends with the rejected text.
 */
package ch.codeblock.qrinvoice.desktop.model;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ConvertersTest {
    /**
     * Typing the list as ValueConverter with Object input lets one loop feed the same input to
     * every converter.
     */
    private static final List<ValueConverter<?, Object>> CONVERTERS = List.of(new AddressTypeConverter(), new BigDecimalConverter(),
            new FontFamilyConverter(), new OutputResolutionConverter(), new PageSizeConverter());

    @Test
    public void acceptsTrimmedValuesInAnyCase() {
        assertEquals(AddressType.STRUCTURED, new AddressTypeConverter().convert(" s "));
        assertEquals(AddressType.COMBINED, new AddressTypeConverter().convert("K"));
        // A decimal comma is accepted and read as a point.
        assertEquals(new BigDecimal("1949.75"), new BigDecimalConverter().convert(" 1949,75 "));
        // BigDecimal equality depends on scale, so the expected values match the scale of the
        // input text exactly.
        assertEquals(new BigDecimal("250.5"), new BigDecimalConverter().convert("250.5"));
        assertEquals(FontFamily.LIBERATION_SANS, new FontFamilyConverter().convert("liberation sans"));
        assertEquals(FontFamily.ARIAL, new FontFamilyConverter().convert(" ARIAL"));
        assertEquals(OutputResolution.HIGH_600_DPI, new OutputResolutionConverter().convert("600"));
        assertEquals(OutputResolution.LOW_150_DPI, new OutputResolutionConverter().convert("low_150_dpi"));
        // The space in "DIN Lang" must become an underscore to reach DIN_LANG.
        assertEquals(PageSize.DIN_LANG, new PageSizeConverter().convert("DIN Lang"));
        assertEquals(PageSize.A4, new PageSizeConverter().convert("a4 "));
    }

    @Test
    public void blankGivesNullAndUnknownValueFails() {
        // X9 matches no code, name, family name or DPI in any converter, so each one must throw.
        for (final ValueConverter<?, Object> converter : CONVERTERS) {
            assertNull(converter.convert("  "));
            assertNull(converter.convert(null));
            final RuntimeException e = assertThrows(RuntimeException.class, () -> converter.convert("X9"));
            // The message itself is passed as assertion text so a failure shows what the converter
            // reported.
            assertTrue(e.getMessage(), e.getMessage().endsWith(": X9"));
        }
    }
}
