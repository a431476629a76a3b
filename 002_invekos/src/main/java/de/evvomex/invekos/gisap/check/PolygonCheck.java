package de.evvomex.invekos.gisap.check;

import com.google.inject.Singleton;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;

@Singleton
public class PolygonCheck {

	/**
	 * Accepts one non-empty, valid polygon, or a multipolygon that wraps exactly one. A
	 * multipolygon with more members and every other geometry type fail.
	 */
	public boolean isValidPolygon(final Geometry geom) {
		if (geom instanceof MultiPolygon) {
			final MultiPolygon mp = (MultiPolygon)geom;
			if (mp.getNumGeometries()!=1){
				return false;
			}
			return isNotEmptyAndValid(mp.getGeometryN(0));
		}
		if (geom instanceof Polygon){
			return isNotEmptyAndValid(geom);
		}
		// A missing geometry passes this check.
		if (geom==null) return true;
		return false;	
	}

	private boolean isNotEmptyAndValid(final Geometry geom) {
		if (geom.isEmpty() || geom.isValid()==false){
			return false;
		}
		return true;
	}

	/**
	 * Unlike isValidPolygon, a multipolygon of any size passes when JTS reports it valid, and its
	 * emptiness is not checked.
	 */
	public boolean isRepairedGeomValid(final Geometry geom) {
		if (geom instanceof MultiPolygon) {
			// Im Fall der MultiPolygone müssen wir alle 
			// Bestandteile überprüfen. Nun bleibt nur 
			// der Weg, das ganze Multipolygon zu beauskunften
			final MultiPolygon mp = (MultiPolygon)geom;
			if (mp.isValid()==false){
				return false;
			}
			return true;

		}
		// Im Fall nur eines Polygons tut es das
		// einfache Valid auf isNotEmptyAndValid.
		return isNotEmptyAndValid(geom);
	}
}
