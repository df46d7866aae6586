/*
 * Checks the DimensionUnitUtils conversions from millimetres and inches to points, with and
 * without a dpi argument.
 */
package ch.codeblock.qrinvoice.layout;

import org.junit.Assert;
import org.junit.Test;

public class DimensionUnitUtilsTest {

	@Test
	public void millimetersToPoints() throws Exception {
		// The one-argument form gives the same 39.685 as the 72 dpi case.
		Assert.assertEquals(39.685f, DimensionUnitUtils.millimetersToPoints(14), 0.001f);
	}


	@Test
	public void millimetersToPointsDpi() throws Exception {
		// 14 mm is 14 / 25.4 ≈ 0.5512 inch; times 72 gives 39.685 and times 300 gives 165.354.
		Assert.assertEquals(39.685f, DimensionUnitUtils.millimetersToPoints(14f, 72), 0.001f);
		Assert.assertEquals(165.354f, DimensionUnitUtils.millimetersToPoints(14f, 300), 0.001f);
	}

	@Test
	public void millimetersToInches() throws Exception {
		// 254 mm / 25.4 mm per inch = 10 inches, asserted with zero tolerance.
		Assert.assertEquals(10, DimensionUnitUtils.millimetersToInches(254), 0.0f);
	}

	@Test
	public void inchesToPoints() throws Exception {
		Assert.assertEquals(720, DimensionUnitUtils.inchesToPoints(10), 0.0f);
	}


	@Test
	public void inchesToPointsDpi() throws Exception {
		Assert.assertEquals(720, DimensionUnitUtils.inchesToPoints(10, 72), 0.0f);
		// Points here are inches times dpi: 10 × 300 = 3000.
		Assert.assertEquals(3000, DimensionUnitUtils.inchesToPoints(10, 300), 0.0f);
	}
}
