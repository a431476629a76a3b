/* Stand-in for the uDig platform (not the real library): the outline of an EditGeom in screen pixels as an AWT shape. */
package org.locationtech.udig.tools.edit.support;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class EditGeomPathIterator {

	private final EditGeom geom;

	private EditGeomPathIterator(EditGeom geom) {
		this.geom = geom;
	}

	public static EditGeomPathIterator getPathIterator(EditGeom geom) {
		return new EditGeomPathIterator(geom);
	}

	/** the shell and holes as one path; rings of a polygon are closed */
	public Shape toShape() {
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		for (PrimitiveShape shape : geom) {
			if (shape.getNumPoints() == 0)
				continue;
			Point first = shape.getPoint(0);
			path.moveTo(first.getX(), first.getY());
			for (int i = 1; i < shape.getNumPoints(); i++)
				path.lineTo(shape.getPoint(i).getX(), shape.getPoint(i).getY());
			if (geom.getShapeType() == ShapeType.POLYGON && shape.getNumPoints() > 2)
				path.closePath();
		}
		return path;
	}
}
