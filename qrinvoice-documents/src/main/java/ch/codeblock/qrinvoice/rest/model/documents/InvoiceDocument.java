/*
 * Carries the whole request for one invoice document: sender and recipient addresses, an optional
 * contact, identifiers, dates, texts, the positions table, currency, template extras and the
 * nested QrInvoice with the payment part data. It is a plain Jackson bean with no logic, so every
 * property is read or written through its getter and setter and none of them checks or derives any
 * other. Serialization omits properties that are null or, for strings and arrays, empty. The
 * @NotNull fields are rejected as null only when Bean Validation runs on the object.
 */
package ch.codeblock.qrinvoice.rest.model.documents;

import ch.codeblock.qrinvoice.rest.model.CurrencyEnum;
import ch.codeblock.qrinvoice.rest.model.QrInvoice;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;

import javax.validation.constraints.NotNull;

@Schema(description = "")
public class InvoiceDocument {

  @JsonProperty("sender")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = true, description = "Bill sender", example = "")
  @NotNull
  private Address sender;
  @JsonProperty("recipient")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Bill recipient", example = "")
  private Address recipient;
  @JsonProperty("contactPerson")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The billers contact person", example = "")
  private ContactPerson contactPerson;
  @JsonProperty("customerNr")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Customer number", example = "0001839")
  private String customerNr;
  @JsonProperty("customerReference")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "If given a customers reference", example = "")
  private String customerReference;
  /**
   * The JsonFormat pattern fixes this date to a string with a four-digit year and two-digit month
   * and day, both when parsing and when writing.
   */
  @JsonProperty("invoiceDate")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The invoice date", example = "2020-11-15", format = "date")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
  private LocalDate invoiceDate;
  /**
   * Due date, invoice date and termOfPaymentDays are stored independently. Nothing here adds the
   * term to the invoice date, so a caller that wants them consistent must set all three.
   */
  @JsonProperty("invoiceDueDate")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The date this invoice is due / is to be paid. Should be invoice date + termOfPaymentDays", example = "2020-12-14", format = "date")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd")
  private LocalDate invoiceDueDate;
  /**
   * This is an Integer rather than an int, so an absent term stays null and is dropped on output
   * instead of showing up as zero.
   */
  @JsonProperty("termOfPaymentDays")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The number of days the invoice is to be paid", example = "30")
  private Integer termOfPaymentDays;
  /**
   * Invoice and customer numbers are free strings, so leading zeros such as those in the
   * customerNr example are kept.
   */
  @JsonProperty("invoiceNr")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The invoice number", example = "inv-001532")
  private String invoiceNr;
  @JsonProperty("title")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "The invoice title", example = "Online Order 11.11.2020")
  private String title;
  @JsonProperty("prefaceText")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Text which is added after the table of invoice positions", example = "Dear Sir or Madam\n\nWe thank you for your order.")
  private String prefaceText;
  @JsonProperty("endingText")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Closing text which is added after the table of invoice positions", example = "Please do not hesitate to contact us if you have any questions.\n\nKind regards\n\nJohn Doe")
  private String endingText;
  @JsonProperty("positions")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @ArraySchema(schema = @Schema(required = true, description = "List of positions", example = ""))
  @NotNull
  private Position[] positions;
  /**
   * This is kept apart from the currency inside qrInvoice, and this class does not compare the
   * two.
   */
  @JsonProperty("currency")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = false, description = "Currency of the invoice which has to match the one specified in QrInvoice", example = "")
  private CurrencyEnum currency;
  @JsonProperty("additionalProperties")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @ArraySchema(schema = @Schema(required = false, description = "Additional properties that may be used in custom templates", example = ""))
  private AdditionalProperty[] additionalProperties;
  @JsonProperty("qrInvoice")
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  @Schema(required = true, description = "The QrInvoice object containing the Payment Part & Receipt related information", example = "")
  @NotNull
  private QrInvoice qrInvoice;

  /**
   * Jackson needs this no-argument constructor, so adding another constructor without keeping this
   * one would stop deserialization.
   */
  public InvoiceDocument() {
    // for json deserialization
  }

  public Address getSender() {
    return sender;
  }

  public void setSender(Address sender) {
    this.sender = sender;
  }

  public Address getRecipient() {
    return recipient;
  }

  public void setRecipient(Address recipient) {
    this.recipient = recipient;
  }

  public ContactPerson getContactPerson() {
    return contactPerson;
  }

  public void setContactPerson(ContactPerson contactPerson) {
    this.contactPerson = contactPerson;
  }

  public String getCustomerNr() {
    return customerNr;
  }

  public void setCustomerNr(String customerNr) {
    this.customerNr = customerNr;
  }

  public String getCustomerReference() {
    return customerReference;
  }

  public void setCustomerReference(String customerReference) {
    this.customerReference = customerReference;
  }

  public LocalDate getInvoiceDate() {
    return invoiceDate;
  }

  public void setInvoiceDate(LocalDate invoiceDate) {
    this.invoiceDate = invoiceDate;
  }

  public LocalDate getInvoiceDueDate() {
    return invoiceDueDate;
  }

  public void setInvoiceDueDate(LocalDate invoiceDueDate) {
    this.invoiceDueDate = invoiceDueDate;
  }

  public Integer getTermOfPaymentDays() {
    return termOfPaymentDays;
  }

  public void setTermOfPaymentDays(Integer termOfPaymentDays) {
    this.termOfPaymentDays = termOfPaymentDays;
  }

  public String getInvoiceNr() {
    return invoiceNr;
  }

  public void setInvoiceNr(String invoiceNr) {
    this.invoiceNr = invoiceNr;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPrefaceText() {
    return prefaceText;
  }

  public void setPrefaceText(String prefaceText) {
    this.prefaceText = prefaceText;
  }

  public String getEndingText() {
    return endingText;
  }

  public void setEndingText(String endingText) {
    this.endingText = endingText;
  }

  /**
   * The array itself is returned and stored without copying, so changes to its elements through
   * either reference show up in this document.
   */
  public Position[] getPositions() {
    return positions;
  }

  public void setPositions(Position[] positions) {
    this.positions = positions;
  }

  public CurrencyEnum getCurrency() {
    return currency;
  }

  public void setCurrency(CurrencyEnum currency) {
    this.currency = currency;
  }

  /**
   * This array is shared the same way as positions: the caller's array becomes this object's
   * array.
   */
  public AdditionalProperty[] getAdditionalProperties() {
    return additionalProperties;
  }

  public void setAdditionalProperties(AdditionalProperty[] additionalProperties) {
    this.additionalProperties = additionalProperties;
  }

  public QrInvoice getQrInvoice() {
    return qrInvoice;
  }

  public void setQrInvoice(QrInvoice qrInvoice) {
    this.qrInvoice = qrInvoice;
  }

}
