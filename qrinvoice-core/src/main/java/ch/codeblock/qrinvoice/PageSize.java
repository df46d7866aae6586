package ch.codeblock.qrinvoice;

/**
 * Page sizes in millimetres; the payment part &amp; receipt (210 x 105 mm) sits at the bottom of the page.
 */
public enum PageSize {
	A4(210, 297),
	A5(210, 148),
	DIN_LANG(210, 105),
	DIN_LANG_CROPPED(210, 99);

	/**
	 * Stored in millimetres; callers convert with DimensionUnitUtils.millimetersToPoints, and 210
	 * mm becomes about 595.3 points.
	 */
	private final float width;
	private final float height;

	PageSize(final float width, final float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
