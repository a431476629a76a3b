/* Stand-in for the uDig platform (not the real library): a page of a print layout. */
package org.locationtech.udig.printing.model;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

public class Page {

	private Dimension size;
	private final List<BoxPrinter> boxes = new ArrayList<>();

	public Dimension getSize() {
		return size;
	}

	public void setSize(Dimension size) {
		this.size = size;
	}

	public List<BoxPrinter> getBoxes() {
		return boxes;
	}
}
