/*
 * Builds JTS geometries from uDig edit shapes and passes each one through GeometryUtil.makePrecise
 * before returning it. EditGeom input goes through GeometryCreationUtil.createPolygon.
 * PrimitiveShape input goes through GeometryBuilder.safeCreateGeometry with the requested target
 * class: MultiPolygon, LineString or Polygon.
 */
package de.evvomex.invekos.gisap.commands.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.internal.GeometryBuilder;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;

@Singleton
public class GeometryCreator {
	private final GeometryUtil geomUtil;

	@Inject
	public GeometryCreator(GeometryUtil geomUtil) {
		this.geomUtil = geomUtil;
	}

	/**
	 * Filled by Guice static injection; until that happens getInstance returns null, and
	 * RepairGeometryUtil reaches this class only through it.
	 */
	@Inject
	static private GeometryCreator instance;

	static public GeometryCreator getInstance() {
		return instance;
	}


	public Geometry createGeometryOutOfEditGeom(EditGeom editGeom) {
		Geometry geom = GeometryCreationUtil.createPolygon(editGeom);
		return geomUtil.makePrecise(geom);
	}

	public Geometry createGeometryOutOfPrimitiveShape(PrimitiveShape shape) {
		Geometry geom = GeometryBuilder.create().safeCreateGeometry(MultiPolygon.class, shape.coordArray());
		return geomUtil.makePrecise(geom);
	}

	public Geometry createGeometryOutOfPrimitiveShapeAsLinestring(PrimitiveShape shape) {
		Geometry geom = GeometryBuilder.create().safeCreateGeometry(LineString.class, shape.coordArray());
		return geomUtil.makePrecise(geom);
	}

	/**
	 * Only the shape's own coordinate array is used, so when a shell is passed in the result
	 * carries no holes.
	 */
	public Geometry createGeometryOutOfPrimitiveShapeAsPolygon(PrimitiveShape shape) {
		Geometry geom = GeometryBuilder.create().safeCreateGeometry(Polygon.class, shape.coordArray());
		return geomUtil.makePrecise(geom);
	}
	
}
