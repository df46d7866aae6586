/*
 * Holds the address fields that the REST model's address types share. Jackson reads and writes
 * each field under the name in its JsonProperty, and NON_EMPTY leaves a field out of written JSON
 * when it is null or an empty string. Schema annotations only describe the fields for the OpenAPI
 * documentation. The class just stores values: it does not check that the fields set match the
 * address type, nor that required fields are present.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * The fields Creditor, UltimateCreditor and UltimateDebtor share. A structured address (S) uses streetName, houseNumber,
 * postalCode and city; a combined address (K) uses addressLine1 and addressLine2 instead.
 */
public abstract class AbstractAddress {

    /**
     * Required only in the generated documentation; a JSON body without it still deserializes,
     * leaving null.
     */
    @JsonProperty("addressType")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "STRUCTURED or COMBINED", example = "STRUCTURED")
    private AddressTypeEnum addressType;
    /**
     * Stored as given; no length or content check happens here.
     */
    @JsonProperty("name")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "Name or company", example = "Robert Schneider AG")
    private String name;
    @JsonProperty("streetName")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Street (structured address only)", example = "Rue du Lac")
    private String streetName;
    /**
     * Kept as text, so house numbers containing letters or slashes fit.
     */
    @JsonProperty("houseNumber")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "House number (structured address only)", example = "1268")
    private String houseNumber;
    /**
     * Text rather than a number, so leading zeros in a postal code survive.
     */
    @JsonProperty("postalCode")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Postal code (structured address only)", example = "2501")
    private String postalCode;
    @JsonProperty("city")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Town (structured address only)", example = "Biel")
    private String city;
    /**
     * For a combined address this single line carries what a structured address splits into street
     * and house number.
     */
    @JsonProperty("addressLine1")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Street and house number (combined address only)", example = "Rue du Lac 1268")
    private String addressLine1;
    /**
     * Carries postal code and town together for a combined address.
     */
    @JsonProperty("addressLine2")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = false, description = "Postal code and town (combined address only)", example = "2501 Biel")
    private String addressLine2;
    /**
     * Not checked against ISO 3166-1 here; any text is accepted.
     */
    @JsonProperty("country")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @Schema(required = true, description = "Two-letter country code (ISO 3166-1)", example = "CH")
    private String country;

    public AddressTypeEnum getAddressType() {
        return addressType;
    }

    /**
     * No check ties the type to the fields already set, so a caller can switch type without
     * clearing the other group.
     */
    public void setAddressType(AddressTypeEnum addressType) {
        this.addressType = addressType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

}
