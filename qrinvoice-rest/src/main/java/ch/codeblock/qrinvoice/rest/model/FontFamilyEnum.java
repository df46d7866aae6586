package ch.codeblock.qrinvoice.rest.model;

/**
 * Names the core FontFamily constants.
 */
public enum FontFamilyEnum {
    /**
     * Constant names must stay equal to the core FontFamily names.
     */
    LIBERATION_SANS, HELVETICA, ARIAL, FRUTIGER
}
