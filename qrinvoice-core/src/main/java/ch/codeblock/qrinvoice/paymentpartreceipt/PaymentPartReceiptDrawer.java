/*
 * Lays out the receipt and the payment part of one invoice with Java2D, measuring in points and
 * converting layout millimetres with mm. The constructor settles the locale, failing at once for
 * an unsupported language, and loads the regular and bold fonts. draw stores the Graphics2D in g,
 * moves the origin to the slip's top, draws both parts, moves back and then adds the separation
 * lines in page coordinates. Each part collects heading and value Blocks and hands them to
 * drawInformation, which wraps and shrinks them to fit its column. Every drawing helper goes
 * through g, so they work only during draw.
 */
package ch.codeblock.qrinvoice.paymentpartreceipt;

import static ch.codeblock.qrinvoice.paymentpartreceipt.LayoutDefinitions.*;

import ch.codeblock.qrinvoice.FontFamily;
import ch.codeblock.qrinvoice.PageSize;
import ch.codeblock.qrinvoice.fonts.FontManager;
import ch.codeblock.qrinvoice.fonts.FontStyle;
import ch.codeblock.qrinvoice.layout.DimensionUnitUtils;
import ch.codeblock.qrinvoice.model.AdditionalInformation;
import ch.codeblock.qrinvoice.model.Address;
import ch.codeblock.qrinvoice.model.AddressType;
import ch.codeblock.qrinvoice.model.PaymentAmountInformation;
import ch.codeblock.qrinvoice.model.PaymentReference;
import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.qrcode.SwissQrCode;
import ch.codeblock.qrinvoice.util.StringUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Draws the payment part &amp; receipt of a QR invoice on a page, with Java2D in points from the page's top left corner.
 */
public final class PaymentPartReceiptDrawer {

