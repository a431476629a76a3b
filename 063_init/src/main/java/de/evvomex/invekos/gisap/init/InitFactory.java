/*
 * Builds an empty, named InitializerCategory whenever the director needs one.
 */
package de.evvomex.invekos.gisap.init;

public class InitFactory {

	public InitializerCategory createCategory(String categoryName) {
		
		return new InitializerCategory(categoryName);
	}
}
