package ch.codeblock.qrinvoice.layout;

/**
 * Immutable; T is the number type of both sides, e.g. Integer pixels or Float points.
 */
public class Dimension<T extends Number> {

	private final T width;
	private final T height;

	public Dimension(final T width, final T height) {
		this.width = width;
		this.height = height;
	}

	public T getWidth() {
		return width;
	}

	public T getHeight() {
		return height;
	}

	/**
	 * @return the rectangle of this size whose lower left corner is at (x, y)
	 */
	public Rect<T> toRectangle(final T x, final T y) {
		// Rect.add keeps T, so an Integer dimension gives an Integer rectangle.
		return Rect.create(x, y, Rect.add(x, width), Rect.add(y, height));
	}

	@Override
	public String toString() {
		return "Dimension{width=" + width + ", height=" + height + '}';
	}
}
