/*
 * Returns its input unchanged, including null, for values that need no conversion.
 */
package ch.codeblock.qrinvoice.desktop.model;

public class NoOpConverter implements ValueConverter<Object, Object> {
    @Override
    public Object convert(final Object value) {
        return value;
    }
}
