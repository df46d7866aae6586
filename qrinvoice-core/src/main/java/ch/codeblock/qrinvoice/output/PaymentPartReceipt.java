package ch.codeblock.qrinvoice.output;

import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.PageSize;

/**
 * The payment part &amp; receipt of an invoice on a page.
 */
public class PaymentPartReceipt extends Output {

	private final PageSize pageSize;

	public PaymentPartReceipt(final PageSize pageSize, final OutputFormat outputFormat, final byte[] data) {
		super(outputFormat, data);
		// Stored as given; nothing here checks it against the data.
		this.pageSize = pageSize;
	}

	public PageSize getPageSize() {
		return pageSize;
	}
}
