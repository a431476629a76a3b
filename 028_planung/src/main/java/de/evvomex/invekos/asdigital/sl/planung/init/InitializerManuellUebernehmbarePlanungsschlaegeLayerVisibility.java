/*
 * Makes the layer of manually takeable Planungsschläge appear in the layer tree and turn visible,
 * but only during an Antragsphase and only when the shapefile for the manual takeover of the
 * previous year's Planung exists. In every other case it leaves both flags unchanged, so the layer
 * keeps the state it was given when added to the map.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FileProviderPlanung;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

public class InitializerManuellUebernehmbarePlanungsschlaegeLayerVisibility implements Initializer {

	private final LayerProviderPlanung layerProvider;
	
	private final ShapefileUtil shapefileUtil;
	
	private final FileProviderPlanung fileProvider;
	
	private final Antragsphasen antragsphasen;

	@Inject
	public InitializerManuellUebernehmbarePlanungsschlaegeLayerVisibility(Antragsphasen antragsPhasen,
			LayerProviderPlanung layerProvider, ShapefileUtil shapefileUtil, FileProviderPlanung fileProvider, Antragsphasen antragsphasen) {
		this.layerProvider = layerProvider;
		this.shapefileUtil = shapefileUtil;
		this.fileProvider = fileProvider;
		this.antragsphasen = antragsPhasen;
	}

	@Override
	public void initialize() throws Exception {
		
		// in an antragsphase with existing Shapefile show the layer in the tree and set it to visible

		if (antragsphasen.isAntragsphase() && shapefileUtil.shapefileExists(fileProvider.getManuelleUebernahmeVorjahresplanungShapefile())) {

				// Uses the same provider method that
				// InitializerManuellUebernehmbarePlanungsschlaegeLayer uses when it adds the layer
				// as initially invisible.
				InvekosLayer manuellUebernehmbarePlanungsschlaegeLayer = layerProvider.getManuellUebernehmbarePlanungsschlaegeInvekosLayer();

				manuellUebernehmbarePlanungsschlaegeLayer.setShowInTree(true);
				manuellUebernehmbarePlanungsschlaegeLayer.setVisible(true);
		}
	}
}
