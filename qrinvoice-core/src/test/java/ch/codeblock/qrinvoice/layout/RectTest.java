/*
 * Checks that Rect.create takes lower-left and upper-right corners and derives width and height
 * from them. It also checks how translateYToLeftTop maps Y coordinates while leaving X and the
 * reported size unchanged.
 */
package ch.codeblock.qrinvoice.layout;

import org.junit.Assert;
import org.junit.Test;

public class RectTest {

	@Test
	public void create() throws Exception {
		int width = 5;
		int height = 3;

		// Corners (1, 2) and (6, 5) give width 6 − 1 = 5 and height 5 − 2 = 3.
		Rect<Integer> rect = Rect.create(1, 2, 1 + width, 2 + height);

		Assert.assertEquals(width, rect.getWidth().intValue());
		Assert.assertEquals(height, rect.getHeight().intValue());

		Assert.assertEquals(1, rect.getLowerLeftX().intValue());
		Assert.assertEquals(2, rect.getLowerLeftY().intValue());
		Assert.assertEquals(6, rect.getUpperRightX().intValue());
		Assert.assertEquals(5, rect.getUpperRightY().intValue());
	}


	@Test
	public void translateYToLeftTop() throws Exception {
		int width = 5;
		int height = 3;

		Rect<Integer> rect = Rect.create(0, 0, width, height);

		Assert.assertEquals(width, rect.getWidth().intValue());
		Assert.assertEquals(height, rect.getHeight().intValue());

		Assert.assertEquals(0, rect.getLowerLeftX().intValue());
		Assert.assertEquals(0, rect.getLowerLeftY().intValue());
		Assert.assertEquals(5, rect.getUpperRightX().intValue());
		Assert.assertEquals(3, rect.getUpperRightY().intValue());

		// Each Y is mirrored against 7: lower-left 0 becomes 7 and upper-right 3 becomes 4.
		// Afterwards the lower-left Y is larger than the upper-right Y, X stays 0 to 5, and the
		// reported height remains 3.
		final Rect<Integer> translatedRect = rect.translateYToLeftTop(7);

		Assert.assertEquals(width, translatedRect.getWidth().intValue());
		Assert.assertEquals(height, translatedRect.getHeight().intValue());

		Assert.assertEquals(0, translatedRect.getLowerLeftX().intValue());
		Assert.assertEquals(7, translatedRect.getLowerLeftY().intValue());
		Assert.assertEquals(5, translatedRect.getUpperRightX().intValue());
		Assert.assertEquals(4, translatedRect.getUpperRightY().intValue());
	}
}
