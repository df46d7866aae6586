/*
 * Pairs the creditor's account number with the creditor's address for the REST API. Jackson builds
 * it through the no-argument constructor and the setters and writes it back through the getters.
 * On output, NON_EMPTY leaves out a property that is null or, for the IBAN, an empty string.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "")
public class CreditorInformation {

    /**
     * OutboundModelMapper copies the core model's IBAN here unchanged, so the value is whatever
     * the core model holds.
     */
    @JsonProperty("iban")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "IBAN or QR-IBAN of the creditor, with or without spaces", example = "CH44 3199 9123 0008 8901 2")
    private String iban;
    @JsonProperty("creditor")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "The creditor's address", example = "")
    private Creditor creditor;

    public CreditorInformation() {
        // for json deserialization
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public Creditor getCreditor() {
        return creditor;
    }

    public void setCreditor(Creditor creditor) {
        this.creditor = creditor;
    }

}
