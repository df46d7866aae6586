/*
 * Exposes the invoice operations as HTTP POST endpoints under /qr-invoice, binding headers, query
 * parameters and the JSON body into typed arguments. Each handler does no work itself and forwards
 * its arguments unchanged to the injected QrInvoiceApiImpl, which maps the request model, renders
 * the output and builds the response. The Swagger annotations only describe the endpoints for
 * generated documentation; the Spring mapping annotations decide routing, defaults and content
 * negotiation.
 */
package ch.codeblock.qrinvoice.rest.api;

import ch.codeblock.qrinvoice.rest.impl.QrInvoiceApiImpl;
import ch.codeblock.qrinvoice.rest.model.FontFamilyEnum;
import ch.codeblock.qrinvoice.rest.model.LanguageEnum;
import ch.codeblock.qrinvoice.rest.model.OutputResolutionEnum;
import ch.codeblock.qrinvoice.rest.model.PageSizeEnum;
import ch.codeblock.qrinvoice.rest.model.QrInvoice;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * All endpoint paths below are relative to /qr-invoice, so the payment part is served at
 * /qr-invoice/payment-part.
 */
@RestController
@RequestMapping(value = "/qr-invoice")
@Api(
        value = "qr-invoice",
        description = "QR Invoice REST API",
        tags = {"All QR Invoice Operations"})
public class QrInvoiceApiController implements QrInvoiceApi {

    // Constructor-injected delegate; the controller keeps no other state, so concurrent requests
    // share only this instance.
    private final QrInvoiceApiImpl qrInvoiceApi;

    // Constructor injection lets the delegate field stay final.
    @Autowired
    public QrInvoiceApiController(final QrInvoiceApiImpl qrInvoiceApi) {
        this.qrInvoiceApi = qrInvoiceApi;
    }

