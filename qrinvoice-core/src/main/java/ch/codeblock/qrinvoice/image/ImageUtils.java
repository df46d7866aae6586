/*
 * Shrinks and softens images for layout. scaleIfNeeded asks calculateTargetDimension for a size
 * that keeps each side within its long-side or short-side limit, chosen by orientation, and then
 * redraws the source at that size through scaleImage. blur applies a Gaussian filter whose radius
 * grows with image width. The only shared state is the logger and the fixed ratio threshold.
 */
package ch.codeblock.qrinvoice.image;

import ch.codeblock.qrinvoice.layout.Dimension;

import com.jhlabs.image.GaussianFilter;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(ImageUtils.class);
	/**
	 * When both scale ratios exceed this, no resize happens. This covers images within about five
	 * percent of their limits and images smaller than the limits (ratio above 1), so images are
	 * never enlarged.
	 */
	private static final double MIN_RATIO = 0.95;

	public static BufferedImage blur(BufferedImage src) {
		//Depending on image size we have to adjust the blur radius
		double radius = Math.round(Math.min(3, Math.max(1, ((double) src.getWidth()) / 1000 * 1.5)));
		double radiusRounded = new BigDecimal(radius).setScale(1, RoundingMode.HALF_UP).doubleValue();
		long start = System.currentTimeMillis();
		BufferedImage blurredImage = new GaussianFilter((float) radiusRounded).filter(src, null);
		long end = System.currentTimeMillis();
		LOGGER.debug("took {} ms to blur image w={} h={} r={}", end - start, src.getWidth(), src.getHeight(),
				radiusRounded);
		return blurredImage;
	}

	public static BufferedImage scaleImage(BufferedImage src, int targetWidth, int targetHeight) {
		long start = System.currentTimeMillis();
		Graphics2D g = null;
		try {
			// An opaque source gets an RGB target. Any other source gets ARGB so its alpha channel
			// survives the redraw.
			BufferedImage result = new BufferedImage(targetWidth, targetHeight,
					src.getTransparency() == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB
							: BufferedImage.TYPE_INT_ARGB);
			g = result.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			g.drawImage(src, 0, 0, targetWidth, targetHeight, null);
			g.dispose();
			long end = System.currentTimeMillis();
			LOGGER.debug("took {} ms to scale image from w={} h={} to w={} h={}", end - start, src.getWidth(),
					src.getHeight(), targetWidth, targetHeight);
			return result;
		} finally {
			// Releases the graphics context if creating or drawing fails before the dispose inside
			// the try.
			if (g != null) {
				g.dispose();
			}
		}
	}

	/**
	 * Returns null, not the original image, when calculateTargetDimension finds no resize is
	 * needed, so callers must handle null.
	 */
	public static BufferedImage scaleIfNeeded(BufferedImage image, int maxLongSide, int maxShortSide, int margin) {
		return calculateTargetDimension(maxLongSide, maxShortSide, margin, image.getWidth(), image.getHeight())
				.map(targetDimension -> scaleImage(image, targetDimension.getWidth(), targetDimension.getHeight()))
				.orElse(null);
	}

	static Optional<Dimension<Integer>> calculateTargetDimension(int maxLongSide,
			int maxShortSide,
			int margin,
			int width,
			int height
	) {
		// A square image is not portrait, so it takes the landscape branch and its width is
		// bounded by maxLongSide.
		boolean portrait = height > width;
		int targetWidth = -1;
		int targetHeight = -1;
		if (portrait) {
			double widthRatio = ((double) maxShortSide) / width;
			double heightRatio = ((double) maxLongSide) / height;
			if (widthRatio > MIN_RATIO && heightRatio > MIN_RATIO) {
				LOGGER.trace("Do not resize as scale ratio is too big, widthRatio={} heightRatio={}", widthRatio,
						heightRatio);
				return Optional.empty();
			}
			// The side with the smaller ratio is set to its maximum, so neither side exceeds its
			// maximum. The other side is multiplied by that ratio and truncated; widthRatio 0.8 on
			// height 2000 gives 1600.
			if (widthRatio < heightRatio) {
				targetHeight = (int) (widthRatio * height);
				targetWidth = maxShortSide;
			} else {
				targetWidth = (int) (heightRatio * width);
				targetHeight = maxLongSide;
			}
		} else {
			double widthRatio = ((double) maxLongSide) / width;
			double heightRatio = ((double) maxShortSide) / height;
			if (widthRatio > MIN_RATIO && heightRatio > MIN_RATIO) {
				LOGGER.trace("Do not resize as scale ratio is too big, widthRatio={} heightRatio={}", widthRatio,
						heightRatio);
				return Optional.empty();
			}
			// With maxLongSide 1000, maxShortSide 800 and a 2000 by 1000 image, widthRatio 0.5 is
			// below heightRatio 0.8, giving 1000 by 500.
			if (widthRatio < heightRatio) {
				targetHeight = (int) (widthRatio * height);
				targetWidth = maxLongSide;
			} else {
				targetWidth = (int) (heightRatio * width);
				targetHeight = maxShortSide;
			}
		}
		if (targetWidth == -1 && targetHeight == -1) {
			return Optional.empty();
		}
		return Optional.of(new Dimension<>(targetWidth, targetHeight));
	}

}
