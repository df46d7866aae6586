/*
 * Serves complete example QR invoices as JSON, built at request time rather than stored. The JSON
 * endpoints each hand a hard-coded Swiss Payments Code text to toResponseModel, which parses it,
 * maps it to the core invoice model and then to the REST QrInvoice. The JSON therefore reflects
 * what the parser and both mappers currently produce. The bulk list reuses the six single-invoice
 * texts, and the CSV and XLSX endpoints return example input files through ResponseHelper as
 * downloads.
 */
package ch.codeblock.qrinvoice.rest.api.v2;

import ch.codeblock.qrinvoice.bulk.csv.Csv;
import ch.codeblock.qrinvoice.bulk.excel.Xlsx;
import ch.codeblock.qrinvoice.model.SwissPaymentsCode;
import ch.codeblock.qrinvoice.model.mapper.SwissPaymentsCodeToModelMapper;
import ch.codeblock.qrinvoice.model.parser.SwissPaymentsCodeParser;
import ch.codeblock.qrinvoice.rest.api.annotation.ExposedApi;
import ch.codeblock.qrinvoice.rest.api.v2.helper.ResponseHelper;
import ch.codeblock.qrinvoice.rest.model.OutboundModelMapper;
import ch.codeblock.qrinvoice.rest.model.QrInvoice;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@ExposedApi
@RestController
@RequestMapping("/v2/examples/qr-invoice")
@Tag(name = "00 Example Data")
public class ExampleQrInvoiceController {
    /**
     * The SPC text holds one field per line, separated by \n: header, version and coding, account,
     * seven creditor lines, seven empty ultimate-creditor lines, amount, currency, seven debtor
     * lines, reference type and reference, message, the EPD trailer, then billing information and
     * two alternative-procedure lines, all filled only in this example.
     */
    @Operation(summary = "QrInvoice - Example with QR Reference")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "with-qr-reference", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> qrReference() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH4431999123000889012\nS\nRobert Schneider AG\nRue du Lac\n1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n1949.75\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nQRR\n210000000003139471430009017\nInstruction of 03.04.2019\nEPD\n//S1/10/10201409/11/190512/20/1400.000-53/30/106017086/31/180508/32/7.7/40/2:10;0:30\nName AV1: UV;UltraPay005;12345\nName AV2: XY;XYService;54321"));
    }

    /**
     * Reference type SCOR with an empty message line; the text ends in three empty fields after
     * EPD.
     */
    @Operation(summary = "QrInvoice - Example with Creditor Reference")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "with-creditor-reference", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> creditorReference() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH5800791123000889012\nS\nRobert Schneider AG\nRue du Lac\n1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n199.95\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nSCOR\nRF18539007547034\n\nEPD\n\n\n"));
    }

    @Operation(summary = "QrInvoice - Example without Reference Number")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "without-reference", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> nonReference() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH3709000000304442225\nS\nRobert Schneider AG\nRue du Lac\n1268/2/22\n2501\nBiel\nCH\n\n\n\n\n\n\n\n3949.75\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nNON\n\nRechnung Nr. 3139 f\u00fcr Gartenarbeiten und Entsorgung Schnittmaterial\nEPD\n\n\n"));
    }

    /**
     * The amount line before CHF is empty, which is how an invoice without an amount is expressed.
     */
    @Operation(summary = "QrInvoice - Example without Amount")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "without-amount", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> withoutAmount() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH4431999123000889012\nS\nSalvation Army Foundation Switzerland\n\n\n3000\nBerne\nCH\n\n\n\n\n\n\n\n\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nQRR\n210000000003139471430009017\nDonation to the Winterfest Campaign\nEPD\n\n\n"));
    }

    /**
     * The amount and all seven debtor lines are empty, so CHF is followed directly by the NON
     * reference type.
     */
    @Operation(summary = "QrInvoice - Example without Amount and Debtor (blank)")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "blank", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> blank() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH3709000000304442225\nS\nSalvation Army Foundation Switzerland\n\n\n3000\nBerne\nCH\n\n\n\n\n\n\n\n\nCHF\n\n\n\n\n\n\n\nNON\n\nDonation to the Winterfest Campaign\nEPD\n\n\n"));
    }

    /**
     * Address type K instead of S: street and house number share the first address line, postal
     * code and town share the second, and the next two lines stay empty, for both creditor and
     * debtor.
     */
    @Operation(summary = "QrInvoice - Example with combined address")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "combined-address", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<QrInvoice> qrReferenceCombinedAddress() {
        return ResponseEntity.ok(toResponseModel(
                "SPC\n0200\n1\nCH4431999123000889012\nK\nRobert Schneider AG\nRue du Lac 1268\n2501 Biel\n\n\nCH\n\n\n\n\n\n\n\n1949.75\nCHF\nK\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse 28\n9400 Rorschach\n\n\nCH\nQRR\n210000000003139471430009017\nInstruction of 03.04.2019\nEPD\n\n\n"));
    }

    /**
     * Holds the same six texts as the single-invoice endpoints, in the order combined-address,
     * blank, without-amount, without-reference, with-creditor-reference, with-qr-reference; each
     * is parsed again on every call, and a change to one example must be made in both places.
     */
    @Operation(summary = "QrInvoice - Example with a list of QR invoices")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoices")})
    @GetMapping(value = "bulk/list", consumes = MediaType.ALL_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public @ResponseBody ResponseEntity<List<QrInvoice>> list() {
        return ResponseEntity.ok(Arrays.asList(
                toResponseModel(
                        "SPC\n0200\n1\nCH4431999123000889012\nK\nRobert Schneider AG\nRue du Lac 1268\n2501 Biel\n\n\nCH\n\n\n\n\n\n\n\n1949.75\nCHF\nK\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse 28\n9400 Rorschach\n\n\nCH\nQRR\n210000000003139471430009017\nInstruction of 03.04.2019\nEPD\n\n\n"),
                toResponseModel(
                        "SPC\n0200\n1\nCH3709000000304442225\nS\nSalvation Army Foundation Switzerland\n\n\n3000\nBerne\nCH\n\n\n\n\n\n\n\n\nCHF\n\n\n\n\n\n\n\nNON\n\nDonation to the Winterfest Campaign\nEPD\n\n\n"),
                toResponseModel(
                        "SPC\n0200\n1\nCH4431999123000889012\nS\nSalvation Army Foundation Switzerland\n\n\n3000\nBerne\nCH\n\n\n\n\n\n\n\n\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nQRR\n210000000003139471430009017\nDonation to the Winterfest Campaign\nEPD\n\n\n"),
                toResponseModel(
                        "SPC\n0200\n1\nCH3709000000304442225\nS\nRobert Schneider AG\nRue du Lac\n1268/2/22\n2501\nBiel\nCH\n\n\n\n\n\n\n\n3949.75\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nNON\n\nRechnung Nr. 3139 f\u00fcr Gartenarbeiten und Entsorgung Schnittmaterial\nEPD\n\n\n"),
                toResponseModel(
                        "SPC\n0200\n1\nCH5800791123000889012\nS\nRobert Schneider AG\nRue du Lac\n1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n199.95\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nSCOR\nRF18539007547034\n\nEPD\n\n\n"),
                toResponseModel(
                        "SPC\n0200\n1\nCH4431999123000889012\nS\nRobert Schneider AG\nRue du Lac\n1268\n2501\nBiel\nCH\n\n\n\n\n\n\n\n1949.75\nCHF\nS\nPia-Maria Rutschmann-Schnyder\nGrosse Marktgasse\n28\n9400\nRorschach\nCH\nQRR\n210000000003139471430009017\nInstruction of 03.04.2019\nEPD\n//S1/10/10201409/11/190512/20/1400.000-53/30/106017086/31/180508/32/7.7/40/2:10;0:30\nName AV1: UV;UltraPay005;12345\nName AV2: XY;XYService;54321")));
    }

    /**
     * Returns the example CSV as a file named example.csv built by a fresh ResponseHelper; an
     * IOException while building it propagates out of the handler.
     */
    @Operation(summary = "QrInvoice - Example CSV file that is used as input for bulk operation")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "bulk/csv", consumes = MediaType.ALL_VALUE, produces = MediaType.TEXT_PLAIN_VALUE)
    public @ResponseBody
    ResponseEntity<?> csv() throws IOException {
        return new ResponseHelper().buildResponse(Csv.getExample(), "example.csv");
    }

    /**
     * Works like csv, but with the example workbook, the file name example.xlsx and the XLSX media
     * type.
     */
    @Operation(summary = "QrInvoice - Example Excel (XLSX) file that is used as input for bulk operation")
    @ApiResponses({@ApiResponse(responseCode = "200", description = "QrInvoice")})
    @GetMapping(value = "bulk/xlsx", consumes = MediaType.ALL_VALUE, produces = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
    public @ResponseBody
    ResponseEntity<?> xlsx() throws IOException {
        return new ResponseHelper().buildResponse(Xlsx.getExample(), "example.xlsx");
    }

    /**
     * Parsing and both mapping steps run in this order with nothing caught, so if a changed
     * example text fails to parse or map, the exception surfaces from the calling endpoint.
     */
    private QrInvoice toResponseModel(final String spcString) {
        final SwissPaymentsCode spc = SwissPaymentsCodeParser.create().parse(spcString);
        final ch.codeblock.qrinvoice.model.QrInvoice qrInvoice = SwissPaymentsCodeToModelMapper.create().map(spc);
        return OutboundModelMapper.create().map(qrInvoice);
    }

}
