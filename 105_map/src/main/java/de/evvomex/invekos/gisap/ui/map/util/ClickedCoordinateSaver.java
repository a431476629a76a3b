/*
 * Keeps one SWT point, stored when a context menu opens and read back later, through a shared
 * Guice singleton.
 */
package de.evvomex.invekos.gisap.ui.map.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.eclipse.swt.graphics.Point;

@Singleton
public class ClickedCoordinateSaver {

	/**
	 * Filled by the static injection that MapUtilGuiceModule requests; until then getInstance
	 * returns null.
	 */
	@Inject
	private static ClickedCoordinateSaver instance;
	
	private Point clickedPoint;
	
	public static ClickedCoordinateSaver getInstance() {
		return instance;
	}
	
	public void setClickedCoordinateWhenOpeningContextMenu(Point p) {
		clickedPoint = p;
	}
	
	public Point getClickedCoordinateWhenOpeningContextMenu() {
		return clickedPoint;
	}
}
