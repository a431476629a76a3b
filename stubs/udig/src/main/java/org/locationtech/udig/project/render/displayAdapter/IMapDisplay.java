/* Stand-in for the uDig platform (not the real library): the surface a map is drawn on. */
package org.locationtech.udig.project.render.displayAdapter;

import java.awt.Dimension;

public interface IMapDisplay {

	int getWidth();

	int getHeight();

	Dimension getDisplaySize();

	int getDPI();
}
