/*
 * Ultimate creditor's address in the REST model, adding nothing to the fields of AbstractAddress.
 */
package ch.codeblock.qrinvoice.rest.model;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "Reserved for future use")
public class UltimateCreditor extends AbstractAddress {

    public UltimateCreditor() {
        // for json deserialization
    }

}
