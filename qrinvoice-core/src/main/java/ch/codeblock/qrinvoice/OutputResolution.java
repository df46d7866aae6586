/*
 * Raster resolutions offered to the creators, each holding its dots per inch.
 */
package ch.codeblock.qrinvoice;

public enum OutputResolution {
	LOW_150_DPI(150),
	MEDIUM_300_DPI(300),
	HIGH_600_DPI(600);

	private final int dpi;

	OutputResolution(final int dpi) {
		this.dpi = dpi;
	}

	public int getDpi() {
		return dpi;
	}
}
