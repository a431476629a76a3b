/*
 * Accepts an image size only when width and height are both positive.
 */
package de.evvomex.invekos.gisap.ui.util;

public class ImageValidator {

	public boolean areValidImageSize(int width, int height) {
		if (width > 0 && height > 0) {
			return true;
		} else {
			return false;
		}
	}  
}
