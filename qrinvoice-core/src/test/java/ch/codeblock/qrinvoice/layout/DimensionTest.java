/*
 * Checks that a generic Dimension keeps its width and height, and that toRectangle places that
 * size with its lower-left corner at the given point.
 */
package ch.codeblock.qrinvoice.layout;

import org.junit.Assert;
import org.junit.Test;

public class DimensionTest {

	private static final Integer WIDTH = 42;
	private static final Integer HEIGHT = 21;
	private Dimension<Integer> dim = new Dimension<>(WIDTH, HEIGHT);

	@Test
	public void testCreation() {
		Assert.assertEquals(WIDTH, dim.getWidth());
		Assert.assertEquals(HEIGHT, dim.getHeight());
	}

	@Test
	public void toRectangleZeroCoordinates() throws Exception {
		int x = 0, y = 0;

		toRectangleWithAssert(x, y);
	}

	@Test
	public void toRectangleNonZeroCoordinates() throws Exception {
		int x = 1, y = 2;

		toRectangleWithAssert(x, y);
	}

	/**
	 * Shared check: for origin (1, 2) the rectangle must span x from 1 to 43 and y from 2 to 23,
	 * that is the origin plus WIDTH 42 and HEIGHT 21.
	 */
	private void toRectangleWithAssert(int x, int y) {
		final Rect<Integer> rect = dim.toRectangle(x, y);

		Assert.assertEquals(x, rect.getLowerLeftX().intValue());
		Assert.assertEquals(x + WIDTH, rect.getUpperRightX().intValue());
		Assert.assertEquals(y, rect.getLowerLeftY().intValue());
		Assert.assertEquals(y + HEIGHT, rect.getUpperRightY().intValue());
	}
}
