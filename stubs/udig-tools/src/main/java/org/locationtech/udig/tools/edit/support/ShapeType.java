/* Stand-in for the uDig platform (not the real library): the kind of geometry an EditGeom stands for. */
package org.locationtech.udig.tools.edit.support;

public enum ShapeType {
	POLYGON, LINE, POINT, UNKNOWN
}
