package ch.codeblock.qrinvoice.bulk.excel.model.converter;

/**
 * Returns its input unchanged, null included, where no conversion is wanted.
 */
public class NoOpConverter implements ValueConverter<Object, Object> {

    /**
     * Converts the passed value to the value itself.
     *
     * @param value - the value to convert
     * @return the value itself
     */
    @Override
    public Object convert(final Object value) {
        return value;
    }
}
