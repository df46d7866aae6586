package ch.codeblock.qrinvoice.output;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.OutputFormat;
import ch.codeblock.qrinvoice.TechnicalException;
import ch.codeblock.qrinvoice.fonts.FontManager;
import ch.codeblock.qrinvoice.fonts.FontStyle;

import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2D;
import de.rototor.pdfbox.graphics2d.PdfBoxGraphics2DFontTextDrawer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

/**
 * Runs one Java2D drawing, in points from the top left corner, into a one page PDF (vector, fonts embedded, text kept
 * as text) or into an image written with ImageIO.
 */
public final class Renderer {

	/**
	 * A point is 1/72 inch, so pixelsPerPoint × 72 is the dpi: 300 dpi needs about 4.1667 pixels
	 * per point.
	 */
	private static final double POINTS_PER_INCH = 72;
	private static final double MILLIMETERS_PER_INCH = 25.4;

	/**
	 * @param pixelsPerPoint scale of raster formats, ignored for PDF
	 * @param fontFamily the fonts to embed into a PDF, null if nothing is written
	 */
	public static byte[] render(final OutputFormat outputFormat, final float widthPt, final float heightPt, final double pixelsPerPoint,
			final FontFamily fontFamily, final Consumer<Graphics2D> painter) {
		try {
			// Only IOException becomes a TechnicalException. Runtime exceptions from the painter
			// pass through unchanged.
			return outputFormat.isRaster() ? raster(outputFormat, widthPt, heightPt, pixelsPerPoint, painter) : pdf(widthPt, heightPt, fontFamily, painter);
		} catch (final IOException e) {
			throw new TechnicalException("Output " + outputFormat + " could not be created: " + e.getMessage(), e);
		}
	}

	private static byte[] pdf(final float widthPt, final float heightPt, final FontFamily fontFamily, final Consumer<Graphics2D> painter) throws IOException {
		// Resources close in reverse order, the font drawer before the document.
		try (PDDocument document = new PDDocument(); EmbeddingFontTextDrawer fontTextDrawer = new EmbeddingFontTextDrawer(fontFamily)) {
			final PDPage page = new PDPage(new PDRectangle(widthPt, heightPt));
			document.addPage(page);
			// PdfBoxGraphics2D draws into a form XObject, which shows on the page only once it is
			// drawn into the page's content stream below.
			final PdfBoxGraphics2D g = new PdfBoxGraphics2D(document, widthPt, heightPt);
			g.setFontTextDrawer(fontTextDrawer);
			try {
				painter.accept(g);
			} finally {
				// Disposed before getXFormObject is read, so the form's content is complete.
				g.dispose();
			}
			try (PDPageContentStream contentStream = new PDPageContentStream(document, page)) {
				contentStream.drawForm(g.getXFormObject());
			}
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	private static byte[] raster(final OutputFormat outputFormat, final float widthPt, final float heightPt, final double pixelsPerPoint,
			final Consumer<Graphics2D> painter) throws IOException {
		// RGB without alpha: JPEG and BMP cannot write an alpha channel
		final BufferedImage image = new BufferedImage((int) Math.round(widthPt * pixelsPerPoint), (int) Math.round(heightPt * pixelsPerPoint),
				BufferedImage.TYPE_INT_RGB);
		// For example, the 210 mm slip is 595.3 pt wide, and at 300 dpi that gives 595.3 × 4.1667
		// ≈ 2480 pixels.
		final Graphics2D g = image.createGraphics();
		try {
			// TYPE_INT_RGB starts black, and the painter only draws on top, so the background is
			// filled white first.
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			// The painter draws in points as it does for PDF, and this scale turns points into
			// pixels.
			g.scale(pixelsPerPoint, pixelsPerPoint);
			painter.accept(g);
		} finally {
			g.dispose();
		}

		// The first writer registered for the file extension is used.
		final Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(outputFormat.getFileExtension());
		if (!writers.hasNext()) {
			throw new TechnicalException("No image writer found for " + outputFormat);
		}
		final ImageWriter writer = writers.next();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream imageOut = ImageIO.createImageOutputStream(out)) {
			final ImageWriteParam param = writer.getDefaultWriteParam();
			if (outputFormat == OutputFormat.TIFF) {
				// uncompressed, an A4 page at 600 dpi takes 100 MB
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionType("LZW");
			}
			// The metadata is made for this image type and param, and it gets the resolution
			// before writing.
			final IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
			setResolution(outputFormat, metadata, pixelsPerPoint * POINTS_PER_INCH);
			writer.setOutput(imageOut);
			writer.write(null, new IIOImage(image, null, metadata), param);
		} finally {
			writer.dispose();
		}
		// Read only after the image stream is closed, which flushes the last bytes into out.
		return out.toByteArray();
	}

	/**
	 * Stores the dpi in PNG, JPEG and TIFF images, so that they print at their size. The JDK's PNG writer reads the
	 * standard pixel size as pixels per millimetre (its documented inverse for TIFF), the JPEG writer rounds it away,
	 * so JPEG gets its JFIF density.
	 */
	private static void setResolution(final OutputFormat outputFormat, final IIOMetadata metadata, final double dpi) throws IIOInvalidTreeException {
		if (outputFormat == OutputFormat.JPEG) {
			final String format = metadata.getNativeMetadataFormatName();
			final IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree(format);
			// The default metadata of the JDK JPEG writer holds an app0JFIF node for an RGB image.
			final IIOMetadataNode jfif = (IIOMetadataNode) tree.getElementsByTagName("app0JFIF").item(0);
			// resUnits 1 means dots per inch in JFIF. The densities are whole numbers, so 4.1667
			// pixels per point gives 300.
			jfif.setAttribute("resUnits", "1");
			jfif.setAttribute("Xdensity", Long.toString(Math.round(dpi)));
			jfif.setAttribute("Ydensity", Long.toString(Math.round(dpi)));
			metadata.setFromTree(format, tree);
		} else if (outputFormat == OutputFormat.PNG || outputFormat == OutputFormat.TIFF) {
			// At 300 dpi PNG gets 300 / 25.4 ≈ 11.81 and TIFF 25.4 / 300 ≈ 0.0847.
			final double pixelSize = outputFormat == OutputFormat.PNG ? dpi / MILLIMETERS_PER_INCH : MILLIMETERS_PER_INCH / dpi;
			final IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
			for (final String name : new String[] {"HorizontalPixelSize", "VerticalPixelSize"}) {
				final IIOMetadataNode node = new IIOMetadataNode(name);
				node.setAttribute("value", Double.toString(pixelSize));
				dimension.appendChild(node);
			}
			final IIOMetadataNode root = new IIOMetadataNode(IIOMetadataFormatImpl.standardMetadataFormatName);
			root.appendChild(dimension);
			// Merged, not set, so the other default entries of the standard tree stay.
			metadata.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, root);
		}
	}

