package ch.codeblock.qrinvoice.desktop.model;

/**
 * Address type of a data file row: "S" for a structured, "K" for a combined address.
 */
public enum AddressType {
    /**
     * AddressTypeConverter matches these names as string literals, so renaming a constant needs a
     * change there.
     */
    STRUCTURED,
    COMBINED
}
