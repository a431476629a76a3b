/*
 * Keeps the planning Ebene in step with changes to the application plots. initialize builds one
 * NiedereSchlaegeInSchlagEbeneSyncer for the planning Ebene and the planning layer. It registers
 * that syncer as a feature listener on the application Schlag feature store and as a listener on
 * the edit manager of the currently active uDig map.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.NiedereSchlaegeInSchlagEbeneSyncer;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerPlanungsschlagEbeneWithAntragsebeneSyncer implements Initializer {

	private final SchlagEbene<Planungsschlag> planungsschlagEbene;
	private final LayerProviderPlanung layerProvider;
	private final FeatureStoreProvider featureStoreProvider;

	@Inject
	public InitializerPlanungsschlagEbeneWithAntragsebeneSyncer(
			@Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
			LayerProviderPlanung layerProvider, FeatureStoreProvider featureStoreProvider) {
		super();
		this.planungsschlagEbene = planungsschlagEbene;
		this.layerProvider = layerProvider;
		this.featureStoreProvider = featureStoreProvider;
	}

	@Override
	public void initialize() throws Exception {
		// The method reference binds layerProvider now, but getPlanschlagLayer is only called when
		// the syncer invokes it, so the syncer gets the layer as it is at that time.
		NiedereSchlaegeInSchlagEbeneSyncer planungsEbeneWithAntragsebeneSyncer =
				new NiedereSchlaegeInSchlagEbeneSyncer(planungsschlagEbene, layerProvider::getPlanschlagLayer);
		// The syncer listens to the application Schlag feature store, not to the planning store.
		featureStoreProvider.getSchlagFeatureStore().addGISAPFeatureListener(planungsEbeneWithAntragsebeneSyncer);
		// The edit manager is taken from whichever map is active when initialize runs.
		ApplicationGIS.getActiveMap().getEditManager().addListener(planungsEbeneWithAntragsebeneSyncer);
	}

}
