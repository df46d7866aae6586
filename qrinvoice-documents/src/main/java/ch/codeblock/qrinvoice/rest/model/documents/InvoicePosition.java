/*
 * Describes one line of an invoice table: a number label, text, quantity, unit price, unit and
 * percentage discount. All of them are optional and all are carried through getters and setters
 * with no arithmetic. It holds the same fields as Position except the absolute discount and the
 * template extras.
 */
package ch.codeblock.qrinvoice.rest.model.documents;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;

@Schema(description = "")
public class InvoicePosition {

  /**
   * The position number is a String, so labels are written as given and are never parsed or
   * renumbered.
   */
  @JsonProperty("position")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Position Nr.", example = "0")
  private String position;
  @JsonProperty("description")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The positions description", example = "QR Invoice Cloud REST Services - Basic 100 / Monthly fee")
  private String description;
  /**
   * Quantity is a Double while the money values are BigDecimal, so fractional counts such as 1.5
   * are allowed but are stored as binary floating point.
   */
  @JsonProperty("quantity")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "How many units (or fractions) of the current position", example = "1")
  private Double quantity;
  @JsonProperty("unitPrice")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "How much a single unit costs", example = "")
  private Amount unitPrice;
  @JsonProperty("unit")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "An optional unit specification, e.g. pcs / hrs", example = "pcs")
  private String unit;
  /**
   * The schema example writes the rate with a percent sign, but the field is a BigDecimal, so JSON
   * must send a numeric value. No conversion to a fraction happens here.
   */
  @JsonProperty("discountPercentage")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "A discount as percentage", example = "10%")
  private BigDecimal discountPercentage;

  public InvoicePosition() {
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

  public BigDecimal getDiscountPercentage() {
    return discountPercentage;
  }

  public void setDiscountPercentage(BigDecimal discountPercentage) {
    this.discountPercentage = discountPercentage;
  }

}
