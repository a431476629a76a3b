/*
 * Zooms the map once at startup on a separate worker thread. After a configured delay it
 * reprojects the Schlag layer's bounds into the viewport CRS, fits them to the layer's scale
 * limits and shifts the fitted box toward the current map center without leaving the layer bounds.
 * Near-empty bounds trigger a second computation on the layer from getSaarlandLayer, which is
 * added to the map first if needed. The zoom is sent synchronously, the active map is re-rendered,
 * and the active editor then gets focus on the display thread.
 */
package de.evvomex.invekos.gisap.perspectives;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.internal.command.navigation.ZoomCommand;
import org.locationtech.udig.project.internal.render.impl.ScaleUtils;
import org.locationtech.udig.project.render.IRenderManager;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Zoomt die Karte beim Start auf die Bounding Box des Schlag-Layers (auf die Skalengrenzen des Layers angepasst). Ist
 * der Schlag-Layer leer, wird stattdessen auf die Landesgeometrie gezoomt.
 */
public class InitializerMapZoom implements Initializer {

	private final static Logger logger = Logger.getLogger(InitializerMapZoom.class);

	private final AppConfiguration appConfiguration;

	private final LayerManager layerManager;

	private final EditCommandFactory editCommandFactory;

	@Inject
	public InitializerMapZoom(AppConfiguration appConfiguration, LayerManager layerManager,
			EditCommandFactory editCommandFactory) {
		this.appConfiguration = appConfiguration;
		this.layerManager = layerManager;
		this.editCommandFactory = editCommandFactory;
	}

	@Override
	public void initialize() throws Exception {
		// Returns at once; the delay, zoom and focus all run on the new thread, so callers of
		// initialize do not wait for them.
		new Thread(new ZoomToEigeneSchlaegeRunnable()).start();
	}

	private final class ZoomToEigeneSchlaegeRunnable implements Runnable {

		@Override
		public void run() {
			// The steps must run in this order: the zoom overwrites the viewport only after the
			// delay, and focus is set after the zoom command has completed.
			waitUntilInitialSettingOfViewportBoundsFinished();
			zoomToSchlaege();
			focusMapEditor();
		}

		private void waitUntilInitialSettingOfViewportBoundsFinished() {
			try {
				// The delay length comes from AppConfiguration; an interrupt is swallowed, which
				// only ends the wait early and lets the zoom proceed.
				Thread.sleep(appConfiguration.getInitialMapZoomSleepMillis());
			} catch (InterruptedException e) {
			}
		}

		private void zoomToSchlaege() {
			logger.debug("Running ZoomRunnable");
			Layer schlagLayer = layerManager.getSchlagLayer().getUdigLayer();
			Map map = schlagLayer.getMapInternal();

			ReferencedEnvelope bounds = calculateBounds(schlagLayer, map);
			// A box with area below 1.1 square units of the viewport CRS counts as empty; for
			// example, an empty layer or a single point feature gives area 0.
			if (bounds.getArea() < 1.1) {
				logger.info("Schlag-Layer scheint leer, berechne bounds für Landesgeometrie");
				bounds = calculateBoundsForLandesgeometrie(map);
			}

			// If the fallback bounds are also null, no zoom is sent, but the render refresh below
			// still runs.
			if (!bounds.isNull()) {
				map.sendCommandSync(new ZoomCommand(bounds));
				logger.debug("ViewPortModel-Bounds after zoom: " + map.getViewportModel().getBounds());
			}

			// The refresh goes through ApplicationGIS's active map rather than the local map, and
			// is skipped when no render manager exists yet.
			IRenderManager renderManager = ApplicationGIS.getActiveMap().getRenderManager();
			if (renderManager != null) {
				renderManager.refresh(null);
			}
		}

		private ReferencedEnvelope calculateBounds(final Layer schlagLayer, Map map) {
			// Starts as an empty envelope in the viewport CRS, so after the single expandToInclude
			// it equals the translated box.
			ReferencedEnvelope bounds = new ReferencedEnvelope(map.getViewportModel().getCRS());
			Coordinate mapCenter = map.getViewportModel().getCenter();

			logger.debug("ViewPortModel-Bounds initial value: " + map.getViewportModel().getBounds());

			CoordinateReferenceSystem mapCRS = map.getViewportModel().getCRS();
			ReferencedEnvelope bbox = null;
			// Reprojects the layer's bounds into the map CRS so they can be compared with the
			// viewport center; NullProgressMonitor reports no progress.
			bbox = schlagLayer.getBounds(new NullProgressMonitor(), mapCRS);
			logger.debug("bounding box = " + bbox);
			// May return a box of a different size than bbox; translateToCenter uses equality with
			// bbox to tell whether any scale fitting happened.
			ReferencedEnvelope fitToScale = ScaleUtils.fitToMinAndMax(bbox, schlagLayer);
			bounds.expandToInclude(translateToCenter(fitToScale, bbox, mapCenter));
			logger.debug("bounds after expandToInclude " + bounds);

			return bounds;
		}

		private ReferencedEnvelope calculateBoundsForLandesgeometrie(Map map) {
			InvekosLayer landLayer = layerManager.getSaarlandLayer();
			if (landLayer.getUdigLayer() == null) {
				// The command runs synchronously, so by the following line getUdigLayer can return
				// the layer that was just added.
				MapCommand addLandLayerToMap = editCommandFactory.createAddLayerToMapCommand(landLayer);
				map.sendCommandSync(addLandLayerToMap);
			}
			return calculateBounds(landLayer.getUdigLayer(), map);
		}

		private ReferencedEnvelope translateToCenter(ReferencedEnvelope fitToScale, ReferencedEnvelope layerBounds,
				Coordinate mapCenter) {
			// Shifts the fitted box toward the map center but clamps it to the layer bounds.
			// Example: layer x 0..100, fitted 40..60, center x 95 gives deltaX 45, which is
			// clamped to maxPosX 40, so the result is 80..100. If the boxes are equal or the
			// center lies outside the layer, the unfitted layer bounds are returned.
			if (!fitToScale.equals(layerBounds) && layerBounds.covers(mapCenter)) {
				Coordinate layerCenter = fitToScale.centre();

				double deltaX = mapCenter.x - layerCenter.x;
				double deltaY = mapCenter.y - layerCenter.y;

				double maxNegX = layerBounds.getMinX() - fitToScale.getMinX();
				double maxNegY = layerBounds.getMinY() - fitToScale.getMinY();
				double maxPosX = layerBounds.getMaxX() - fitToScale.getMaxX();
				double maxPosY = layerBounds.getMaxY() - fitToScale.getMaxY();

				if (deltaX < maxNegX) {
					deltaX = maxNegX;
				} else if (deltaX > maxPosX) {
					deltaX = maxPosX;
				}

				if (deltaY < maxNegY) {
					deltaY = maxNegY;
				} else if (deltaY > maxPosY) {
					deltaY = maxPosY;
				}
				// translate moves fitToScale in place, so the returned object is the one passed
				// in.
				fitToScale.translate(deltaX, deltaY);
				return fitToScale;
			} else {
				return layerBounds;
			}
		}

		private void focusMapEditor() {
			// UI access must happen on the SWT display thread; the sync call blocks this worker
			// thread until the focus change is done.
			PlatformGIS.syncInDisplayThread(new Runnable() {
				@Override
				public void run() {
					IEditorPart activeEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
							.getActiveEditor();
					if (activeEditor != null) {
						activeEditor.setFocus();
					}
				}
			});
		}
	}
}