	/**
	 * Embeds the font family's fonts (as subsets) and writes text with them; text in other fonts is drawn as shapes.
	 */
	private static final class EmbeddingFontTextDrawer extends PdfBoxGraphics2DFontTextDrawer {
		private final FontFamily fontFamily;
		/**
		 * PDFonts belong to one document, and each PDF gets its own drawer, so the cache is never
		 * shared between documents.
		 */
		private final Map<FontStyle, PDFont> fonts = new EnumMap<>(FontStyle.class);

		private EmbeddingFontTextDrawer(final FontFamily fontFamily) {
			this.fontFamily = fontFamily;
		}

		@Override
		protected boolean hasDynamicFontMapping() {
			return true;
		}

		@Override
		protected PDFont mapFont(final Font font, final IFontTextDrawerEnv env) {
			if (fontFamily == null) {
				// Null makes the text be drawn as shapes.
				return null;
			}
			for (final FontStyle fontStyle : FontStyle.values()) {
				// Matching is by font name, so the family's font at any size maps to the same
				// embedded font.
				if (FontManager.getFont(fontFamily, fontStyle).getFontName().equals(font.getFontName())) {
					PDFont pdFont = fonts.get(fontStyle);
					if (pdFont == null) {
						try {
							// Each style is loaded at most once per document. A failed load is not
							// cached, so it is tried again at each use.
							pdFont = PDType0Font.load(env.getDocument(), new ByteArrayInputStream(FontManager.getFontData(fontFamily, fontStyle)));
						} catch (final IOException e) {
							// e.g. OpenType with CFF outlines, which PDFBox cannot embed: the text is drawn as shapes
							return null;
						}
						fonts.put(fontStyle, pdFont);
					}
					return pdFont;
				}
			}
			return null;
		}
	}

	private Renderer() {
	}
}
