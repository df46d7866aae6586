/*
 * Root object of the REST API's JSON body, holding one section object per part of the bill.
 * Jackson fills it from a request through the no-argument constructor and setters, and a property
 * missing from the JSON leaves its field null. OutboundModelMapper builds one from a core invoice
 * in the other direction. On output, every null or empty section is omitted.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The content of a QR bill, as the REST API takes and returns it.
 */
@Schema(description = "")
public class QrInvoice {

    /**
     * Set on every mapped invoice. The REST test's example JSON nests the IBAN and creditor
     * address under this key.
     */
    @JsonProperty("creditorInformation")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "Account and address of the creditor", example = "")
    private CreditorInformation creditorInformation;
    /**
     * OutboundModelMapper leaves this null when the core invoice has no ultimate creditor, so the
     * key is then missing from the output.
     */
    @JsonProperty("ultimateCreditor")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Reserved for future use, leave it empty", example = "")
    private UltimateCreditor ultimateCreditor;
    /**
     * Set on every mapped invoice, even when the amount inside is null.
     */
    @JsonProperty("paymentAmountInformation")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "Amount and currency", example = "")
    private PaymentAmountInformation paymentAmountInformation;
    /**
     * Null when the core invoice has no debtor. The REST test sends one with a combined address of
     * two address lines.
     */
    @JsonProperty("ultimateDebtor")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "The debtor; without it the payment part shows an empty field to fill in", example = "")
    private UltimateDebtor ultimateDebtor;
    /**
     * Also carries the additional information, which the core model keeps at top level.
     */
    @JsonProperty("paymentReference")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "Reference and additional information", example = "")
    private PaymentReference paymentReference;
    /**
     * Null unless the core invoice has at least one alternative scheme parameter.
     */
    @JsonProperty("alternativeSchemes")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Parameters of alternative payment schemes", example = "")
    private AlternativeSchemes alternativeSchemes;

    public QrInvoice() {
        // for json deserialization
    }

    public CreditorInformation getCreditorInformation() {
        return creditorInformation;
    }

    public void setCreditorInformation(CreditorInformation creditorInformation) {
        this.creditorInformation = creditorInformation;
    }

    public UltimateCreditor getUltimateCreditor() {
        return ultimateCreditor;
    }

    public void setUltimateCreditor(UltimateCreditor ultimateCreditor) {
        this.ultimateCreditor = ultimateCreditor;
    }

    public PaymentAmountInformation getPaymentAmountInformation() {
        return paymentAmountInformation;
    }

    public void setPaymentAmountInformation(PaymentAmountInformation paymentAmountInformation) {
        this.paymentAmountInformation = paymentAmountInformation;
    }

    public UltimateDebtor getUltimateDebtor() {
        return ultimateDebtor;
    }

    public void setUltimateDebtor(UltimateDebtor ultimateDebtor) {
        this.ultimateDebtor = ultimateDebtor;
    }

    public PaymentReference getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(PaymentReference paymentReference) {
        this.paymentReference = paymentReference;
    }

    public AlternativeSchemes getAlternativeSchemes() {
        return alternativeSchemes;
    }

    public void setAlternativeSchemes(AlternativeSchemes alternativeSchemes) {
        this.alternativeSchemes = alternativeSchemes;
    }

}
