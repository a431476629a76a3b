/* Stand-in for the uDig platform (not the real library): what a tool may use: the active map, its display, viewport, edit manager, commands. */
package org.locationtech.udig.project.ui.tool;

import java.awt.Point;

import java.io.IOException;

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
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public interface IToolContext {

	Map getMap();

	EditManager getEditManager();

	ViewportModel getViewportModel();

	/** The CRS of the map's viewport. */
	CoordinateReferenceSystem getCRS();

	ILayer getSelectedLayer();

	IMapDisplay getMapDisplay();

	ViewportPane getViewportPane();

	DrawCommandFactory getDrawFactory();

	Coordinate pixelToWorld(int x, int y);

	Point worldToPixel(Coordinate coord);

	/** The world box of a square of the given pixel radius around a pixel. */
	ReferencedEnvelope getBoundingBox(Point point, int radius);

	/** The features of the layer within the box. */
	FeatureCollection<SimpleFeatureType, SimpleFeature> getFeaturesInBbox(ILayer layer, Envelope box) throws IOException;

	void sendASyncCommand(MapCommand command);

	void sendSyncCommand(MapCommand command);
}
