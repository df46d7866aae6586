/*
 * Root unchecked exception of the library, carrying a message and optionally the causing
 * throwable.
 */
package ch.codeblock.qrinvoice;

public class BaseException extends RuntimeException {

	public BaseException(final String message) {
		super(message);
	}

	public BaseException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
