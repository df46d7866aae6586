package ch.codeblock.qrinvoice.image;

import ch.codeblock.qrinvoice.layout.Dimension;
import org.junit.Assert;
import org.junit.Test;

public class ImageUtilsTest {

	/**
	 * A tall page whose width already fits is scaled down by its height, in both orientations.
	 */
	@Test
	public void scalesByTheSideThatExceedsMost() {
		// The longer side is fitted to 2800 either way: 1785 * 2800 / 4500 = 1110.67, expected as
		// 1110.
		assertTarget(1110, 2800, 1785, 4500);
		assertTarget(2800, 1110, 4500, 1785);
		// At 1785 x 2525 the image already fits, so no target is given.
		Assert.assertFalse(ImageUtils.calculateTargetDimension(2800, 2000, 0, 1785, 2525).isPresent());
	}

	private static void assertTarget(int targetWidth, int targetHeight, int width, int height) {
		final Dimension<Integer> target = ImageUtils.calculateTargetDimension(2800, 2000, 0, width, height).get();
		Assert.assertEquals(targetWidth, target.getWidth().intValue());
		Assert.assertEquals(targetHeight, target.getHeight().intValue());
	}
}
