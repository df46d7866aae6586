/*
 * Declares the three invoice operations that both the Spring controller and its implementation
 * provide: a rendered payment part with receipt, a QR code image, and the raw Swiss Payments Code
 * text.
 */
package ch.codeblock.qrinvoice.rest.api;

import ch.codeblock.qrinvoice.rest.model.FontFamilyEnum;
import ch.codeblock.qrinvoice.rest.model.LanguageEnum;
import ch.codeblock.qrinvoice.rest.model.OutputResolutionEnum;
import ch.codeblock.qrinvoice.rest.model.PageSizeEnum;
import ch.codeblock.qrinvoice.rest.model.QrInvoice;

import org.springframework.http.ResponseEntity;

public interface QrInvoiceApi {

    ResponseEntity<?> paymentPart(
            String accept,
            LanguageEnum language,
            FontFamilyEnum fontFamily,
            PageSizeEnum pageSize,
            OutputResolutionEnum resolution,
            Boolean boundaryLines,
            Boolean boundaryLineScissors,
            Boolean boundaryLineSeparationText,
            QrInvoice qrInvoiceRest);


    /**
     * In the implementation, a non-null qrCodeSize of zero or more takes precedence over
     * resolution.
     */
    ResponseEntity<?> swissQrCode(
            String accept,
            OutputResolutionEnum resolution,
            Integer qrCodeSize,
            QrInvoice qrInvoiceRest);

    ResponseEntity<String> swissPaymentsCode(QrInvoice qrInvoiceRest);

}
