/* Stand-in for the uDig platform (not the real library): draws one box of a print page. */
package org.locationtech.udig.printing.model;

import java.awt.Graphics2D;

public abstract class BoxPrinter {

	public abstract void draw(Graphics2D graphics);
}
