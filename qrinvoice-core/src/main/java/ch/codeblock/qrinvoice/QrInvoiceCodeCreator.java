package ch.codeblock.qrinvoice;

import ch.codeblock.qrinvoice.layout.DimensionUnitUtils;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.mapper.ModelToSwissPaymentsCodeMapper;
import ch.codeblock.qrinvoice.output.QrCode;
import ch.codeblock.qrinvoice.output.Renderer;
import ch.codeblock.qrinvoice.paymentpartreceipt.LayoutDefinitions;
import ch.codeblock.qrinvoice.qrcode.SwissQrCode;

import java.util.Objects;

/**
 * Creates the Swiss QR code of a QR invoice, or its Swiss Payments Code text.
 */
public final class QrInvoiceCodeCreator {

	private QrInvoice qrInvoice;
	private OutputFormat outputFormat = OutputFormat.PNG;
	private OutputResolution outputResolution = OutputResolution.MEDIUM_300_DPI;
	/**
	 * Null means the size follows from the output resolution instead.
	 */
	private Integer desiredQrCodeSize;

	public static QrInvoiceCodeCreator create() {
		return new QrInvoiceCodeCreator();
	}

	public QrInvoiceCodeCreator qrInvoice(final QrInvoice qrInvoice) {
		this.qrInvoice = qrInvoice;
		return this;
	}

	public QrInvoiceCodeCreator outputFormat(final OutputFormat outputFormat) {
		this.outputFormat = outputFormat;
		return this;
	}

	/**
	 * The QR code of raster formats measures 46 mm at this resolution.
	 */
	public QrInvoiceCodeCreator outputResolution(final OutputResolution outputResolution) {
		this.outputResolution = outputResolution;
		return this;
	}

	/**
	 * @param pixels width and height of the QR code of raster formats, instead of 46 mm at the output resolution
	 */
	public QrInvoiceCodeCreator desiredQrCodeSize(final int pixels) {
		this.desiredQrCodeSize = pixels;
		return this;
	}

	public String createSwissPaymentsCode() {
		// Fails here with the message "qrInvoice" rather than somewhere inside the mapper.
		Objects.requireNonNull(qrInvoice, "qrInvoice");
		return ModelToSwissPaymentsCodeMapper.create().map(qrInvoice).toSwissPaymentsCodeString();
	}

	public QrCode createQrCode() {
		final String swissPaymentsCode = createSwissPaymentsCode();
		// The code is drawn in points, while the layout size is in millimetres.
		final float sizePt = DimensionUnitUtils.millimetersToPoints(LayoutDefinitions.QR_CODE_SIZE);
		// The pixel size divided by the point size gives the render scale; 46 mm at 300 dpi is 543
		// px over about 130.4 pt, a scale of about 4.17.
		final double pixels = desiredQrCodeSize != null ? desiredQrCodeSize
				: Math.round(DimensionUnitUtils.millimetersToPoints(LayoutDefinitions.QR_CODE_SIZE, outputResolution.getDpi()));
		final byte[] data = Renderer.render(outputFormat, sizePt, sizePt, pixels / sizePt, null,
				g -> SwissQrCode.draw(g, swissPaymentsCode, 0, 0, sizePt));
		return new QrCode(outputFormat, data);
	}
}
