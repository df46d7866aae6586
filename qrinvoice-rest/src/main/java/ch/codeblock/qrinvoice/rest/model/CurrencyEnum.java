package ch.codeblock.qrinvoice.rest.model;

/**
 * The currencies a QR bill allows, named by their ISO 4217 codes.
 */
public enum CurrencyEnum {
    /**
     * OutboundModelMapper looks these up by currency code, so any other core currency fails with
     * IllegalArgumentException.
     */
    CHF, EUR
}
