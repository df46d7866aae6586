package ch.codeblock.qrinvoice.qrcode;

import ch.codeblock.qrinvoice.image.ImageUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the texts of all QR codes in an image. With "try harder" an image without a readable code is read again,
 * blurred, which helps with scanned or noisy codes.
 */
public class QrCodeReader {

	/**
	 * Larger images are scaled down before reading; an A4 page rendered at 216 dpi (1785 x 2525 px) stays as it is.
	 */
	private static final int MAX_LONG_SIDE = 2800;
	private static final int MAX_SHORT_SIDE = 2000;

	private final QrCodeReaderOptions options;
	/**
	 * Set once in the constructor and shared by every decode of this reader.
	 */
	private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

	public static QrCodeReader create(final QrCodeReaderOptions options) {
		return new QrCodeReader(options);
	}

	private QrCodeReader(final QrCodeReaderOptions options) {
		// A null options object falls back to DEFAULT, which reads each image once.
		this.options = options != null ? options : QrCodeReaderOptions.DEFAULT;
		hints.put(DecodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		// without it the multiple-code reader skips too many rows and misses even a clean payment part's code
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
	}

	/**
	 * @return the texts of the QR codes found, empty when there are none
	 */
	public List<String> readQrCodes(final BufferedImage image) {
		// A null result means no scaling was needed, and the image is read as it is.
		final BufferedImage scaled = ImageUtils.scaleIfNeeded(image, MAX_LONG_SIDE, MAX_SHORT_SIDE, 0);
		final BufferedImage source = scaled != null ? scaled : image;
		final List<String> texts = decode(source);
		// The blurred copy is read only when the first pass found no code.
		if (texts.isEmpty() && options.isTryHarder()) {
			return decode(ImageUtils.blur(source));
		}
		return texts;
	}

	private List<String> decode(final BufferedImage image) {
		final BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
		final List<String> texts = new ArrayList<>();
		try {
			// A new multi-reader per image. NotFoundException means no code was found and yields
			// an empty list.
			for (final Result result : new QRCodeMultiReader().decodeMultiple(bitmap, hints)) {
				texts.add(result.getText());
			}
		} catch (final NotFoundException e) {
			// no QR code in this image
		}
		return texts;
	}
}
