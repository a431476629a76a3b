package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * The factory for search related classes.
 * 
 * 
 */
public class SearchModelFactory {

    private final LayerManager       layerManager;

	private final FeatureFilterCreator	filterCreator;

	private final DateTimeTool	dateTimeTool;

	/**
	 * Konstruktor für den {@link SearchModelFactory}
	 * 
	 * @param pLayerManager 
	 * @param filterCreator
	 * @param dateTimeTool
	 */
    @Inject
    public SearchModelFactory(LayerManager pLayerManager, FeatureFilterCreator filterCreator, DateTimeTool dateTimeTool) {
	    
        layerManager = pLayerManager;
		this.filterCreator = filterCreator;
		this.dateTimeTool = dateTimeTool;
	}

	/**
	 * @return new {@link FeatureSelectZoom} for Schlag-{@link InvekosLayer}
	 */
	public FeatureSelectZoom createFeatureSelectZoomForSchlagLayer() {
		// Each call returns a new instance bound to the Schlag layer that the LayerManager reports
		// at that moment.
		return createFeatureSelectZoomForLayer(layerManager.getSchlagLayer());
	}

	/**
	 * @return new {@link FeatureSelectZoom} for Flurstück-invekosLayer
	 */
	public FeatureSelectZoom createFeatureSelectZoomForALKLayer() {
        return createFeatureSelectZoomForLayer(layerManager.getALKLayer());
	}

	/**
	 * @param pInvekosLayer
	 * @return new instance of {@link FeatureSelectZoom} for the given
	 *         {@link InvekosLayer}.
	 */
	private FeatureSelectZoom createFeatureSelectZoomForLayer(InvekosLayer pInvekosLayer) {
		// The active map is read at creation time, so the instance keeps that map even if another
		// map becomes active later. The cast to the internal Map type provides sendCommandSync.
		return new FeatureSelectZoom((Map) ApplicationGIS.getActiveMap(), pInvekosLayer, EditCommandFactory.getInstance(), SelectionCommandFactory.getInstance(), filterCreator, dateTimeTool);
	}
}
