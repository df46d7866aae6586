package ch.codeblock.qrinvoice.qrcode;

import ch.codeblock.qrinvoice.TechnicalException;
import ch.codeblock.qrinvoice.paymentpartreceipt.LayoutDefinitions;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Draws the Swiss QR code: the Swiss Payments Code text in UTF-8 at error correction level M, without quiet zone,
 * with the Swiss cross in its centre.
 */
public final class SwissQrCode {

	/** the Swiss cross: white border, black square, white cross; the cross measures 20/32 and its arms 6/32 of the black square */
	private static final double CROSS_BORDER = 0.5 / LayoutDefinitions.SWISS_CROSS_SIZE;
	private static final double CROSS_LENGTH = 20d / 32;
	private static final double CROSS_ARM_WIDTH = 6d / 32;

	/**
	 * Draws the QR code of the text into the square at (x, y) of the given size, in user space units.
	 */
	public static void draw(final Graphics2D g, final String swissPaymentsCode, final double x, final double y, final double size) {
		final ByteMatrix matrix = encode(swissPaymentsCode);
		final int modules = matrix.getWidth();
		// Without a quiet zone the modules fill the whole square; a 25-module code drawn 46 mm
		// wide gives 1.84 mm per module.
		final double moduleSize = size / modules;
		final Path2D.Double path = new Path2D.Double();
		for (int row = 0; row < modules; row++) {
			int column = 0;
			// Each run of dark modules in a row becomes one rectangle, so neighbours leave no
			// seams and the path stays small.
			while (column < modules) {
				if (matrix.get(column, row) == 1) {
					final int start = column;
					while (column < modules && matrix.get(column, row) == 1) {
						column++;
					}
					path.append(new Rectangle2D.Double(x + start * moduleSize, y + row * moduleSize, (column - start) * moduleSize, moduleSize), false);
				} else {
					column++;
				}
			}
		}
		final Object antialiasing = g.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		// Antialiasing off keeps module edges sharp. The earlier hint is put back afterwards when
		// there was one.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setColor(Color.WHITE);
		// White ground first, so light modules are white whatever was drawn below.
		g.fill(new Rectangle2D.Double(x, y, size, size));
		g.setColor(Color.BLACK);
		g.fill(path);
		if (antialiasing != null) {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
		}
		// The cross keeps its share of the layout's QR code size at any drawn size.
		drawSwissCross(g, x + size / 2, y + size / 2, size * LayoutDefinitions.SWISS_CROSS_SIZE / LayoutDefinitions.QR_CODE_SIZE);
	}

	private static void drawSwissCross(final Graphics2D g, final double centerX, final double centerY, final double size) {
		g.setColor(Color.WHITE);
		g.fill(square(centerX, centerY, size, size));
		// The black square is inset by the border on each side.
		final double square = size * (1 - 2 * CROSS_BORDER);
		g.setColor(Color.BLACK);
		g.fill(square(centerX, centerY, square, square));
		g.setColor(Color.WHITE);
		g.fill(square(centerX, centerY, square * CROSS_LENGTH, square * CROSS_ARM_WIDTH));
		g.fill(square(centerX, centerY, square * CROSS_ARM_WIDTH, square * CROSS_LENGTH));
		// Leaves g drawing black for the caller.
		g.setColor(Color.BLACK);
	}

	private static Rectangle2D square(final double centerX, final double centerY, final double width, final double height) {
		return new Rectangle2D.Double(centerX - width / 2, centerY - height / 2, width, height);
	}

	private static ByteMatrix encode(final String swissPaymentsCode) {
		try {
			// Encoding failures surface as TechnicalException with the cause kept.
			return Encoder.encode(swissPaymentsCode, ErrorCorrectionLevel.M, Map.of(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name())).getMatrix();
		} catch (final WriterException e) {
			throw new TechnicalException("The Swiss QR code could not be created: " + e.getMessage(), e);
		}
	}

	private SwissQrCode() {
	}
}
