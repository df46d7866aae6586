package ch.codeblock.qrinvoice.model.validation;

import ch.codeblock.qrinvoice.BaseException;

/**
 * Raised when a QR invoice breaks a rule of the QR-bill 2.0; the message names each field and its fault.
 */
public class ValidationException extends BaseException {
	/**
	 * The message is the "; "-joined list of faults collected by QrInvoiceValidator.
	 */
	public ValidationException(final String message) {
		super(message);
	}
}
