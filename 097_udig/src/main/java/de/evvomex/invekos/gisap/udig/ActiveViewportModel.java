/*
 * Forwards every viewport query and listener call to the viewport model of whichever map is active
 * at the moment of the call. No map or model is stored, so two consecutive calls can reach
 * different maps if the focus changes between them. For the same reason, a listener should be
 * removed while the same map is active as when it was added.
 */
package de.evvomex.invekos.gisap.udig;

import com.google.inject.Singleton;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.util.SortedSet;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.project.render.IViewportModel;
import org.locationtech.udig.project.render.IViewportModelListener;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Delegate to the view port model of the active map.
 */
@Singleton
public class ActiveViewportModel implements IViewportModel {

	@Override
	public CoordinateReferenceSystem getCRS() {
		return getActiveViewportModel().getCRS();
	}

	/**
	 * Resolves the active map's viewport model anew on each call instead of caching it, so every
	 * delegating method follows focus changes.
	 */
	private IViewportModel getActiveViewportModel() {
		return ApplicationGIS.getActiveMap().getViewportModel();
	}

	@Override
	public ReferencedEnvelope getBounds() {
		return getActiveViewportModel().getBounds();
	}

	@Override
	public Coordinate getCenter() {
		return getActiveViewportModel().getCenter();
	}

	@Override
	public double getHeight() {
		return getActiveViewportModel().getHeight();
	}

	@Override
	public double getWidth() {
		return getActiveViewportModel().getWidth();
	}

	@Override
	public double getAspectRatio() {
		return getActiveViewportModel().getAspectRatio();
	}

	@Override
	public IMap getMap() {
		return getActiveViewportModel().getMap();
	}

	@Override
	public AffineTransform worldToScreenTransform() {
		return getActiveViewportModel().worldToScreenTransform();
	}

	/**
	 * The pixel is computed with the transform of the currently active map, so it is only
	 * meaningful for that map's display.
	 */
	@Override
	public Point worldToPixel(Coordinate coord) {
		return getActiveViewportModel().worldToPixel(coord);
	}

	@Override
	public AffineTransform worldToScreenTransform(Envelope mapExtent, Dimension destination) {
		return getActiveViewportModel().worldToScreenTransform(mapExtent, destination);
	}

	@Override
	public Coordinate pixelToWorld(int x, int y) {
		return getActiveViewportModel().pixelToWorld(x, y);
	}

	@Override
	public Coordinate getPixelSize() {
		return getActiveViewportModel().getPixelSize();
	}

	@Override
	public double getScaleDenominator() {
		return getActiveViewportModel().getScaleDenominator();
	}

	@Override
	public SortedSet<Double> getDefaultPreferredScaleDenominators() {
		return getActiveViewportModel().getDefaultPreferredScaleDenominators();
	}

	@Override
	public SortedSet<Double> getPreferredScaleDenominators() {
		return getActiveViewportModel().getPreferredScaleDenominators();
	}

	/**
	 * The listener is attached only to the viewport model of the map active now; maps that become
	 * active later do not notify it.
	 */
	@Override
	public void addViewportModelListener(IViewportModelListener listener) {
		getActiveViewportModel().addViewportModelListener(listener);
	}

	@Override
	public void removeViewportModelListener(IViewportModelListener listener) {
		// Removal targets the model of the map active now, not necessarily the one the listener
		// was added to.
		getActiveViewportModel().removeViewportModelListener(listener);
	}

	@Override
	public boolean isBoundsChanging() {
		return getActiveViewportModel().isBoundsChanging();
	}
}
