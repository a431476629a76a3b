/*
 * Guice providers that assemble the planning-layer synchronisation objects in two qualified
 * branches. Under @Planungsebene, the plan-plot layer from LayerProviderPlanung yields a feature
 * store, which feeds a FeaturesInLayerSelection and then a DomainObjectsInLayerSelection.
 * Separately, the plot level, a mapper and a factory form a SchlagFeatureToEbeneAdder, which a
 * container proxy wraps, which the singleton syncer wraps in turn. Under
 * @ManuelleUebernahmeVorjahrPlanungsebene the same store, selection and adder chain is built from
 * the layer of manually transferable plots, with no proxy or syncer. Providers without @Singleton
 * run again on each injection and return new objects.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.planung.LayerProviderPlanung;
import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.PlanungDomainObjectFactory;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.attributemapper.PlanungsschlagAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerProxy;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectContainerSyncer;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneContainerProxy;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagEbeneSimpleFeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFeatureToEbeneAdder;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;

public class PlanungDomainObjectsSynchronisationGuiceModule extends AbstractModule {

  @Provides
  @Planungsebene
  private SchlagFeatureToEbeneAdder<Planungsschlag> createFeatureToPlanungsschlagEbeneAdder(
      @Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
      SchlagDomainAttributeMapperSL attributeMapper,
      @Planungsebene PlanungDomainObjectFactory planungsschlagFactory) {
    return new SchlagFeatureToEbeneAdder<Planungsschlag>(planungsschlagEbene,
        attributeMapper, planungsschlagFactory);
  }

  @Provides
  @Planungsebene
  @Singleton
  private DomainObjectContainerSyncer<Planungsschlag> createPlanungsschlagContainerSyncer(
      @Planungsebene DomainObjectContainerProxy<Planungsschlag> domainObjectContainerProxy,
      PlanungsschlagAttributeMapper attributeMapper) {
    return new DomainObjectContainerSyncer<>(domainObjectContainerProxy,
        attributeMapper);
  }

  @Provides
  @Planungsebene
  private DomainObjectContainerProxy<Planungsschlag> createPlanungsSchlagContainerProxy(
      @Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
      @Planungsebene SchlagFeatureToEbeneAdder<Planungsschlag> featureToPlanungsschlagEbeneAdder) {
    // SchlagEbeneContainerProxy is created without a type argument, so the raw cast lets it be
    // returned as DomainObjectContainerProxy<Planungsschlag>; the compiler does not check the
    // element type at this point.
    return (DomainObjectContainerProxy) new SchlagEbeneContainerProxy(planungsschlagEbene,
        featureToPlanungsschlagEbeneAdder);
  }

  @Provides
  @Planungsebene
  private DomainObjectsInLayerSelection<Planungsschlag> createPlanungsschlagDomainObjectsInLayerSelection(
      @Planungsebene FeaturesInLayerSelection planungsFeaturesInLayerSelection,
      DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory) {
    // Pairs the feature selection of the plan-plot layer with a retriever that turns selected
    // wrapper features into Planungsschlag objects; the explicit type argument on the factory
    // method fixes that element type.
    return new DomainObjectsInLayerSelection<Planungsschlag>(
        planungsFeaturesInLayerSelection,
        domainObjectsInLayerSelectionFactory
            .<Planungsschlag> createDomainObjectFromWrapperFeatureRetriever());
  }

  @Provides
  @Planungsebene
  private FeaturesInLayerSelection createPlanungFeaturesInLayerSelection(
      @Planungsebene SchlagEbeneSimpleFeatureStore planungsschlagStore,
      LayerProviderPlanung layerProviderPlanung) {
    // The store and the layer both come from getPlanschlagLayer, so the selection works on the
    // same layer its store was retrieved for.
    return new FeaturesInLayerSelection(planungsschlagStore,
        layerProviderPlanung.getPlanschlagLayer());
  }

  @Provides
  @Planungsebene
  private SchlagEbeneSimpleFeatureStore retrievePlanungsschlagStore(
      SchlagEbeneSimpleFeatureStoreProvider schlagEbeneSimpleFeatureStoreProvider,
      LayerProviderPlanung layerProviderPlanung) {
    // Unscoped, so this store lookup runs again for each injection of the @Planungsebene store.
    return schlagEbeneSimpleFeatureStoreProvider
        .retrieveSchlagEbeneFeatureStore(layerProviderPlanung.getPlanschlagLayer());
  }

  @Provides
  @ManuelleUebernahmeVorjahrPlanungsebene
  private SchlagFeatureToEbeneAdder<Planungsschlag> createFeatureToManuellUebernahmePlanungsschlagEbeneAdder(
      @ManuelleUebernahmeVorjahrPlanungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
      SchlagDomainAttributeMapperSL attributeMapper,
      @ManuelleUebernahmeVorjahrPlanungsebene PlanungDomainObjectFactory planungsschlagFactory) {
    // Built the same way as the @Planungsebene adder, but the level and factory carry the
    // manual-transfer qualifier, so added features go into that level instead.
    return new SchlagFeatureToEbeneAdder<Planungsschlag>(planungsschlagEbene,
        attributeMapper, planungsschlagFactory);
  }

  @Provides
  @ManuelleUebernahmeVorjahrPlanungsebene
  private DomainObjectsInLayerSelection<Planungsschlag> createManuellUebernehmbarePlanungsschlagDomainObjectsInLayerSelection(
      @ManuelleUebernahmeVorjahrPlanungsebene FeaturesInLayerSelection planungsFeaturesInLayerSelection,
      DomainObjectsInLayerSelectionFactory domainObjectsInLayerSelectionFactory) {
    // Mirrors the @Planungsebene selection, but reads from the layer of manually transferable
    // plots.
    return new DomainObjectsInLayerSelection<Planungsschlag>(
        planungsFeaturesInLayerSelection,
        domainObjectsInLayerSelectionFactory
            .<Planungsschlag> createDomainObjectFromWrapperFeatureRetriever());
  }

  @Provides
  @ManuelleUebernahmeVorjahrPlanungsebene
  private FeaturesInLayerSelection createManuellUebernehmbarePlanungFeaturesInLayerSelection(
      @ManuelleUebernahmeVorjahrPlanungsebene SchlagEbeneSimpleFeatureStore planungsschlagStore,
      LayerProviderPlanung layerProviderPlanung) {
    // The store and the layer both derive from getManuellUebernehmbarePlanungsschlaegeLayer, which
    // keeps the selection on the layer its store belongs to.
    return new FeaturesInLayerSelection(planungsschlagStore,
        layerProviderPlanung.getManuellUebernehmbarePlanungsschlaegeLayer());
  }

  @Provides
  @ManuelleUebernahmeVorjahrPlanungsebene
  private SchlagEbeneSimpleFeatureStore retrieveManuellUebernehmbarePlanungsschlaegeStore(
      SchlagEbeneSimpleFeatureStoreProvider schlagEbeneSimpleFeatureStoreProvider,
      LayerProviderPlanung layerProviderPlanung) {
    return schlagEbeneSimpleFeatureStoreProvider
        .retrieveSchlagEbeneFeatureStore(layerProviderPlanung
            .getManuellUebernehmbarePlanungsschlaegeLayer());
  }
}
