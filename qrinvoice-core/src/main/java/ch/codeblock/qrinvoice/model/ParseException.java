package ch.codeblock.qrinvoice.model;

import ch.codeblock.qrinvoice.BaseException;

/**
 * Raised when a Swiss Payments Code text or one of its codes cannot be read.
 */
public class ParseException extends BaseException {
	/**
	 * Thrown by AddressType.parse and ReferenceType.parse for an unknown code.
	 */
	public ParseException(final String message) {
		super(message);
	}

	public ParseException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
