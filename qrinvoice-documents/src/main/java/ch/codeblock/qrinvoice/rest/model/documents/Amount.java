/*
 * Holds one money value for the invoice JSON as a net figure, a gross figure and the VAT rate,
 * each a nullable BigDecimal that Jackson reads and writes through the getters and setters.
 * Nothing here converts between net and gross or checks that the figures agree.
 */
package ch.codeblock.qrinvoice.rest.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

@Schema(description = "")
public class Amount {

  /**
   * Null is left out of serialized JSON, as on the other two fields. In the schema examples, 10
   * net at 7.7 percent gives 10 × 1.077 = 10.77 gross, but that sum is never worked out in this
   * class.
   */
  @JsonProperty("vatExclusive")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Amount that does not include VAT (net). Either provide vatExclusive or vatInclusive", example = "10")
  private BigDecimal vatExclusive;
  @JsonProperty("vatInclusive")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Amount that does include VAT (gross). Either provide vatExclusive or vatInclusive", example = "10.77")
  private BigDecimal vatInclusive;
  @JsonProperty("vatPercentage")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "VAT percentage", example = "7.7")
  private BigDecimal vatPercentage;

  public Amount() {
    // For json deserialization
  }

  public BigDecimal getVatExclusive() {
    return vatExclusive;
  }

  public void setVatExclusive(BigDecimal vatExclusive) {
    this.vatExclusive = vatExclusive;
  }

  public BigDecimal getVatInclusive() {
    return vatInclusive;
  }

  public void setVatInclusive(BigDecimal vatInclusive) {
    this.vatInclusive = vatInclusive;
  }

  public BigDecimal getVatPercentage() {
    return vatPercentage;
  }

  public void setVatPercentage(BigDecimal vatPercentage) {
    this.vatPercentage = vatPercentage;
  }

}
