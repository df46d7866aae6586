/*
 * Exception that carries a BulkValidationResult. Its message is the result's error summary, in the
 * default form or for a given locale.
 */
package ch.codeblock.qrinvoice.bulk.model.validation;

import ch.codeblock.qrinvoice.BaseException;

import java.util.Locale;

public class BulkValidationException extends BaseException {

    private static final long serialVersionUID = -5041306089668923762L;
    private final BulkValidationResult bulkValidationResult;

    public BulkValidationException(final BulkValidationResult bulkValidationResult) {
        // The summary is read before the field is set, so a null result throws
        // NullPointerException here.
        super(bulkValidationResult.getValidationErrorSummary());
        this.bulkValidationResult = bulkValidationResult;
    }

    /**
     * The result is kept whole so callers can inspect it through getBulkValidationResult.
     */
    public BulkValidationException(final BulkValidationResult bulkValidationResult, final Locale validationLocale) {
        super(bulkValidationResult.getValidationErrorSummary(validationLocale));
        this.bulkValidationResult = bulkValidationResult;
    }

    public BulkValidationResult getBulkValidationResult() {
        return bulkValidationResult;
    }
}