	/**
	 * Uses the identity transform with antialiasing and fractional metrics on, so width measures
	 * text without any Graphics2D, also in the static helpers.
	 */
	private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);
	/** baseline of a text line below the line's top, relative to the line height */
	private static final float BASELINE = 0.8f;
	/** space between a heading and its blank field, in points */
	private static final float FIELD_OFFSET = 2;
	/** the smallest share of the standard font sizes that overlong information is shrunk to */
	private static final float MIN_FONT_SCALE = 0.75f;

	private final QrInvoice qrInvoice;
	private final String swissPaymentsCode;
	private final Locale locale;
	private final PageSize pageSize;
	private final BoundaryLines boundaryLines;
	private final boolean scissors;
	private final boolean separationText;
	private final Font regular;
	private final Font bold;
	/**
	 * Set by draw and used by every drawing helper; calling them before draw fails on the null
	 * field.
	 */
	private Graphics2D g;

	public PaymentPartReceiptDrawer(final QrInvoice qrInvoice, final String swissPaymentsCode, final Locale locale, final FontFamily fontFamily,
			final PageSize pageSize, final BoundaryLines boundaryLines, final boolean scissors, final boolean separationText) {
		this.qrInvoice = qrInvoice;
		this.swissPaymentsCode = swissPaymentsCode;
		// Maps a locale such as Locale.GERMANY to GERMAN so that the Text lookups find their index
		// in SUPPORTED_LOCALES. An unsupported language throws here, before any drawing.
		this.locale = LayoutDefinitions.supportedLocale(locale);
		this.pageSize = pageSize;
		this.boundaryLines = boundaryLines;
		this.scissors = scissors;
		this.separationText = separationText;
		this.regular = FontManager.getFont(fontFamily, FontStyle.REGULAR);
		this.bold = FontManager.getFont(fontFamily, FontStyle.BOLD);
	}

	public void draw(final Graphics2D graphics) {
		this.g = graphics;
		g.setColor(Color.BLACK);
		final float slipTop = slipTop();
		// Both parts are laid out from the slip's top left corner. The shift is undone before the
		// boundary lines, which use page coordinates.
		g.translate(0, mm(slipTop));
		drawReceipt();
		drawPaymentPart();
		g.translate(0, -mm(slipTop));
		drawBoundaryLines(slipTop);
	}

	/**
	 * A4 and A5 carry the slip at the bottom; DIN lang is the slip, DIN lang cropped its upper 99 mm.
	 */
	private float slipTop() {
		// Heights are in millimetres, e.g. the 297 mm of A4 give a slip top of 192 mm; every other
		// page size starts the slip at the page top.
		return pageSize == PageSize.A4 || pageSize == PageSize.A5 ? pageSize.getHeight() - SLIP_HEIGHT : 0;
	}

	private void drawReceipt() {
		// The baseline sits 80 % of the font size below the margin: 5 mm ≈ 14.17 pt, plus 8.8 pt,
		// gives ≈ 22.97 pt.
		text(Text.RECEIPT.get(locale), bold, TITLE_FONT_SIZE, mm(MARGIN), mm(MARGIN) + TITLE_FONT_SIZE * BASELINE);

		final List<Block> blocks = new ArrayList<>();
		blocks.add(new Block(Text.ACCOUNT_PAYABLE_TO, accountLines()));
		// A missing reference leaves out the whole block, heading included.
		referenceLine().ifPresent(reference -> blocks.add(new Block(Text.REFERENCE, List.of(reference))));
		blocks.add(debtorBlock());
		// The receipt's information column runs from below the title down to the amount section.
		drawInformation(blocks, mm(MARGIN), mm(MARGIN + TITLE_SECTION_HEIGHT), mm(AMOUNT_SECTION_TOP), mm(RECEIPT_INFORMATION_WIDTH),
				RECEIPT_HEADING_FONT_SIZE, RECEIPT_VALUE_FONT_SIZE, RECEIPT_LINE_HEIGHT, RECEIPT_DEBTOR_FIELD_WIDTH, RECEIPT_DEBTOR_FIELD_HEIGHT);

		drawAmount(MARGIN, RECEIPT_AMOUNT_COLUMN_OFFSET, RECEIPT_HEADING_FONT_SIZE, RECEIPT_VALUE_FONT_SIZE, RECEIPT_LINE_HEIGHT,
				RECEIPT_AMOUNT_FIELD_LEFT, RECEIPT_AMOUNT_FIELD_WIDTH, RECEIPT_AMOUNT_FIELD_HEIGHT);

		final String acceptancePoint = Text.ACCEPTANCE_POINT.get(locale);
		// Right-aligned: the text's width is subtracted from the right edge of the receipt's
		// information column.
		text(acceptancePoint, bold, RECEIPT_HEADING_FONT_SIZE, mm(MARGIN + RECEIPT_INFORMATION_WIDTH) - width(acceptancePoint, bold, RECEIPT_HEADING_FONT_SIZE),
				mm(RECEIPT_ACCEPTANCE_POINT_TOP) + RECEIPT_LINE_HEIGHT);
	}

	private void drawPaymentPart() {
		// The payment part title starts at the QR code's left edge.
		text(Text.PAYMENT_PART.get(locale), bold, TITLE_FONT_SIZE, mm(QR_CODE_LEFT), mm(MARGIN) + TITLE_FONT_SIZE * BASELINE);
		SwissQrCode.draw(g, swissPaymentsCode, mm(QR_CODE_LEFT), mm(QR_CODE_TOP), mm(QR_CODE_SIZE));

		final List<Block> blocks = new ArrayList<>();
		blocks.add(new Block(Text.ACCOUNT_PAYABLE_TO, accountLines()));
		referenceLine().ifPresent(reference -> blocks.add(new Block(Text.REFERENCE, List.of(reference))));
		final AdditionalInformation additionalInformation = qrInvoice.getAdditionalInformation();
		if (additionalInformation != null) {
			// Additional information appears only in the payment part; when both its texts are
			// blank the block is left out.
			final List<String> lines = nonBlank(additionalInformation.getUnstructuredMessage(), additionalInformation.getBillInformation());
			if (!lines.isEmpty()) {
				blocks.add(new Block(Text.ADDITIONAL_INFORMATION, lines));
			}
		}
		blocks.add(debtorBlock());
		// This column sits right of the QR code and starts at the top margin, beside the title. It
		// ends where the further information begins.
		drawInformation(blocks, mm(PAYMENT_PART_INFORMATION_LEFT), mm(MARGIN), mm(FURTHER_INFORMATION_TOP), mm(PAYMENT_PART_INFORMATION_WIDTH),
				PAYMENT_PART_HEADING_FONT_SIZE, PAYMENT_PART_VALUE_FONT_SIZE, PAYMENT_PART_LINE_HEIGHT, PAYMENT_PART_DEBTOR_FIELD_WIDTH,
				PAYMENT_PART_DEBTOR_FIELD_HEIGHT);

		drawAmount(QR_CODE_LEFT, PAYMENT_PART_AMOUNT_COLUMN_OFFSET, PAYMENT_PART_HEADING_FONT_SIZE, PAYMENT_PART_VALUE_FONT_SIZE,
				PAYMENT_PART_LINE_HEIGHT, PAYMENT_PART_AMOUNT_FIELD_LEFT, PAYMENT_PART_AMOUNT_FIELD_WIDTH,
				PAYMENT_PART_AMOUNT_FIELD_HEIGHT);

		// alternative procedures: one line each, the name (up to the first slash) in bold
		float baseline = mm(FURTHER_INFORMATION_TOP) + FURTHER_INFORMATION_LINE_HEIGHT * BASELINE;
		// Example: ABC/XYZ draws ABC in bold and then /XYZ in regular right after it. A parameter
		// without a slash, or one starting with a slash, has an empty name and is drawn all in
		// regular.
		for (final String parameter : qrInvoice.getAlternativeSchemeParameters()) {
			final int slash = parameter.indexOf('/');
			final String name = slash > 0 ? parameter.substring(0, slash) : "";
			final float valueX = mm(QR_CODE_LEFT) + width(name, bold, FURTHER_INFORMATION_FONT_SIZE);
			text(name, bold, FURTHER_INFORMATION_FONT_SIZE, mm(QR_CODE_LEFT), baseline);
			// The value may use the room up to the slip's right margin and is shortened with an
			// ellipsis beyond it.
			final float maxWidth = mm(SLIP_WIDTH - MARGIN) - valueX;
			text(truncate(parameter.substring(name.length()), regular, FURTHER_INFORMATION_FONT_SIZE, maxWidth), regular, FURTHER_INFORMATION_FONT_SIZE,
					valueX, baseline);
			baseline += FURTHER_INFORMATION_LINE_HEIGHT;
		}
	}

	/**
	 * Draws the blocks (heading, values or a blank field) from top; the gap between blocks shrinks to fit above bottom,
	 * then the fonts, down to {@link #MIN_FONT_SCALE}.
	 */
	private void drawInformation(final List<Block> blocks, final float x, final float top, final float bottom, final float width, final float headingSize,
			final float valueSize, final float lineHeight, final float fieldWidth, final float fieldHeight) {
		// Starts at full size and lowers the scale in steps of 0.05 while the blocks are too tall.
		// Each pass rewraps the values, since smaller text fits more words per line.
		float scale = 1;
		List<List<String>> values;
		float height;
		do {
			final float size = valueSize * scale;
			values = blocks.stream().map(block -> wrap(block.values, size, width)).collect(Collectors.toList());
			height = 0;
			for (int i = 0; i < blocks.size(); i++) {
				// Each block takes a heading line plus its value lines, both scaled; a blank field
				// adds FIELD_OFFSET plus its full, unscaled height.
				height += lineHeight * scale * (1 + values.get(i).size()) + (blocks.get(i).values.isEmpty() ? FIELD_OFFSET + mm(fieldHeight) : 0);
			}
			scale -= 0.05f;
		} while (height > bottom - top && scale >= MIN_FONT_SCALE);
		// The loop subtracts after measuring, so this restores the scale of the last measured
		// pass, the one that values and height belong to; when the first pass fits, scale is back
		// at 1.
		scale += 0.05f;
		final float line = lineHeight * scale;
		// Spare height is shared among the gaps between blocks, at most one line per gap and never
		// negative. Example: 3 blocks with 30 pt to spare give 15 pt per gap, cut down to the 9 pt
		// receipt line at scale 1. Math.max(1, …) keeps a single block from dividing by zero.
		final float gap = Math.max(0, Math.min(line, (bottom - top - height) / Math.max(1, blocks.size() - 1)));

		float y = top;
		for (int i = 0; i < blocks.size(); i++) {
			text(blocks.get(i).heading.get(locale), bold, headingSize * scale, x, y + line * BASELINE);
			y += line;
			for (final String value : values.get(i)) {
				text(value, regular, valueSize * scale, x, y + line * BASELINE);
				y += line;
			}
			// An empty block stands for the blank field: corner marks are drawn FIELD_OFFSET below
			// the heading.
			if (blocks.get(i).values.isEmpty()) {
				cornerMarks(x, y + FIELD_OFFSET, mm(fieldWidth), mm(fieldHeight));
				y += FIELD_OFFSET + mm(fieldHeight);
			}
			y += gap;
		}
	}

	private void drawAmount(final float left, final float amountColumnOffset, final float headingSize, final float valueSize, final float lineHeight,
			final float fieldLeft, final float fieldWidth, final float fieldHeight) {
		// Both parts start their amount section at the same height; the amount heading stands
		// amountColumnOffset millimetres right of the currency heading.
		final float top = mm(AMOUNT_SECTION_TOP);
		final float amountLeft = mm(left + amountColumnOffset);
		text(Text.CURRENCY.get(locale), bold, headingSize, mm(left), top + lineHeight * BASELINE);
		text(Text.AMOUNT.get(locale), bold, headingSize, amountLeft, top + lineHeight * BASELINE);
		final PaymentAmountInformation amountInformation = qrInvoice.getPaymentAmountInformation();
		if (amountInformation != null && amountInformation.getCurrency() != null) {
			// The currency code is drawn even when the amount is absent.
			text(amountInformation.getCurrency().getCurrencyCode(), regular, valueSize, mm(left), top + lineHeight * (1 + BASELINE));
		}
		if (amountInformation != null && amountInformation.getAmount() != null) {
			text(formatAmount(amountInformation.getAmount()), regular, valueSize, amountLeft, top + lineHeight * (1 + BASELINE));
		} else {
			// Without an amount, a blank field with corner marks takes its place, FIELD_OFFSET
			// below the heading line.
			cornerMarks(mm(fieldLeft), top + lineHeight + FIELD_OFFSET, mm(fieldWidth), mm(fieldHeight));
		}
	}

	private void drawBoundaryLines(final float slipTop) {
		if (boundaryLines == BoundaryLines.NONE) {
			return;
		}
		// With margins, the lines stop 5 mm short of the page edges.
		final float margin = boundaryLines == BoundaryLines.ENABLED_WITH_MARGINS ? mm(BOUNDARY_LINE_MARGIN) : 0;
		final float top = mm(slipTop);
		final float pageWidth = mm(pageSize.getWidth());
		final float separationX = mm(RECEIPT_WIDTH);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(BOUNDARY_LINE_WIDTH_PT));
		// the slip's top is the page's edge on DIN lang, so there is nothing to separate there
		if (slipTop > 0) {
			g.draw(new Line2D.Float(margin, top, pageWidth - margin, top));
		}
		// The vertical line between receipt and payment part runs down to the page bottom; when
		// the slip begins at the page top, the line starts at the margin.
		g.draw(new Line2D.Float(separationX, slipTop > 0 ? top : margin, separationX, mm(pageSize.getHeight()) - margin));
		if (scissors) {
			if (slipTop > 0) {
				// Placed 12.4 mm from the left edge, a fifth of the receipt width.
				scissors(mm(RECEIPT_WIDTH / 5), top, 0);
			}
			// Turned a quarter turn to lie on the vertical line, 12 mm (title section plus margin)
			// below the slip top.
			scissors(separationX, top + mm(TITLE_SECTION_HEIGHT + MARGIN), Math.PI / 2);
		}
		if (separationText) {
			final String text = Text.SEPARATE_BEFORE_PAYING_IN.get(locale);
			// Centred over the payment part, whose middle is 62 + 74 = 136 mm from the left edge,
			// less half the text width.
			final float x = mm(RECEIPT_WIDTH + PAYMENT_PART_WIDTH / 2) - width(text, regular, SEPARATION_TEXT_FONT_SIZE) / 2;
			// above the line when the page has room, else in the slip's top margin
			text(text, regular, SEPARATION_TEXT_FONT_SIZE, x, slipTop > 0 ? top - mm(1.5f) : top + mm(3.5f));
		}
	}

	/**
	 * Scissors centred on a line, the blades pointing along the line in direction angle; a white ground interrupts the line.
	 */
	private void scissors(final float centerX, final float centerY, final double angle) {
		final float s = mm(SCISSORS_SIZE);
		// Saves the transform so that translation and rotation stay local. Stroke and colour are
		// left changed, and later helpers set their own.
		final AffineTransform transform = g.getTransform();
		g.translate(centerX, centerY);
		g.rotate(angle);
		g.setColor(Color.WHITE);
		// The white patch, s wide and 0.7 s high, is filled first to cut a gap into the line the
		// scissors sit on.
		g.fill(new Rectangle2D.Float(-s / 2, -s * 0.35f, s, s * 0.7f));
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(s * 0.06f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		final float ring = s * 0.13f;
		// The side values -1 and 1 mirror ring and blade across the line to form the two halves.
		for (final int side : new int[] {-1, 1}) {
			g.draw(new Ellipse2D.Float(-s * 0.45f, side * s * 0.19f - ring, 2 * ring, 2 * ring));
			final Path2D.Float blade = new Path2D.Float();
			blade.moveTo(-s * 0.2f, side * s * 0.12f);
			blade.lineTo(s * 0.5f, -side * s * 0.07f);
			blade.lineTo(s * 0.1f, -side * s * 0.01f);
			blade.closePath();
			g.fill(blade);
			g.draw(blade);
		}
		g.setTransform(transform);
	}

	private void cornerMarks(final float x, final float y, final float width, final float height) {
		final float length = mm(CORNER_MARK_LENGTH);
		final Path2D.Float path = new Path2D.Float();
		// Each row holds a corner and the directions pointing inward. For example, the top left
		// row draws from (x + length, y) to (x, y) to (x, y + length), an L with arms of
		// CORNER_MARK_LENGTH.
		for (final float[] corner : new float[][] {{x, y, 1, 1}, {x + width, y, -1, 1}, {x, y + height, 1, -1}, {x + width, y + height, -1, -1}}) {
			path.moveTo(corner[0] + corner[2] * length, corner[1]);
			path.lineTo(corner[0], corner[1]);
			path.lineTo(corner[0], corner[1] + corner[3] * length);
		}
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(CORNER_MARK_LINE_WIDTH_PT, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		g.draw(path);
	}

	private List<String> accountLines() {
		final List<String> lines = new ArrayList<>();
		// Expects creditorInformation to be set. A null IBAN gives an empty line, which wrap
		// drops.
		lines.add(formatIban(qrInvoice.getCreditorInformation().getIban()));
		lines.addAll(addressLines(qrInvoice.getCreditorInformation().getCreditor()));
		return lines;
	}

	private Optional<String> referenceLine() {
		final PaymentReference paymentReference = qrInvoice.getPaymentReference();
		// NON, a null reference or a blank reference each leave the block out.
		if (paymentReference == null || paymentReference.getReferenceType() == ReferenceType.WITHOUT_REFERENCE
				|| StringUtils.isBlank(paymentReference.getReference())) {
			return Optional.empty();
		}
		return Optional.of(formatReference(paymentReference.getReferenceType(), paymentReference.getReference()));
	}

	private Block debtorBlock() {
		final Address debtor = qrInvoice.getUltimateDebtor();
		final List<String> lines = addressLines(debtor);
		// Without an ultimate debtor the lines are empty, which selects the longer heading and, in
		// drawInformation, the blank field.
		return lines.isEmpty() ? new Block(Text.PAYABLE_BY_NAME_ADDRESS, lines) : new Block(Text.PAYABLE_BY, lines);
	}

	private static List<String> addressLines(final Address address) {
		if (address == null) {
			return List.of();
		}
		if (address.getAddressType() == AddressType.COMBINED) {
			// Blank lines are dropped and the rest trimmed, so a COMBINED address gives one to
			// three lines.
			return nonBlank(address.getName(), address.getAddressLine1(), address.getAddressLine2());
		}
		final String street = join(address.getStreetName(), address.getHouseNumber());
		String city = join(address.getPostalCode(), address.getCity());
		// Foreign addresses get the country code in front of postal code and city, e.g. LI, 9490
		// and Vaduz give LI-9490 Vaduz. CH in any case gets no prefix, and no prefix is added when
		// there is no city line.
		if (city != null && address.getCountry() != null && !"CH".equalsIgnoreCase(address.getCountry())) {
			city = address.getCountry() + "-" + city;
		}
		return nonBlank(address.getName(), street, city);
	}

	private static String formatIban(final String iban) {
		// Removes whitespace, then puts a space after every four characters except at the end:
		// CH4431999123000889012 becomes CH44 3199 9123 0008 8901 2.
		return iban == null ? "" : iban.replaceAll("\\s", "").replaceAll("(.{4})(?!$)", "$1 ");
	}

	/**
	 * QR references in groups of five from the right, creditor references in groups of four from the left.
	 */
	private static String formatReference(final ReferenceType referenceType, final String reference) {
		final String plain = reference.replaceAll("\\s", "");
		if (referenceType == ReferenceType.QR_REFERENCE) {
			// The leftover digits lead: 27 digits give a head of 2 followed by five groups of 5.
			// With a head of 0, trim removes the leading space.
			final int head = plain.length() % 5;
			return (plain.substring(0, head) + " " + plain.substring(head).replaceAll("(.{5})(?!$)", "$1 ")).trim();
		}
		return plain.replaceAll("(.{4})(?!$)", "$1 ");
	}

	/**
	 * Two decimals, a space every three digits: 1 234 567.80
	 */
	private static String formatAmount(final BigDecimal amount) {
		final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ROOT);
		symbols.setGroupingSeparator(' ');
		symbols.setDecimalSeparator('.');
		// DecimalFormat rounds half even by default, so setScale rounds half up first: 1234.565
		// gives 1 234.57.
		return new DecimalFormat("#,##0.00", symbols).format(amount.setScale(2, RoundingMode.HALF_UP));
	}

	private List<String> wrap(final List<String> lines, final float size, final float maxWidth) {
		final List<String> wrapped = new ArrayList<>();
		for (final String line : lines) {
			StringBuilder current = new StringBuilder();
			// Wraps each input line greedily: words are joined while the line fits at this size in
			// the regular font. An empty line splits to one empty word and adds nothing.
			for (final String word : line.trim().split("\\s+")) {
				final String candidate = current.length() == 0 ? word : current + " " + word;
				if (width(candidate, regular, size) <= maxWidth) {
					current = new StringBuilder(candidate);
					continue;
				}
				if (current.length() > 0) {
					wrapped.add(current.toString());
				}
				current = new StringBuilder(word);
				// a word longer than the line is broken at the width
				while (width(current.toString(), regular, size) > maxWidth) {
					int end = current.length() - 1;
					// end stops at 1, so each piece holds at least one character and the loop
					// always ends, even when a single character is wider than the line.
					while (end > 1 && width(current.substring(0, end), regular, size) > maxWidth) {
						end--;
					}
					wrapped.add(current.substring(0, end));
					current = new StringBuilder(current.substring(end));
				}
			}
			if (current.length() > 0) {
				wrapped.add(current.toString());
			}
		}
		return wrapped;
	}

	private String truncate(final String text, final Font font, final float size, final float maxWidth) {
		if (width(text, font, size) <= maxWidth) {
			return text;
		}
		int end = text.length();
		// Drops characters until the text plus the ellipsis fits; if nothing fits, only the
		// ellipsis remains.
		while (end > 0 && width(text.substring(0, end) + "...", font, size) > maxWidth) {
			end--;
		}
		return text.substring(0, end) + "...";
	}

	private void text(final String text, final Font font, final float size, final float x, final float baseline) {
		// Empty strings draw nothing, e.g. the name of an alternative scheme that has none.
		if (!text.isEmpty()) {
			// The colour is set on each call because scissors leaves g painting in whichever
			// colour it used last.
			g.setColor(Color.BLACK);
			g.setFont(font.deriveFont(size));
			g.drawString(text, x, baseline);
		}
	}

	private static float width(final String text, final Font font, final float size) {
		return (float) font.deriveFont(size).getStringBounds(text, FONT_RENDER_CONTEXT).getWidth();
	}

	private static String join(final String first, final String second) {
		// Drops nulls, trims the parts and joins them with a space. trimToNull yields null when
		// nothing is left, which lets addressLines skip the country prefix.
		return StringUtils.trimToNull(Stream.of(first, second).filter(Objects::nonNull).map(String::trim).collect(Collectors.joining(" ")));
	}

	private static List<String> nonBlank(final String... values) {
		return Arrays.stream(values).filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toList());
	}

	private static float mm(final float millimeters) {
		return DimensionUnitUtils.millimetersToPoints(millimeters);
	}

	/**
	 * A heading with its value lines; no values stand for the blank field.
	 */
	private static final class Block {
		private final Text heading;
		private final List<String> values;

		private Block(final Text heading, final List<String> values) {
			this.heading = heading;
			this.values = values;
		}
	}
}
