package ch.codeblock.qrinvoice.paymentpartreceipt;

/**
 * The separation lines drawn above the payment part &amp; receipt and between the receipt and the payment part.
 */
public enum BoundaryLines {
	/**
	 * No separation lines.
	 */
	NONE,
	/**
	 * Separation lines without the margin of ENABLED_WITH_MARGINS.
	 */
	ENABLED,
	/**
	 * The lines keep {@link LayoutDefinitions#BOUNDARY_LINE_MARGIN} away from the page edges, for printers that cannot
	 * print to the edge.
	 */
	ENABLED_WITH_MARGINS
}
