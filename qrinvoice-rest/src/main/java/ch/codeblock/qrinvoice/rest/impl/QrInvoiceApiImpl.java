/*
 * Implements the invoice operations behind the REST controller: each call converts the REST model
 * through ModelMapper, logs it, drives one of the library's creators and wraps the result in an
 * HTTP response. The two rendering endpoints first resolve the Accept header to an OutputFormat
 * and answer 400 before any mapping if it is unknown. Library BaseExceptions become a 400 with the
 * exception message as plain text, while successful renderings are returned as attachments whose
 * file name is derived from the output type.
 */
package ch.codeblock.qrinvoice.rest.impl;

import ch.codeblock.qrinvoice.BaseException;
import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.OutputResolution;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.QrInvoiceCodeCreator;
import ch.codeblock.qrinvoice.QrInvoicePaymentPartReceiptCreator;
import ch.codeblock.qrinvoice.output.Output;
import ch.codeblock.qrinvoice.output.PaymentPartReceipt;
import ch.codeblock.qrinvoice.output.QrCode;
import ch.codeblock.qrinvoice.rest.api.QrInvoiceApi;
import ch.codeblock.qrinvoice.rest.model.FontFamilyEnum;
import ch.codeblock.qrinvoice.rest.model.LanguageEnum;
import ch.codeblock.qrinvoice.rest.model.OutputResolutionEnum;
import ch.codeblock.qrinvoice.rest.model.PageSizeEnum;
import ch.codeblock.qrinvoice.rest.model.QrInvoice;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;

@Component
public class QrInvoiceApiImpl implements QrInvoiceApi {

    private final ModelMapper modelMapper;
    /**
     * Logs the mapped invoice with its request parameters, and handled library exceptions, both at
     * info level.
     */
    private Logger logger = LoggerFactory.getLogger(QrInvoiceApiImpl.class);

    @Autowired
    public QrInvoiceApiImpl(final ModelMapper modelMapper) {
        this.modelMapper = modelMapper;
    }

    @Override
    public ResponseEntity<?> paymentPart(
            String accept,
            LanguageEnum languageEnum,
            FontFamilyEnum fontFamilyEnum,
            PageSizeEnum pageSizeEnum,
            OutputResolutionEnum resolution,
            Boolean boundaryLines,
            Boolean boundaryLineScissors,
            Boolean boundaryLineSeparationText,
            QrInvoice qrInvoiceRest) {

        final Map<String, Object> logParams = new HashMap<>();
        logParams.put("accept", accept);
        logParams.put("languageEnum", languageEnum);
        logParams.put("fontFamilyEnum", fontFamilyEnum);
        logParams.put("pageSizeEnum", pageSizeEnum);
        logParams.put("resolution", resolution);
        logParams.put("boundaryLines", boundaryLines);
        logParams.put("boundaryLineScissors", boundaryLineScissors);
        logParams.put("boundaryLineSeparationTex", boundaryLineSeparationText);

        // The format is resolved before the body is mapped, so an unsupported Accept value is
        // answered without touching the invoice data.
        final Optional<OutputFormat> optionalOutputFormat = OutputFormat.getByMimeType(accept);
        if (!optionalOutputFormat.isPresent()) {
            return requestedMimeTypeNotSupported(accept);
        }

        try {
            final ch.codeblock.qrinvoice.model.QrInvoice qrInvoice = modelMapper.createQrInvoice(qrInvoiceRest);
            log(qrInvoice, logParams);

            // The Locale language comes from the enum constant name, and Locale lowercases it, so
            // a constant named DE would give the language de.
            final Locale language = new Locale(languageEnum.name());
            // Only fontFamily has a null fallback; pageSize and resolution are dereferenced
            // directly, relying on the controller's defaults for non-null values.
            final FontFamily fontFamily = fontFamilyEnum != null ? FontFamily.valueOf(fontFamilyEnum.name()) : FontFamily.LIBERATION_SANS;
            final PageSize pageSize = PageSize.valueOf(pageSizeEnum.getCode());
            final OutputFormat outputFormat = optionalOutputFormat.get();
            final OutputResolution outputResolution = OutputResolution.valueOf(resolution.getCode());
            // These fallbacks mirror the controller defaults (boundary lines on, scissors on,
            // separation text off) for callers that pass null.
            final boolean _boundaryLines = boundaryLines != null ? boundaryLines : true;
            final boolean _boundaryLineScissors = boundaryLineScissors != null ? boundaryLineScissors : true;
            final boolean _boundaryLineSeparationText = boundaryLineSeparationText != null ? boundaryLineSeparationText : false;

            PaymentPartReceipt paymentPartReceipt = QrInvoicePaymentPartReceiptCreator.create()
                    .qrInvoice(qrInvoice)
                    .locale(language)
                    .fontFamily(fontFamily)
                    .pageSize(pageSize)
                    .outputFormat(outputFormat)
                    .outputResolution(outputResolution)
                    .boundaryLines(_boundaryLines)
                    .boundaryLineScissors(_boundaryLineScissors)
                    .boundaryLineSeparationText(_boundaryLineSeparationText)
                    .createPaymentPartReceipt();

            return buildResponse(paymentPartReceipt);
        } catch (BaseException be) {
            return buildExceptionResponse(be);
        }
    }

