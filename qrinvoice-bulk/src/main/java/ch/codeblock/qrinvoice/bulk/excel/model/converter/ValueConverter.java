/*
 * Contract for turning a raw value of type U into a T.
 */
package ch.codeblock.qrinvoice.bulk.excel.model.converter;

public interface ValueConverter<T, U> {
    T convert(U value);
}
