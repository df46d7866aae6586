package ch.codeblock.qrinvoice.desktop.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a column of the data file; read at run time by the row model.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XlsxColumn {
    /**
     * Column name as in the header row, in upper case.
     */
    String column();

    /**
     * Defaults to false, so a column is optional unless marked.
     */
    boolean required() default false;

    /**
     * NoOpConverter is used when the field declares no converter.
     */
    Class<? extends ValueConverter> converter() default NoOpConverter.class;
}
