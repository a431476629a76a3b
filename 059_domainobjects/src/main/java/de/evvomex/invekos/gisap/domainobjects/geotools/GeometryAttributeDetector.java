/*
 * Answers questions about which attribute of a feature source's schema holds its default geometry,
 * and pulls that geometry out of parallel name/value arrays. Every check and lookup without a
 * source argument reads the schema of the source given to setFeatureSource, so that setter must
 * run first. Names are matched against the geometry descriptor's local name with case-sensitive
 * equals, so any namespace on a Name is ignored.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.Name;

public class GeometryAttributeDetector {

   /**
    * Set only through setFeatureSource. It backs every no-argument geometry lookup and is re-read
    * on each call, so swapping the source changes later results.
    */
   private SimpleFeatureSource featureSource;

   public boolean isGeometryAttribute(String pAttributeName) {
      // The geometry name comes first in the equals call, so a null argument simply yields false.
      return getGeometryAttribute().equals(pAttributeName);
   }

   public boolean isGeometryAttribute(AttributeDescriptor pAttributeDescriptor) {
      return getGeometryAttribute().equals(pAttributeDescriptor.getLocalName());
   }

   public boolean isGeometryAttribute(Name pAttributeName) {
      return getGeometryAttribute().equals(pAttributeName.getLocalPart());
   }

   /**
    * No caching: each call fetches the schema from the current feature source again.
    */
   private String getGeometryAttribute() {
      return getGeometryAttribute(featureSource);
   }

   /**
    * Works on any source passed in, independent of the stored field. It returns the local name of
    * the schema's default geometry descriptor.
    */
   public String getGeometryAttribute(SimpleFeatureSource pSimpleFeatureStore) {
      SimpleFeatureType lSimpleFeatureType = pSimpleFeatureStore.getSchema();
      return lSimpleFeatureType.getGeometryDescriptor().getLocalName();
   }

   public void setFeatureSource(SimpleFeatureSource pSimpleFeatureSource) {
      this.featureSource = pSimpleFeatureSource;
   }

   /**
    * Stops at the first matching name. An empty array returns false.
    */
   public boolean containsGeometryAttribute(Name[] pNames) {
      boolean lContainedGeometryAttribute = false;
      for (int i = 0; i < pNames.length; i++) {
         if (isGeometryAttribute(pNames[i])) {
            lContainedGeometryAttribute = true;
            break;
         }
      }
      return lContainedGeometryAttribute;
   }

   public boolean containsGeometryAttribute(String[] pNames) {
      boolean lContainedGeometryAttribute = false;
      for (int i = 0; i < pNames.length; i++) {
         if (isGeometryAttribute(pNames[i])) {
            lContainedGeometryAttribute = true;
            break;
         }
      }
      return lContainedGeometryAttribute;
   }

   public boolean containsGeometryAttribute(AttributeDescriptor[] pAttributeDescriptors) {
      boolean lContainedGeometryAttribute = false;
      for (int i = 0; i < pAttributeDescriptors.length; i++) {
         if (isGeometryAttribute(pAttributeDescriptors[i])) {
            lContainedGeometryAttribute = true;
            break;
         }
      }
      return lContainedGeometryAttribute;
   }

   /**
    * The two arrays are parallel, so the value at the index of the matching name is returned.
    * Example: names {"id","the_geom"} with geometry attribute "the_geom" returns values[1]. If no
    * name matches, the result is null; a non-Geometry value at that index throws
    * ClassCastException.
    */
   public Geometry getGeometryValue(String[] pAttributeNames, Object[] pAttributeValues) {
      String lGeometryAttribute = getGeometryAttribute();
      for (int i = 0; i < pAttributeNames.length; i++) {
         // The geometry name is resolved once before the loop, so the schema is not re-read for
         // each element.
         if (pAttributeNames[i].equals(lGeometryAttribute)) {
            return (Geometry) pAttributeValues[i];
         }
      }
      return null;
   }

   public Geometry getGeometryValue(AttributeDescriptor[] pAttributeDescriptors, Object[] pAttributeValues) {
      String lGeometryAttribute = getGeometryAttribute();
      for (int i = 0; i < pAttributeDescriptors.length; i++) {
         if (pAttributeDescriptors[i].getLocalName().equals(lGeometryAttribute)) {
            return (Geometry) pAttributeValues[i];
         }
      }
      return null;
   }

   public Geometry getGeometryValue(Name[] pAttributeNames, Object[] pAttributeValues) {
      String lGeometryAttribute = getGeometryAttribute();
      for (int i = 0; i < pAttributeNames.length; i++) {
         // For qualified names only the local part is compared, so a geometry attribute in any
         // namespace matches.
         if (pAttributeNames[i].getLocalPart().equals(lGeometryAttribute)) {
            return (Geometry) pAttributeValues[i];
         }
      }
      return null;
   }
}
