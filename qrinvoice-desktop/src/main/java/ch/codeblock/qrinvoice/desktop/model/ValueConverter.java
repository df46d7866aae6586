/*
 * Turns a value of type U into a T, with one conversion per implementation.
 */
package ch.codeblock.qrinvoice.desktop.model;

public interface ValueConverter<T, U> {
    T convert(final U value);
}
