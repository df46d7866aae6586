/*
 * Reference part of a QR bill in the REST model: the reference type, the reference text, and the
 * nested message and bill information. It is filled by Jackson or by OutboundModelMapper through
 * the setters. On output, properties that are null or empty are left out.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "")
public class PaymentReference {

    /**
     * Names the core ReferenceType constants: QRR, SCOR and NON.
     */
    public enum ReferenceTypeEnum {
        /**
         * OutboundModelMapper converts the core ReferenceType by constant name. Renaming one of
         * these constants makes mapping of that type throw IllegalArgumentException.
         */
        QR_REFERENCE, CREDITOR_REFERENCE, WITHOUT_REFERENCE
    }

    @JsonProperty("referenceType")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "QR_REFERENCE needs a QR-IBAN, CREDITOR_REFERENCE and WITHOUT_REFERENCE an ordinary IBAN", example = "QR_REFERENCE")
    private ReferenceTypeEnum referenceType;
    /**
     * Taken as sent. The REST test sends the QR reference grouped with spaces, as in "21 00000
     * 00003 13947 14300 09017".
     */
    @JsonProperty("reference")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "QR reference (27 digits) or creditor reference (RF...); empty for WITHOUT_REFERENCE", example = "210000000003139471430009017")
    private String reference;
    /**
     * Filled from the core model's top-level additional information by OutboundModelMapper.
     */
    @JsonProperty("additionalInformation")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Message and bill information", example = "")
    private AdditionalInformation additionalInformation;

    public PaymentReference() {
        // for json deserialization
    }

    public ReferenceTypeEnum getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(ReferenceTypeEnum referenceType) {
        this.referenceType = referenceType;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public AdditionalInformation getAdditionalInformation() {
        return additionalInformation;
    }

    public void setAdditionalInformation(AdditionalInformation additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

}
