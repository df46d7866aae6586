package ch.codeblock.qrinvoice.rest.model;

/**
 * Language of the payment part's texts; the names are the language codes.
 */
public enum LanguageEnum {
    /**
     * Lowercase because each name is itself the language code, e.g. de.
     */
    de, fr, it, en
}
