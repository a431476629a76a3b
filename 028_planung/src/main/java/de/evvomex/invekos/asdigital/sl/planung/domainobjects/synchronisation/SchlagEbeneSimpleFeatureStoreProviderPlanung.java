/*
 * Singleton helper that returns the feature store of the plan-plot layer on demand by combining
 * LayerProviderPlanung with the shared SchlagEbeneSimpleFeatureStoreProvider; it performs the same
 * lookup as the @Planungsebene store provider in the synchronisation Guice module.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStoreProvider;

@Singleton
public class SchlagEbeneSimpleFeatureStoreProviderPlanung {
  private final LayerProviderPlanung layerProviderPlanung;
  private final SchlagEbeneSimpleFeatureStoreProvider schlagEbenenSimpleFeatureStoreProvider;

  @Inject
  public SchlagEbeneSimpleFeatureStoreProviderPlanung(
      LayerProviderPlanung layerProviderPlanung,
      SchlagEbeneSimpleFeatureStoreProvider schlagEbenenSimpleFeatureStoreProvider) {
    this.layerProviderPlanung = layerProviderPlanung;
    this.schlagEbenenSimpleFeatureStoreProvider = schlagEbenenSimpleFeatureStoreProvider;
  }

  public SchlagEbeneSimpleFeatureStore retrievePlanungsschlagStore() {
    // The layer is fetched on every call, so the store follows whatever getPlanschlagLayer returns
    // at that moment.
    return schlagEbenenSimpleFeatureStoreProvider
        .retrieveSchlagEbeneFeatureStore(
            layerProviderPlanung.getPlanschlagLayer());
  }

}
