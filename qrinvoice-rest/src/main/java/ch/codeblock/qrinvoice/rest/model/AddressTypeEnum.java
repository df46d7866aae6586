package ch.codeblock.qrinvoice.rest.model;

/**
 * Names the core AddressType constants: STRUCTURED (S) and COMBINED (K).
 */
public enum AddressTypeEnum {
    /**
     * Keep these names equal to the core AddressType constant names. OutboundModelMapper converts
     * by name(), so a rename throws IllegalArgumentException there.
     */
    STRUCTURED, COMBINED
}
