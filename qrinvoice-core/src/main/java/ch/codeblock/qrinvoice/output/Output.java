package ch.codeblock.qrinvoice.output;

import ch.codeblock.qrinvoice.OutputFormat;

/**
 * A created document: its bytes in the output format.
 */
public abstract class Output {

	private final OutputFormat outputFormat;
	private final byte[] data;

	protected Output(final OutputFormat outputFormat, final byte[] data) {
		this.outputFormat = outputFormat;
		// The array is kept as passed and handed out by getData without a copy, so a change made
		// by a caller shows in this output.
		this.data = data;
	}

	public OutputFormat getOutputFormat() {
		return outputFormat;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * @return the size of the data in bytes
	 */
	public int getSize() {
		// Throws NullPointerException if the output was built with null data.
		return data.length;
	}
}
