/* Stand-in for the uDig platform (not the real library): the visible part of a map: CRS, bounds, scale. */
package org.locationtech.udig.project.render;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.util.SortedSet;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.IMap;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface IViewportModel {

	CoordinateReferenceSystem getCRS();

	ReferencedEnvelope getBounds();

	Coordinate getCenter();

	/** World height of the visible box. */
	double getHeight();

	/** World width of the visible box. */
	double getWidth();

	double getAspectRatio();

	IMap getMap();

	AffineTransform worldToScreenTransform();

	AffineTransform worldToScreenTransform(Envelope mapExtent, Dimension destination);

	SortedSet<Double> getDefaultPreferredScaleDenominators();

	SortedSet<Double> getPreferredScaleDenominators();

	boolean isBoundsChanging();

	Coordinate getPixelSize();

	double getScaleDenominator();

	Point worldToPixel(Coordinate coord);

	Coordinate pixelToWorld(int x, int y);

	void addViewportModelListener(IViewportModelListener listener);

	void removeViewportModelListener(IViewportModelListener listener);
}
