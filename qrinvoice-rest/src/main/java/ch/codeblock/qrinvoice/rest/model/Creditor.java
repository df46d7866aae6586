/*
 * Creditor address in the REST model, adding no fields to those it inherits from AbstractAddress.
 */
package ch.codeblock.qrinvoice.rest.model;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "The creditor (account holder)")
public class Creditor extends AbstractAddress {

    public Creditor() {
        // for json deserialization
    }

}
