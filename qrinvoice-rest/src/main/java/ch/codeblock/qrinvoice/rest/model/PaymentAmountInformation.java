/*
 * Amount and currency of a QR bill in the REST model. The amount is a BigDecimal, so a value such
 * as 1949.75 keeps its exact decimal digits. The currency is limited to the CurrencyEnum
 * constants.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

@Schema(description = "")
public class PaymentAmountInformation {

    /**
     * Stays null when the JSON has no amount, and NON_EMPTY then omits it again on output.
     */
    @JsonProperty("amount")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Amount; without it the payment part shows an empty field to fill in", example = "1949.75")
    private BigDecimal amount;
    @JsonProperty("currency")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "CHF or EUR", example = "CHF")
    private CurrencyEnum currency;

    public PaymentAmountInformation() {
        // for json deserialization
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public CurrencyEnum getCurrency() {
        return currency;
    }

    public void setCurrency(CurrencyEnum currency) {
        this.currency = currency;
    }

}
