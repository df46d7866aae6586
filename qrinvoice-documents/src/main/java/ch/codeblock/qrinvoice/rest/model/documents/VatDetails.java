/*
 * Holds three BigDecimal values, a tax percentage, a tax amount and a tax base, each nullable and
 * each left out of JSON when null. The class only stores them. Nothing here computes the amount
 * from the base and the percentage, so any such relation holds only if whoever fills in the object
 * keeps it.
 */
package ch.codeblock.qrinvoice.rest.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

@Schema(description = "")
public class VatDetails {

  @JsonProperty("taxPercentage")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "", example = "")
  private BigDecimal taxPercentage;
  @JsonProperty("taxAmount")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "", example = "")
  private BigDecimal taxAmount;
  @JsonProperty("taxBase")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "", example = "")
  private BigDecimal taxBase;

  public VatDetails() {
    // for json deserialization
  }

  public BigDecimal getTaxPercentage() {
    return taxPercentage;
  }

  public void setTaxPercentage(BigDecimal taxPercentage) {
    this.taxPercentage = taxPercentage;
  }

  public BigDecimal getTaxAmount() {
    return taxAmount;
  }

  public void setTaxAmount(BigDecimal taxAmount) {
    this.taxAmount = taxAmount;
  }

  public BigDecimal getTaxBase() {
    return taxBase;
  }

  public void setTaxBase(BigDecimal taxBase) {
    this.taxBase = taxBase;
  }

}
