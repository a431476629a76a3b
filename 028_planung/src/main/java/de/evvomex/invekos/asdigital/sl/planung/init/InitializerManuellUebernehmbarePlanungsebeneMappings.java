/*
 * Wires the layer ID PLANSCHLAG_UEBERNAHME_MANUELL into two lookup maps. One map turns features of
 * that layer into Schlag objects. The other ties the ID to the injected Schlag-Ebene qualified as
 * ManuelleUebernahmeVorjahrPlanungsebene. The same string literal is declared a Schlag layer ID in
 * InitializerLayerProviderPlanung, so the three registrations agree only as long as the literal
 * stays identical.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.LayerToSchlagFactoryMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

public class InitializerManuellUebernehmbarePlanungsebeneMappings implements Initializer {

	private final LayerToSchlagFactoryMap layerToSchlagFactoryMap;
	
	private final PlanungsschlagFromFeatureFactory planungsschlagFactory;

	private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;

	private final SchlagEbene<?> manuellUebernehmbarePlanungsschlagEbene;
	
	@Inject
	public InitializerManuellUebernehmbarePlanungsebeneMappings(
			LayerToSchlagFactoryMap layerToSchlagFactoryMap,
			PlanungsschlagFromFeatureFactory planungsschlagFactory,
			SchlagEbeneToLayerMap schlagEbeneToLayerMap,
			@ManuelleUebernahmeVorjahrPlanungsebene SchlagEbene<?> manuellUebernehmbarePlanungsschlagEbene) {
		super();
		this.layerToSchlagFactoryMap = layerToSchlagFactoryMap;
		this.planungsschlagFactory = planungsschlagFactory;
		this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
		this.manuellUebernehmbarePlanungsschlagEbene = manuellUebernehmbarePlanungsschlagEbene;
	}

	@Override
	public void initialize() throws Exception {
		
		// The anonymous factory sends both calls to the non-promoting variants of the
		// Planungsschlag factory, for existing features and for new Schläge alike. Schläge on this
		// layer are therefore always built as non-promoting.
		layerToSchlagFactoryMap.addLayerToSchlagEbeneMapping("PLANSCHLAG_UEBERNAHME_MANUELL", new SchlagFromFeatureFactory<ISchlag>() {

			@Override
			public ISchlag createSchlag(SimpleFeature feature) {
				return planungsschlagFactory.createNonPromotingSchlag(feature);
			}

			@Override
			public ISchlag createNewSchlag() throws IOException {
				return planungsschlagFactory.createNewNonPromotingSchlag();
			}
		}) ;
		
		// Uses the same ID as the factory mapping above, so a lookup by layer ID finds both the
		// factory and the Schlag-Ebene.
		schlagEbeneToLayerMap.addLayerIDToSchlagEbeneMapping("PLANSCHLAG_UEBERNAHME_MANUELL", manuellUebernehmbarePlanungsschlagEbene);

	}

}
