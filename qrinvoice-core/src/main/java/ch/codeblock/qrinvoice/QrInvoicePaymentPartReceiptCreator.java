/*
 * Fluent builder that renders the payment part and receipt of one QR invoice. The setters only
 * store options in fields that have defaults (PDF, 300 dpi, DIN lang, Liberation Sans, German,
 * boundary lines enabled). createPaymentPartReceipt first derives the Swiss Payments Code text
 * through QrInvoiceCodeCreator. It then hands the invoice, that text and the options to a
 * PaymentPartReceiptDrawer, whose draw method Renderer calls on a page the size of pageSize.
 */
package ch.codeblock.qrinvoice;

import ch.codeblock.qrinvoice.layout.DimensionUnitUtils;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.output.PaymentPartReceipt;
import ch.codeblock.qrinvoice.output.Renderer;
import ch.codeblock.qrinvoice.paymentpartreceipt.BoundaryLines;
import ch.codeblock.qrinvoice.paymentpartreceipt.PaymentPartReceiptDrawer;

import java.util.Locale;

/**
 * Creates the payment part &amp; receipt of a QR invoice on a page of the chosen size, language and font.
 */
public final class QrInvoicePaymentPartReceiptCreator {

	/**
	 * Required: createPaymentPartReceipt fails with a NullPointerException naming qrInvoice while
	 * this is still null, before any drawing starts.
	 */
	private QrInvoice qrInvoice;
	private OutputFormat outputFormat = OutputFormat.PDF;
	private OutputResolution outputResolution = OutputResolution.MEDIUM_300_DPI;
	private PageSize pageSize = PageSize.DIN_LANG;
	private FontFamily fontFamily = FontFamily.LIBERATION_SANS;
	private Locale locale = Locale.GERMAN;
	private BoundaryLines boundaryLines = BoundaryLines.ENABLED;
	/**
	 * Both flags default to false and are passed unchanged to the drawer, next to boundaryLines.
	 */
	private boolean boundaryLineScissors;
	private boolean boundaryLineSeparationText;

	public static QrInvoicePaymentPartReceiptCreator create() {
		return new QrInvoicePaymentPartReceiptCreator();
	}

	public QrInvoicePaymentPartReceiptCreator qrInvoice(final QrInvoice qrInvoice) {
		this.qrInvoice = qrInvoice;
		return this;
	}

	public QrInvoicePaymentPartReceiptCreator outputFormat(final OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
		return this;
	}

	/**
	 * The dots per inch of raster formats.
	 */
	public QrInvoicePaymentPartReceiptCreator outputResolution(final OutputResolution outputResolution) {
		this.outputResolution = outputResolution;
		return this;
	}

	public QrInvoicePaymentPartReceiptCreator pageSize(final PageSize pageSize) {
		this.pageSize = pageSize;
		return this;
	}

	public QrInvoicePaymentPartReceiptCreator fontFamily(final FontFamily fontFamily) {
		this.fontFamily = fontFamily;
		return this;
	}

	/**
	 * @param locale German, French, Italian or English; null keeps German
	 */
	public QrInvoicePaymentPartReceiptCreator locale(final Locale locale) {
		this.locale = locale != null ? locale : Locale.GERMAN;
		return this;
	}

	public QrInvoicePaymentPartReceiptCreator boundaryLines(final BoundaryLines boundaryLines) {
		this.boundaryLines = boundaryLines;
		return this;
	}

	/**
	 * true maps to BoundaryLines.ENABLED and false to BoundaryLines.NONE, replacing any enum value
	 * set before.
	 */
	public QrInvoicePaymentPartReceiptCreator boundaryLines(final boolean boundaryLines) {
		return boundaryLines(boundaryLines ? BoundaryLines.ENABLED : BoundaryLines.NONE);
	}

	public QrInvoicePaymentPartReceiptCreator boundaryLineScissors(final boolean boundaryLineScissors) {
		this.boundaryLineScissors = boundaryLineScissors;
		return this;
	}

	public QrInvoicePaymentPartReceiptCreator boundaryLineSeparationText(final boolean boundaryLineSeparationText) {
		this.boundaryLineSeparationText = boundaryLineSeparationText;
		return this;
	}

	public PaymentPartReceipt createPaymentPartReceipt() {
		final String swissPaymentsCode = QrInvoiceCodeCreator.create().qrInvoice(qrInvoice).createSwissPaymentsCode();
		final PaymentPartReceiptDrawer drawer = new PaymentPartReceiptDrawer(qrInvoice, swissPaymentsCode, locale, fontFamily, pageSize, boundaryLines,
				boundaryLineScissors, boundaryLineSeparationText);
		// The page size goes from millimetres to points at 72 per inch, e.g. DIN lang 210 x 105 mm
		// gives about 595.3 x 297.6 pt. The scale dpi / 72 maps points to pixels, e.g. 300 dpi
		// gives about 4.17 pixels per point.
		final byte[] data = Renderer.render(outputFormat, DimensionUnitUtils.millimetersToPoints(pageSize.getWidth()),
				DimensionUnitUtils.millimetersToPoints(pageSize.getHeight()), outputResolution.getDpi() / 72d, fontFamily, drawer::draw);
		return new PaymentPartReceipt(pageSize, outputFormat, data);
	}
}
