/*
 * Creates Planungsschlag objects from features. Each variant builds a feature-based domain object
 * store over a given feature, or over a freshly created empty one, and hands it to
 * DomainObjectCreatorPlanung, which returns either the normal or the non-promoting Planungsschlag.
 * Empty features follow the planning-plot feature type from FeatureTypeProviderPlanung.
 * Lower-level plots are created through the generic DomainObjectFromFeatureFactory instead.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.DomainObjectCreatorPlanung;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureTypeProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagFromFeatureFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

public class PlanungsschlagFromFeatureFactory implements SchlagFromFeatureFactory<Planungsschlag> {

  private final FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory;
  private final DomainObjectCreatorPlanung domainObjectCreator;
  /**
   * Supplies the feature type that empty planning-plot features are created for.
   */
  private final FeatureTypeProviderPlanung featureStoreProvider;
  private final DomainObjectFromFeatureFactory domainObjectFromFeatureFactory;
  private final EmptyFeatureFactory emptyFeatureFactory;

  @Inject
  public PlanungsschlagFromFeatureFactory(
      FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory,
      DomainObjectCreatorPlanung domainObjectCreator,
      FeatureTypeProviderPlanung featureStoreProvider,
      DomainObjectFromFeatureFactory domainObjectFromFeatureFactory,
      EmptyFeatureFactory emptyFeatureFactory) {
    this.domainObjectStoreFactory = domainObjectStoreFactory;
    this.domainObjectCreator = domainObjectCreator;
    this.featureStoreProvider = featureStoreProvider;
    this.domainObjectFromFeatureFactory = domainObjectFromFeatureFactory;
    this.emptyFeatureFactory = emptyFeatureFactory;
  }

  @Override
  public Planungsschlag createSchlag(SimpleFeature feature) {
    // The store is built from the given feature and passed to the creator's normal Planungsschlag
    // path.
    FeatureBasedDomainObjectStore schlagStore = this.domainObjectStoreFactory
        .createFeatureWrappingDomainObjectStore(feature);
    return this.domainObjectCreator.createPlanungsschlag(schlagStore);
  }

  /**
   * Uses the same store construction as createSchlag, but the creator builds the non-promoting
   * variant.
   */
  public Planungsschlag createNonPromotingSchlag(SimpleFeature feature) {
    FeatureBasedDomainObjectStore schlagStore = this.domainObjectStoreFactory
        .createFeatureWrappingDomainObjectStore(feature);
    return this.domainObjectCreator.createNonPromotingPlanungsschlag(schlagStore);
  }

  public Planungsschlag createNewNonPromotingSchlag() {
    SimpleFeature planungsschlagFeature = this.createEmptyPlanungsschlagFeature();
    return createNonPromotingSchlag(planungsschlagFeature);
  }

  private SimpleFeature createEmptyPlanungsschlagFeature() {
    SimpleFeature planungsschlagFeature;
    // An IOException while getting the feature type or creating the feature is rethrown unchecked
    // as a RuntimeException, so callers need no throws clause.
    try {
      planungsschlagFeature = this.emptyFeatureFactory
          .createFeatureForSchema(this.featureStoreProvider.getPlanungsschlagFeatureType());
      return planungsschlagFeature;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public Planungsschlag createNewSchlag() {
    // Builds the plot over a new empty feature of the planning type, through the normal
    // createSchlag path rather than the non-promoting one.
    SimpleFeature planungsschlagFeature = createEmptyPlanungsschlagFeature();
    return createSchlag(planungsschlagFeature);
  }

  public ISchlag createNiedererSchlag(SimpleFeature niedererSchlagfeature) {
    // Returns a plain ISchlag from the generic factory, not a Planungsschlag.
    return domainObjectFromFeatureFactory.createSchlag(niedererSchlagfeature);
  }

  public Planungsschlag createWrapperForAntragsschlag(SchlagSL antragsschlag) {
    // Creates a new empty planning plot and links the given application plot to it as its
    // lower-level plot.
    Planungsschlag planungsschlag = createNewSchlag();
    planungsschlag.assignNiedererSchlag(antragsschlag);
    return planungsschlag;
  }

}