    // The Accept header has no required=false, so a request without it fails binding before the
    // method runs, and Spring matches it against the produces list; the raw header string is then
    // handed on and decides the output format in the implementation. The defaults declared here
    // (de, LIBERATION_SANS, DIN_LANG, MEDIUM_300_DPI, true, true, false) are what the
    // implementation receives when a parameter is omitted, so keep them in step with its own null
    // fallbacks.
    @Override
    @ApiOperation(
            value = "Create the Payment Part & Receipt from the given parameters",
            notes = "",
            response = byte[].class,
            tags = {},
            httpMethod = "POST")
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "The payment part in the requested output format.",
                            response = byte[].class),

                    @ApiResponse(
                            code = 400,
                            message = "If the parameters do not validate.",
                            response = String.class)})
    @PostMapping(
            value = "/payment-part",
            produces = {MediaType.APPLICATION_PDF_VALUE, MediaType.IMAGE_PNG_VALUE, MediaType.IMAGE_GIF_VALUE, MediaType.IMAGE_JPEG_VALUE, "image/bmp", "image/tiff"},
            consumes = {MediaType.APPLICATION_JSON_VALUE})
    @ResponseBody
    public ResponseEntity<?> paymentPart(
            @ApiParam(hidden = true) @RequestHeader("Accept") String accept,
            @ApiParam(
                    value = "Locale",
                    defaultValue = "de") @RequestHeader(
                    value = "Accept-Language",
                    required = false,
                    defaultValue = "de") LanguageEnum language,
            @ApiParam(
                    value = "Font Family",
                    defaultValue = "LIBERATION_SANS") @RequestParam(
                    value = "fontFamily",
                    required = false,
                    defaultValue = "LIBERATION_SANS") FontFamilyEnum fontFamily,
            @ApiParam(
                    value = "Page Size",
                    defaultValue = "DIN_LANG") @RequestParam(
                    value = "pageSize",
                    required = false,
                    defaultValue = "DIN_LANG") PageSizeEnum pageSize,
            @ApiParam(
                    value = "Output Resolution",
                    defaultValue = "MEDIUM_300_DPI") @RequestParam(
                    value = "resolution",
                    required = false,
                    defaultValue = "MEDIUM_300_DPI") OutputResolutionEnum resolution,
            @ApiParam(
                    value = "If a line should printed to mark the payment parts and receipts boundary",
                    defaultValue = "true") @RequestParam(
                    value = "boundaryLines",
                    required = false,
                    defaultValue = "true") Boolean boundaryLines,
            @ApiParam(
                    value = "If scissors should be printed on the boundary lines",
                    defaultValue = "true") @RequestParam(
                    value = "boundaryLineScissors",
                    required = false,
                    defaultValue = "true") Boolean boundaryLineScissors,
            @ApiParam(
                    value = "If a separation label should be printed above the payment part",
                    defaultValue = "false") @RequestParam(
                    value = "boundaryLineSeparationText",
                    required = false,
                    defaultValue = "false") Boolean boundaryLineSeparationText,
            @ApiParam(
                    value = "QrInvoice",
                    required = true,
                    name = "QrInvoice") @RequestBody QrInvoice qrInvoice) {
        // Arguments pass through in declaration order and arrive already defaulted; for example, a
        // request with no query string renders a DIN_LANG page at MEDIUM_300_DPI with boundary
        // lines and scissors and no separation text.
        return qrInvoiceApi.paymentPart(accept, language, fontFamily, pageSize, resolution, boundaryLines, boundaryLineScissors, boundaryLineSeparationText, qrInvoice);
    }

    // The query parameter is named size but binds to qrCodeSize and has no default, so omitting it
    // yields null and the implementation falls back to the resolution parameter; a value of 0 or
    // more instead fixes the pixel size and resolution is ignored. As with the payment part,
    // Accept is mandatory and must be one of the listed produced types.
    @Override
    @ApiOperation(
            value = "Create the Swiss QR Code from the given parameters",
            notes = "",
            response = byte[].class,
            tags = {},
            httpMethod = "POST")
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "The QR code in the requested output format.",
                            response = byte[].class),

                    @ApiResponse(
                            code = 400,
                            message = "If the parameters do not validate.",
                            response = String.class)})
    @PostMapping(
            value = "/swiss-qr-code",
            produces = {MediaType.APPLICATION_PDF_VALUE, MediaType.IMAGE_PNG_VALUE, MediaType.IMAGE_GIF_VALUE, MediaType.IMAGE_JPEG_VALUE, "image/bmp", "image/tiff"},
            consumes = {MediaType.APPLICATION_JSON_VALUE})
    @ResponseBody
    public ResponseEntity<?> swissQrCode(
            @ApiParam(hidden = true) @RequestHeader("Accept") String accept,
            @ApiParam(
                    value = "Output Resolution",
                    defaultValue = "MEDIUM_300_DPI") @RequestParam(
                    value = "resolution",
                    required = false,
                    defaultValue = "MEDIUM_300_DPI") OutputResolutionEnum resolution,
            @ApiParam(
                    value = "Desired QR Code size (in pixels)",
                    required = false) @RequestParam(
                    value = "size",
                    required = false) Integer qrCodeSize,
            @ApiParam(
                    value = "QrInvoice",
                    required = true,
                    name = "QrInvoice") @RequestBody QrInvoice qrInvoice) {
        // The header value is forwarded verbatim, so a compound Accept list reaches the format
        // lookup as one string.
        return qrInvoiceApi.swissQrCode(accept, resolution, qrCodeSize, qrInvoice);
    }

    // Unlike the other two endpoints this one takes no Accept header or query parameters and
    // produces only text/plain; the body is the Swiss Payments Code string, or a plain-text error
    // with status 400.
    @Override
    @ApiOperation(
            value = "Create the Swiss Payments Code from the given parameters",
            notes = "",
            response = String.class,
            tags = {},
            httpMethod = "POST")
    @ApiResponses(
            value = {
                    @ApiResponse(
                            code = 200,
                            message = "The raw Swiss Payments Code (SPC)",
                            response = String.class),

                    @ApiResponse(
                            code = 400,
                            message = "If the parameters do not validate.",
                            response = String.class)})
    @PostMapping(
            value = "/swiss-payments-code",
            produces = {MediaType.TEXT_PLAIN_VALUE},
            consumes = {MediaType.APPLICATION_JSON_VALUE})
    @ResponseBody
    public ResponseEntity<String> swissPaymentsCode(@RequestBody QrInvoice qrInvoice) {
        return qrInvoiceApi.swissPaymentsCode(qrInvoice);
    }

}
