package de.evvomex.invekos.gisap.ui.tools;

import de.evvomex.invekos.gisap.commands.util.GeometryCreator;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.support.EditGeom;

/**
 * Helper class with common function.
 */
public class ToolsHelper {

	/**
	 * Uses only the shell of the current shape, so any holes are dropped. A null current shape
	 * throws NullPointerException.
	 */
	public Geometry extractCurrentGeometry(EditToolHandler handler) {

		// extract current primitive shape
		EditGeom shape = handler.getCurrentGeom();

		// create JTS geometry
		return GeometryCreator.getInstance().createGeometryOutOfPrimitiveShapeAsPolygon(shape.getShell());
	}

}
