/*
 * Carries the alternative scheme parameters as a string array for Jackson. The array is left out
 * of written JSON when it is null or has no elements.
 */
package ch.codeblock.qrinvoice.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

@Schema(description = "")
public class AlternativeSchemes {

    /**
     * maxItems 2 shapes only the documentation; longer arrays are still accepted by this class.
     */
    @JsonProperty("alternativeSchemeParameters")
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @ArraySchema(maxItems = 2, schema = @Schema(required = false, description = "Parameters of an alternative scheme, at most two", example = "Name AV1: UV;UltraPay005;12345"))
    private String[] alternativeSchemeParameters;

    public AlternativeSchemes() {
        // for json deserialization
    }

    public String[] getAlternativeSchemeParameters() {
        return alternativeSchemeParameters;
    }

    /**
     * Stores the array reference itself, so later changes the caller makes to that array show
     * through the getter.
     */
    public void setAlternativeSchemeParameters(String[] alternativeSchemeParameters) {
        this.alternativeSchemeParameters = alternativeSchemeParameters;
    }

}
