/* Stand-in for the uDig platform (not the real library): a list of colours for layers. */
package org.locationtech.udig.ui.palette;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class ColourScheme {

	private final List<Color> colours = new ArrayList<>();

	public Color getColour(int index) {
		return colours.isEmpty() ? Color.GRAY : colours.get(index % colours.size());
	}

	public void addColour(Color colour) {
		colours.add(colour);
	}
}
