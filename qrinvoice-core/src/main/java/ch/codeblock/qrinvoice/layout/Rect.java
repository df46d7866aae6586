/*
 * Immutable rectangle given by its lower left and upper right corners in any Number type; its
 * arithmetic follows the runtime type of the first operand.
 */
package ch.codeblock.qrinvoice.layout;

public class Rect<T extends Number> {

	private final T lowerLeftX;
	private final T lowerLeftY;
	private final T upperRightX;
	private final T upperRightY;

	private Rect(final T lowerLeftX, final T lowerLeftY, final T upperRightX, final T upperRightY) {
		this.lowerLeftX = lowerLeftX;
		this.lowerLeftY = lowerLeftY;
		this.upperRightX = upperRightX;
		this.upperRightY = upperRightY;
	}

	public static <T extends Number> Rect<T> create(final T lowerLeftX, final T lowerLeftY, final T upperRightX, final T upperRightY) {
		return new Rect<>(lowerLeftX, lowerLeftY, upperRightX, upperRightY);
	}

	public T getLowerLeftX() {
		return lowerLeftX;
	}

	public T getLowerLeftY() {
		return lowerLeftY;
	}

	public T getUpperRightX() {
		return upperRightX;
	}

	public T getUpperRightY() {
		return upperRightY;
	}

	public T getWidth() {
		return abs(subtract(upperRightX, lowerLeftX));
	}

	/**
	 * @return the height, positive also when the y values are mirrored by {@link #translateYToLeftTop(Number)}
	 */
	public T getHeight() {
		return abs(subtract(upperRightY, lowerLeftY));
	}

	/**
	 * Mirrors the y values for a coordinate system whose origin is the top left corner of an area of the given height.
	 */
	public Rect<T> translateYToLeftTop(final T height) {
		// Each y becomes height minus y, e.g. height 100 turns y 10 and 30 into 90 and 70, so the
		// lower left y may then exceed the upper right y.
		return new Rect<>(lowerLeftX, subtract(height, lowerLeftY), upperRightX, subtract(height, upperRightY));
	}

	static <T extends Number> T add(final T a, final T b) {
		return calculate(a, b, 1);
	}

	static <T extends Number> T subtract(final T a, final T b) {
		return calculate(a, b, -1);
	}

	private static <T extends Number> T abs(final T a) {
		// Negates as (a - a) - a so that the generic calculate can be reused, e.g. -3 gives 0 -
		// (-3) = 3.
		return a.doubleValue() < 0 ? subtract(subtract(a, a), a) : a;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Number> T calculate(final T a, final T b, final int sign) {
		// The type is chosen from a alone: Integer and Float use their own arithmetic, and every
		// other Number is computed as double and boxed as Double.
		if (a instanceof Integer) {
			return (T) Integer.valueOf(a.intValue() + sign * b.intValue());
		} else if (a instanceof Float) {
			return (T) Float.valueOf(a.floatValue() + sign * b.floatValue());
		}
		return (T) Double.valueOf(a.doubleValue() + sign * b.doubleValue());
	}

	@Override
	public String toString() {
		return "Rect{lowerLeftX=" + lowerLeftX + ", lowerLeftY=" + lowerLeftY + ", upperRightX=" + upperRightX + ", upperRightY=" + upperRightY + '}';
	}
}
