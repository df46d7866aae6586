/*
 * Models one line of the invoice's positions table and is the element type of the document's
 * positions array. Besides label, text, quantity, unit price and unit, it can carry a discount
 * either as an Amount or as a percentage, plus free additional properties for custom templates.
 * All fields are optional, nullable and only stored; nothing computes a line total or checks the
 * discounts against each other.
 */
package ch.codeblock.qrinvoice.rest.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

@Schema(description = "")
public class Position {

  /**
   * This is a free-text label, not an index, so it need not match the element's place in the
   * array.
   */
  @JsonProperty("position")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Position Nr.", example = "1")
  private String position;
  @JsonProperty("description")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The positions description", example = "QR Invoice Cloud REST Services - Basic 100 / Monthly fee")
  private String description;
  @JsonProperty("quantity")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "How many units (or fractions) of the current position", example = "1")
  private Double quantity;
  /**
   * The unit price reuses Amount, so it may be given net, gross or both, with its own VAT rate for
   * each line.
   */
  @JsonProperty("unitPrice")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "How much a single unit costs", example = "")
  private Amount unitPrice;
  @JsonProperty("unit")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "An optional unit specification, e.g. pcs / hrs", example = "pcs")
  private String unit;
  /**
   * The absolute discount and the percentage discount are independent fields. Both, one or neither
   * may be set, and this class does not decide which one takes effect.
   */
  @JsonProperty("discountAbsolute")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "An absolute discount value", example = "")
  private Amount discountAbsolute;
  @JsonProperty("discountPercentage")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "A discount as percentage", example = "10")
  private BigDecimal discountPercentage;
  /**
   * Holds extra values passed along for custom templates; the array is stored and returned by
   * reference, not copied.
   */
  @JsonProperty("additionalProperties")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @ArraySchema(schema = @Schema(required = false, description = "Additional properties that may be used in custom templates", example = ""))
  private AdditionalProperty[] additionalProperties;

  /**
   * Jackson uses this to create each array element before filling in its properties, so it must
   * stay if other constructors are added.
   */
  public Position() {
    // for json deserialization
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Double getQuantity() {
    return quantity;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  public Amount getUnitPrice() {
    return unitPrice;
  }

  public void setUnitPrice(Amount unitPrice) {
    this.unitPrice = unitPrice;
  }

  public String getUnit() {
    return unit;
  }

  public void setUnit(String unit) {
    this.unit = unit;
  }

  public Amount getDiscountAbsolute() {
    return discountAbsolute;
  }

  public void setDiscountAbsolute(Amount discountAbsolute) {
    this.discountAbsolute = discountAbsolute;
  }

  public BigDecimal getDiscountPercentage() {
    return discountPercentage;
  }

  public void setDiscountPercentage(BigDecimal discountPercentage) {
    this.discountPercentage = discountPercentage;
  }

  public AdditionalProperty[] getAdditionalProperties() {
    return additionalProperties;
  }

  public void setAdditionalProperties(AdditionalProperty[] additionalProperties) {
    this.additionalProperties = additionalProperties;
  }
}
