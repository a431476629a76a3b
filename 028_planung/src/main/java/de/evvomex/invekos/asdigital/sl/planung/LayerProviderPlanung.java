package de.evvomex.invekos.asdigital.sl.planung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.LayerProvider;

import org.locationtech.udig.project.internal.Layer;

/**
 * Provide all Layers of the package planung
 */
public class LayerProviderPlanung extends LayerProvider {

	/**
	 * Each layer this provider serves is registered under one of these ID constants. The getters
	 * below look up only these two IDs, so any new layer needs its own constant and an
	 * addManagedLayerID call.
	 */
	public final static String PLANSCHLAG_LAYER_ID = "PLANSCHLAG";
	/**
	 * This Layer has all Planungsschläge (with the same geometry as an Antragschlag) which can be imported
	 * into Planung as Antragsschlag, but have not yet been imported. Since duplicate import is checked, this Layer should show
	 * a subset of all Planungsschlaegen read from Vorjahr feature store
	 */
	public final static String PLANSCHLAG_MANUELLE_UEBERNEHMBARLAYER_ID = "PLANSCHLAG_UEBERNAHME_MANUELL";
	
	@Inject
	public LayerProviderPlanung(LayerManager layerManager) {
		super(layerManager);
		addManagedLayerID(PLANSCHLAG_LAYER_ID);
		addManagedLayerID(PLANSCHLAG_MANUELLE_UEBERNEHMBARLAYER_ID);
	}

	/**
	 * There is a uDig Layer getter and an InvekosLayer getter for each ID.
	 */
	public Layer getPlanschlagLayer() {
		return getUdigLayer(PLANSCHLAG_LAYER_ID);
	}

	public InvekosLayer getPlanschlagInvekosLayer() {
		return getInvekosLayer(PLANSCHLAG_LAYER_ID);
	}
	
	public InvekosLayer getManuellUebernehmbarePlanungsschlaegeInvekosLayer() {
		return getInvekosLayer(PLANSCHLAG_MANUELLE_UEBERNEHMBARLAYER_ID);		
	}

	public Layer getManuellUebernehmbarePlanungsschlaegeLayer() {
		return getUdigLayer(PLANSCHLAG_MANUELLE_UEBERNEHMBARLAYER_ID);
	}
}
