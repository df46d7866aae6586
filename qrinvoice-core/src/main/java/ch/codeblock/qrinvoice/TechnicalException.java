/*
 * Unchecked exception for technical failures, such as a font that cannot be found, read or loaded.
 */
package ch.codeblock.qrinvoice;

public class TechnicalException extends BaseException {

	public TechnicalException(final String message) {
		super(message);
	}

	public TechnicalException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
