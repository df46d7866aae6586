/*
 * Serves single example payment-field values as plain text under /v2/examples, one fixed string
 * per GET endpoint with status 200. Each value reappears inside the example invoices of
 * ExampleQrInvoiceController and ExampleSpcController, so changing one here without changing those
 * leaves the example sets inconsistent.
 */
package ch.codeblock.qrinvoice.rest.api.v2;

import ch.codeblock.qrinvoice.rest.api.annotation.ExposedApi;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ExposedApi
@RestController
@RequestMapping("/v2/examples")
@Tag(name = "00 Example Data")
public class ExampleMiscController {
    /**
     * consumes ALL_VALUE lets a request with any Content-Type reach the handler, which is the same
     * for every endpoint in this class.
     */
    @Operation(summary = "IBAN")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "IBAN")})
    @GetMapping(value = "iban", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody ResponseEntity<String> iban() {
        // Same account as the without-reference and blank example invoices.
        return ResponseEntity.ok("CH3709000000304442225");
    }

    @Operation(summary = "QR-IBAN")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QR-IBAN")})
    @GetMapping(value = "qr-iban", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody ResponseEntity<String> qrIban() {
        // Same account that the with-qr-reference, without-amount and combined-address examples
        // pair with the QRR reference below.
        return ResponseEntity.ok("CH4431999123000889012");
    }

    @Operation(summary = "QR Reference")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QR Reference")})
    @GetMapping(value = "qr-reference", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody ResponseEntity<String> qrReference() {
        // Used as the QRR reference together with the QR-IBAN above in the example invoices.
        return ResponseEntity.ok("210000000003139471430009017");
    }

    @Operation(summary = "Creditor Reference")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Creditor Reference")})
    @GetMapping(value = "creditor-reference", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody ResponseEntity<String> creditorReference() {
        // Used with reference type SCOR in the with-creditor-reference example.
        return ResponseEntity.ok("RF18539007547034");
    }

    @Operation(summary = "Swico S1 v1.2")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "Swico S1 v1.2")})
    @GetMapping(value = "swicos1v12", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody ResponseEntity<String> swicos1v12() {
        // Identical to the billing-information line of the with-qr-reference example invoice.
        return ResponseEntity.ok("//S1/10/10201409/11/190512/20/1400.000-53/30/106017086/31/180508/32/7.7/40/2:10;0:30");
    }
}
