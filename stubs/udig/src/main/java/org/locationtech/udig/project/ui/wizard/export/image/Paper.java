/* Stand-in for the uDig platform (not the real library): paper sizes and their size in pixels at a resolution. */
package org.locationtech.udig.project.ui.wizard.export.image;

public enum Paper {

	A4(210, 297), A3(297, 420), LETTER(216, 279);

	private final double widthMm;
	private final double heightMm;

	Paper(double widthMm, double heightMm) {
		this.widthMm = widthMm;
		this.heightMm = heightMm;
	}

	/** Width in pixels at the dpi; landscape swaps the sides. */
	public int getPixelWidth(boolean landscape, int dpi) {
		return (int) Math.round((landscape ? heightMm : widthMm) / 25.4 * dpi);
	}

	public int getPixelHeight(boolean landscape, int dpi) {
		return (int) Math.round((landscape ? widthMm : heightMm) / 25.4 * dpi);
	}
}
