/*
 * Tests the generated outputs end to end. It builds invoices through the builder, renders the QR
 * code and the payment part as PNG and PDF, and decodes the QR code with ZXing. Each decoded text
 * must equal the Swiss Payments Code that QrInvoiceCodeCreator makes for the same invoice. PDF
 * text is extracted with PDFBox and checked for headings, formatted numbers and page sizes. The
 * error cases cover a missing font and an unsupported language.
 */
package ch.codeblock.qrinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.codeblock.qrinvoice.model.QrInvoice;
import ch.codeblock.qrinvoice.model.ReferenceType;
import ch.codeblock.qrinvoice.model.builder.QrInvoiceBuilder;
import ch.codeblock.qrinvoice.output.PaymentPartReceipt;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;

public class OutputTest {

	/**
	 * With true it builds a QR-IBAN with QR reference, amount 1949.7 and ultimate debtor; with
	 * false it builds a plain IBAN with no reference and no amount.
	 */
	private static QrInvoice invoice(final boolean qrReferenceWithDebtorAndAmount) {
		final QrInvoiceBuilder builder = QrInvoiceBuilder.create()
				.creditorIBAN(qrReferenceWithDebtorAndAmount ? "CH4431999123000889012" : "CH3709000000304442225")
				.creditor(c -> c.structuredAddress().name("Robert Schneider AG").streetName("Rue du Lac").houseNumber("1268").postalCode("2501").city("Biel").country("CH"))
				.paymentAmountInformation(p -> p.currency(Currency.getInstance("CHF")).amount(qrReferenceWithDebtorAndAmount ? new BigDecimal("1949.7") : null));
		if (qrReferenceWithDebtorAndAmount) {
			builder.paymentReference(r -> r.referenceType(ReferenceType.QR_REFERENCE).reference("210000000003139471430009017"))
					.ultimateDebtor(d -> d.structuredAddress().name("Pia Rutschmann").streetName("Marktgasse").houseNumber("28").postalCode("9400").city("Rorschach").country("CH"));
		} else {
			builder.paymentReference(r -> r.referenceType(ReferenceType.WITHOUT_REFERENCE));
		}
		return builder.build();
	}

	/**
	 * The expected decoding result for every QR code check below.
	 */
	private static String spc(final QrInvoice invoice) {
		return QrInvoiceCodeCreator.create().qrInvoice(invoice).createSwissPaymentsCode();
	}

