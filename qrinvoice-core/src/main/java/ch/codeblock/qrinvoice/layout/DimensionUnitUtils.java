/*
 * Converts millimetres to inches and inches to points (72 per inch) or to dots at a given dpi.
 */
package ch.codeblock.qrinvoice.layout;

public final class DimensionUnitUtils {

	private static final float MILLIMETERS_PER_INCH = 25.4f;
	private static final int POINTS_PER_INCH = 72;

	public static float millimetersToPoints(final float millimeters) {
		return millimetersToPoints(millimeters, POINTS_PER_INCH);
	}

	/**
	 * @return the number of dots that the length takes at the given dpi
	 */
	public static float millimetersToPoints(final float millimeters, final int dpi) {
		// Millimetres go through inches, e.g. 46 mm at 300 dpi is 46 / 25.4 * 300, about 543.3
		// dots.
		return inchesToPoints(millimetersToInches(millimeters), dpi);
	}

	public static float millimetersToInches(final float millimeters) {
		return millimeters / MILLIMETERS_PER_INCH;
	}

	public static float inchesToPoints(final float inches) {
		return inchesToPoints(inches, POINTS_PER_INCH);
	}

	public static float inchesToPoints(final float inches, final int dpi) {
		return inches * dpi;
	}

	private DimensionUnitUtils() {
	}
}