    @Override
    public ResponseEntity<?> swissQrCode(
            String accept,
            OutputResolutionEnum resolution,
            Integer qrCodeSize,
            QrInvoice qrInvoiceRest) {

        final Map<String, Object> logParams = new HashMap<>();
        logParams.put("accept", accept);
        logParams.put("resolution", resolution);

        final Optional<OutputFormat> outputFormat = OutputFormat.getByMimeType(accept);
        if (!outputFormat.isPresent()) {
            return requestedMimeTypeNotSupported(accept);
        }

        try {
            final ch.codeblock.qrinvoice.model.QrInvoice qrInvoice = modelMapper.createQrInvoice(qrInvoiceRest);
            log(qrInvoice, logParams);

            final QrInvoiceCodeCreator qrInvoiceCodeCreator = QrInvoiceCodeCreator.create()
                    .qrInvoice(qrInvoice)
                    .outputFormat(outputFormat.get());

            // Size and resolution are alternatives: a size of 0 or more, e.g. 500, calls
            // desiredQrCodeSize(500) and never reads resolution, while null or a negative size
            // such as -1 uses the resolution instead.
            if (qrCodeSize != null && qrCodeSize > -1) {
                qrInvoiceCodeCreator.desiredQrCodeSize(qrCodeSize);
            } else {
                qrInvoiceCodeCreator.outputResolution(OutputResolution.valueOf(resolution.getCode()));
            }

            final QrCode qrCode = qrInvoiceCodeCreator.createQrCode();
            return buildResponse(qrCode);
        } catch (BaseException be) {
            return buildExceptionResponse(be);
        }
    }

    /**
     * The file name is the runtime class's simple name plus the format's extension, e.g.
     * QrCode.png when the class is QrCode and the extension is png.
     */
    private ResponseEntity<?> buildResponse(QrCode output) {
        return buildResponse(output, String.format(
                "%s.%s",
                output.getClass().getSimpleName(),
                output.getOutputFormat().getFileExtension()));
    }

    /**
     * Adds the page size, rendered via its toString, between name and extension, e.g.
     * PaymentPartReceipt_DIN_LANG.pdf when that toString is DIN_LANG and the extension is pdf.
     */
    private ResponseEntity<?> buildResponse(PaymentPartReceipt output) {
        return buildResponse(output, String.format(
                "%s_%s.%s",
                output.getClass().getSimpleName(),
                output.getPageSize(),
                output.getOutputFormat().getFileExtension()));
    }

    /**
     * Serves the rendered data as an attachment with status 200; no Content-Type header is set
     * here.
     */
    private ResponseEntity<?> buildResponse(Output output, String fileName) {
        HttpHeaders headers = new HttpHeaders();
        headers.add("Content-Description", "File Transfer");
        headers.add("Content-Disposition", "attachment; filename=" + fileName);
        // The content length is taken from the output's reported size, so it has to match the
        // length of the data returned.
        headers.add("content-length", String.valueOf(output.getSize()));

        return ResponseEntity
                .ok()
                .headers(headers)
                .body(output.getData());
    }

    @Override
    public ResponseEntity<String> swissPaymentsCode(QrInvoice qrInvoiceRest) {
        try {
            // Same mapping and error handling as the rendering endpoints, but with no Accept check
            // because the result is plain text; the log line carries an empty parameter list.
            final ch.codeblock.qrinvoice.model.QrInvoice qrInvoice = new ModelMapper().createQrInvoice(qrInvoiceRest);
            log(qrInvoice, new HashMap<>());

            String spc = QrInvoiceCodeCreator.create()
                    .qrInvoice(qrInvoice)
                    .createSwissPaymentsCode();
            return ResponseEntity.ok(spc);
        } catch (BaseException be) {
            return buildExceptionResponse(be);
        }
    }

    /**
     * Logs the full exception at info level and returns 400 with the message as UTF-8 plain text;
     * it is typed as String so swissPaymentsCode can return it directly.
     */
    private ResponseEntity<String> buildExceptionResponse(BaseException be) {
        logger.info(be.getMessage(), be);
        return ResponseEntity
                .badRequest()
                .header("content-type", "text/plain;charset=UTF-8")
                .body(be.getMessage());
    }

    /**
     * Called by the two rendering endpoints before any mapping; the rejected Accept value is
     * quoted in the 400 body.
     */
    private ResponseEntity<?> requestedMimeTypeNotSupported(String accept) {
        return ResponseEntity.badRequest()
                .header("content-type", "text/plain;charset=UTF-8")
                .body(String.format("Requested MimeType (Accept Header) '%s' is not supported", accept));
    }

    /**
     * Builds one line like "invoice / params {accept=image/png, resolution=...}" only when info
     * logging is on, avoiding the string work otherwise; HashMap gives no fixed parameter order.
     */
    private void log(ch.codeblock.qrinvoice.model.QrInvoice qrInvoice, Map<String, Object> paramsToLog) {
        if (logger.isInfoEnabled()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(qrInvoice);
            sb.append(" / params {");

            // The flag puts a comma before every entry but the first, so an empty map yields " /
            // params {}".
            boolean first = true;
            for (Map.Entry<String, Object> entry : paramsToLog.entrySet()) {
                if (!first) {
                    sb.append(", ");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
                first = false;
            }

            sb.append("}");

            logger.info(sb.toString());
        }
    }

}
