/* Stand-in for the uDig platform (not the real library): makes draw commands (shapes, features) for the map display. */
package org.locationtech.udig.project.ui.commands;

import java.awt.Color;
import java.awt.Shape;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.ui.internal.GeometryShapes;
import org.opengis.feature.simple.SimpleFeature;

public class DrawCommandFactory {

	private final ViewportModel viewport;

	public DrawCommandFactory(ViewportModel viewport) {
		this.viewport = viewport;
	}

	public IDrawCommand createDrawShapeCommand(Shape shape, Color paint, int lineStyle, int lineWidth) {
		return new DrawShapeCommand(shape, paint, null, lineStyle, lineWidth);
	}

	public IDrawCommand createDrawGeometryCommand(Geometry geometry, Color paint, Color fill) {
		return new DrawShapeCommand(GeometryShapes.toShape(geometry, viewport.worldToScreenTransform()), paint, fill, 0, 2);
	}

	public IDrawCommand createDrawFeatureCommand(SimpleFeature feature, ILayer layer) {
		return createDrawGeometryCommand((Geometry) feature.getDefaultGeometry(), Color.RED, null);
	}

	public IDrawCommand createDrawFeatureCommand(SimpleFeature feature) {
		return createDrawGeometryCommand((Geometry) feature.getDefaultGeometry(), Color.RED, null);
	}
}
