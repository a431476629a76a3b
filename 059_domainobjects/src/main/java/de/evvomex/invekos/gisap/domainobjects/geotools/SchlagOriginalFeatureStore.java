/*
 * Looks up Schlag features in the original Schlag feature store, either by domain ID or by FLIK.
 * DomainFilterCreator builds the filter and FeatureUtil runs it against the store from
 * FeatureStoreProvider. The geometry and attribute accessors work on top of those two lookups and
 * return null when no feature comes back.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.io.IOException;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class SchlagOriginalFeatureStore {

   /**
    * All four collaborators are injected by Guice and never reassigned.
    */
   private final FeatureStoreProvider featureStoreProvider;
   private final DomainFilterCreator filterCreator;
   private final FeatureUtil featureUtil;
   private final SchlagDomainAttributeMapper schlagDomainAttributeMapper;


   @Inject
   public SchlagOriginalFeatureStore(FeatureStoreProvider pFeatureStoreProvider, DomainFilterCreator pFilterCreator,
         FeatureUtil pFeatureUtil, SchlagDomainAttributeMapper pSchlagDomainAttributeMapper) {
      featureStoreProvider = pFeatureStoreProvider;
      filterCreator = pFilterCreator;
      featureUtil = pFeatureUtil;
      schlagDomainAttributeMapper = pSchlagDomainAttributeMapper;
   }

   public Geometry getGeometryBySchlagID(long pSchlagID) throws IOException {
      SimpleFeature lSchlagFeature = retrieveFeatureForSchlagID(pSchlagID);
      // A missing feature gives null instead of an exception. The default geometry is cast to a
      // JTS Geometry.
      return lSchlagFeature == null ? null : (Geometry) lSchlagFeature.getDefaultGeometry();
   }

   public SimpleFeature retrieveFeatureForSchlagID(long pSchlagID) throws IOException {
      Filter lSchlagFilter = filterCreator.createSchlagFilterForDomainID(pSchlagID);
      return retrieveFeatureFromSchlagOrigFeatureStore(lSchlagFilter);
   }

   /**
    * The original Schlag store is requested from the provider on every lookup rather than kept in
    * a field.
    */
   private SimpleFeature retrieveFeatureFromSchlagOrigFeatureStore(Filter pSchlagFilter) throws IOException {
      SimpleFeature lSchlagFeature = featureUtil.getFeatureFromStoreForFilter(pSchlagFilter,
            featureStoreProvider.getOriginalSchlagFeatureStore());
      return lSchlagFeature;
   }

   /**
    * Subcodes are the value of the attribute that the mapper names as its code B attribute, read
    * from the feature whose FLIK matches.
    */
   public String retrieveSubcodes(String pFlik) throws IOException {
      return (String) retrieveAttribute(pFlik, schlagDomainAttributeMapper.getCodeBAttribute());
   }

   private String retrieveAttributeFromFeature(SimpleFeature pSchlagFeature, String pAttributeName) {
      // A null feature gives null. The value is cast to String, so a non-text attribute throws
      // ClassCastException even though retrieveAttribute is declared to return Object.
      return pSchlagFeature == null ? null : (String) pSchlagFeature.getAttribute(pAttributeName);
   }

   public SimpleFeature retrieveFeatureForFLIK(String pFlik) throws IOException {
      Filter lSchlagFilter = filterCreator.createSchlagFilterForFLIK(pFlik);
      return retrieveFeatureFromSchlagOrigFeatureStore(lSchlagFilter);
   }

   /**
    * The key is always treated as a FLIK. There is no domain-ID path for attribute lookups.
    */
   public Object retrieveAttribute(String pKey, String pAttributeName) throws IOException {
      SimpleFeature lSchlagFeature = retrieveFeatureForFLIK(pKey);
      return retrieveAttributeFromFeature(lSchlagFeature, pAttributeName);
   }
}
