/*
 * Debtor address in the REST model, with only the fields inherited from AbstractAddress.
 */
package ch.codeblock.qrinvoice.rest.model;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "The debtor")
public class UltimateDebtor extends AbstractAddress {

    public UltimateDebtor() {
        // for json deserialization
    }

}
