/*
 * Carries the two optional texts of a payment as a Jackson bean: a free message and structured
 * bill information. NON_EMPTY leaves either out of written JSON when it is null or empty.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The description is empty, so the generated documentation shows no text for this type.
 */
@Schema(description = "")
public class AdditionalInformation {

    @JsonProperty("unstructuredMessage")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Message to the payee", example = "Instruction of 03.04.2019")
    private String unstructuredMessage;
    /**
     * Kept as one opaque string; nothing here parses or checks its structure.
     */
    @JsonProperty("billInformation")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Structured bill information, e.g. Swico S1", example = "//S1/10/10201409/11/190512/20/1400.000-53/30/106017086/31/180508/32/7.7/40/2:10;0:30")
    private String billInformation;

    public AdditionalInformation() {
        // for json deserialization
    }

    public String getUnstructuredMessage() {
        return unstructuredMessage;
    }

    /**
     * Any text, including null, is stored unchanged.
     */
    public void setUnstructuredMessage(String unstructuredMessage) {
        this.unstructuredMessage = unstructuredMessage;
    }

    public String getBillInformation() {
        return billInformation;
    }

    public void setBillInformation(String billInformation) {
        this.billInformation = billInformation;
    }

}