	/**
	 * Decodes a single QR code with TRY_HARDER; when none is found ZXing throws NotFoundException,
	 * which fails the calling test.
	 */
	private static String decode(final BufferedImage image) throws Exception {
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))),
				Map.of(DecodeHintType.TRY_HARDER, true, DecodeHintType.POSSIBLE_FORMATS, List.of(BarcodeFormat.QR_CODE))).getText();
	}

	/**
	 * Fixes 150 dpi and all boundary-line options, so the pixel sizes in pageSizes can be derived
	 * from that resolution.
	 */
	private static PaymentPartReceipt paymentPart(final QrInvoice invoice, final OutputFormat outputFormat, final PageSize pageSize, final Locale locale) {
		return QrInvoicePaymentPartReceiptCreator.create().qrInvoice(invoice).outputFormat(outputFormat).outputResolution(OutputResolution.LOW_150_DPI)
				.pageSize(pageSize).locale(locale).boundaryLines(true).boundaryLineScissors(true).boundaryLineSeparationText(true).createPaymentPartReceipt();
	}

	@Test
	public void qrCodeDecodesToSwissPaymentsCode() throws Exception {
		final QrInvoice invoice = invoice(true);
		final byte[] png = QrInvoiceCodeCreator.create().qrInvoice(invoice).outputFormat(OutputFormat.PNG).outputResolution(OutputResolution.LOW_150_DPI)
				.createQrCode().getData();
		final BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
		// 46 / 25.4 * 150 is about 271.7 pixels, and the assertion expects the rounded 272.
		assertEquals("46 mm at 150 dpi", 272, image.getWidth());
		assertEquals(spc(invoice), decode(image));
	}

	@Test
	public void pdfPaymentPartHoldsQrCodeAndHeadingsOfLanguage() throws Exception {
		final QrInvoice invoice = invoice(true);
		try (PDDocument document = PDDocument.load(paymentPart(invoice, OutputFormat.PDF, PageSize.A4, Locale.FRENCH).getData())) {
			// Page 0 is rendered at 200 dpi so the code has enough pixels per module to decode.
			assertEquals(spc(invoice), decode(new PDFRenderer(document).renderImageWithDPI(0, 200)));
			final String text = new PDFTextStripper().getText(document);
			// Besides the French headings, the expected strings show the display formats: the IBAN
			// in groups of four, the QR reference as 2 digits then groups of five, and 1949.7 as
			// "1 949.70" with a space separator and two decimals.
			for (final String expected : List.of("Récépissé", "Section paiement", "Compte / Payable à", "Référence", "Payable par", "Monnaie", "Montant",
					"Point de dépôt", "A détacher avant le versement", "CH44 3199 9123 0008 8901 2", "21 00000 00003 13947 14300 09017", "1 949.70")) {
				assertTrue(expected, text.contains(expected));
			}
		}
	}

	@Test
	public void pageSizes() throws Exception {
		final QrInvoice invoice = invoice(false);
		for (final PageSize pageSize : PageSize.values()) {
			final BufferedImage png = ImageIO.read(new ByteArrayInputStream(paymentPart(invoice, OutputFormat.PNG, pageSize, Locale.ITALIAN).getData()));
			// Expected pixels are millimetres / 25.4 * 150, rounded; a width of 210 mm, for
			// instance, gives 1240.2 and so 1240.
			assertEquals(pageSize.name(), Math.round(pageSize.getWidth() / 25.4 * 150), png.getWidth());
			assertEquals(pageSize.name(), Math.round(pageSize.getHeight() / 25.4 * 150), png.getHeight());
			assertEquals(spc(invoice), decode(png));
			try (PDDocument document = PDDocument.load(paymentPart(invoice, OutputFormat.PDF, pageSize, Locale.ENGLISH).getData())) {
				// The PDF media box is in points, 72 per inch, so 297 mm would give 841.89; the
				// comparison allows 0.01 point.
				assertEquals(pageSize.getHeight() / 25.4 * 72, document.getPage(0).getMediaBox().getHeight(), 0.01);
				assertTrue(new PDFTextStripper().getText(document).contains("Payable by (name/address)"));
			}
		}
	}

	@Test
	public void everyOutputFormatByMimeTypeIsWritten() throws Exception {
		// Each format must be found again by its own MIME type before its output is checked.
		for (final OutputFormat outputFormat : OutputFormat.values()) {
			assertEquals(outputFormat, OutputFormat.getByMimeType(outputFormat.getMimeType()).get());
			final byte[] data = QrInvoiceCodeCreator.create().qrInvoice(invoice(true)).outputFormat(outputFormat).desiredQrCodeSize(300).createQrCode().getData();
			// Raster output must be exactly the requested 300 px wide; any other format is loaded
			// as a PDF and must hold a decodable code at 150 dpi.
			if (outputFormat.isRaster()) {
				assertEquals(outputFormat.name(), 300, ImageIO.read(new ByteArrayInputStream(data)).getWidth());
			} else {
				try (PDDocument document = PDDocument.load(data)) {
					assertNotNull(decode(new PDFRenderer(document).renderImageWithDPI(0, 150)));
				}
			}
		}
		// An unknown MIME type yields an empty Optional, not an exception.
		assertTrue(OutputFormat.getByMimeType("text/plain").isEmpty());
	}

	@Test
	public void missingFontAndUnsupportedLanguageFail() {
		// Setting this property hides the system fonts so Frutiger cannot be found; the finally
		// block clears it so later tests see the fonts again.
		System.setProperty("QrInvoice.IgnoreSystemFonts", "true");
		try {
			QrInvoicePaymentPartReceiptCreator.create().qrInvoice(invoice(true)).fontFamily(FontFamily.FRUTIGER).createPaymentPartReceipt();
			fail("font missing");
		} catch (final TechnicalException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Frutiger"));
		} finally {
			System.clearProperty("QrInvoice.IgnoreSystemFonts");
		}
		try {
			// Chinese is not supported; the error message must name the language code "zh".
			paymentPart(invoice(true), OutputFormat.PDF, PageSize.A4, Locale.CHINESE);
			fail("language not supported");
		} catch (final BaseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("zh"));
		}
	}
}
