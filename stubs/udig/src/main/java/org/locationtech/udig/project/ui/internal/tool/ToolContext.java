/* Stand-in for the uDig platform (not the real library): the tool context of a map shown in a map editor. */
package org.locationtech.udig.project.ui.internal.tool;

import java.awt.Point;
import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.FeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.commands.DrawCommandFactory;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;
import org.locationtech.udig.project.ui.tool.IToolContext;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ToolContext implements IToolContext {

	private final Map map;

	public ToolContext(Map map) {
		this.map = map;
	}

	@Override
	public Map getMap() {
		return map;
	}

	@Override
	public EditManager getEditManager() {
		return map.getEditManagerInternal();
	}

	@Override
	public ViewportModel getViewportModel() {
		return map.getViewportModelInternal();
	}

	@Override
	public CoordinateReferenceSystem getCRS() {
		return getViewportModel().getCRS();
	}

	@Override
	public ILayer getSelectedLayer() {
		return map.getEditManagerInternal().getSelectedLayer();
	}

	@Override
	public IMapDisplay getMapDisplay() {
		return map.getRenderManagerInternal().getMapDisplay();
	}

	@Override
	public ViewportPane getViewportPane() {
		return (ViewportPane) getMapDisplay();
	}

	@Override
	public DrawCommandFactory getDrawFactory() {
		// A new factory bound to this map's viewport model is built on every call in this stub,
		// while uDig's context hands out the one shared instance from
		// DrawCommandFactory.getInstance().
		return new DrawCommandFactory(getViewportModel());
	}

	@Override
	public Coordinate pixelToWorld(int x, int y) {
		return getViewportModel().pixelToWorld(x, y);
	}

	@Override
	public Point worldToPixel(Coordinate coord) {
		return getViewportModel().worldToPixel(coord);
	}

	@Override
	public ReferencedEnvelope getBoundingBox(Point point, int radius) {
		Coordinate a = pixelToWorld(point.x - radius, point.y - radius);
		Coordinate b = pixelToWorld(point.x + radius, point.y + radius);
		return new ReferencedEnvelope(Math.min(a.x, b.x), Math.max(a.x, b.x), Math.min(a.y, b.y), Math.max(a.y, b.y),
				getViewportModel().getCRS());
	}

	@Override
	public FeatureCollection<SimpleFeatureType, SimpleFeature> getFeaturesInBbox(ILayer layer, Envelope box)
			throws IOException {
		SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, null);
		return source.getFeatures(layer.createBBoxFilter(box, null));
	}

	@Override
	public void sendASyncCommand(MapCommand command) {
		map.sendCommandASync(command);
	}

	@Override
	public void sendSyncCommand(MapCommand command) {
		map.sendCommandSync(command);
	}
}
