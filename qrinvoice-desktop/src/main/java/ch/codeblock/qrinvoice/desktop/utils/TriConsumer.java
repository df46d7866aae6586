/*
 * Functional interface taking three arguments and returning nothing.
 */
package ch.codeblock.qrinvoice.desktop.utils;

@FunctionalInterface
public interface TriConsumer<T, U, V> {

    void accept(T t, U u, V v);

}
