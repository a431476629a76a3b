/*
 * Tests whether a table row holds a Korrekturhinweis feature by comparing the wrapped feature's
 * type with the Korrekturhinweis schema from the FeatureTypeProvider; it serves as the row filter
 * of KorrekturhinweisEditabilityChecker.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureTypeProvider;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Das ist eine Hilfsklasse zum Zugriff auf Korrekturhinweis-Objekte, die als Inhalt
 * {@link TableContentRow}s vorliegen.
 * 
 *
 */
public class KorrekturhinweisTableContentRow
{
   private FeatureTypeProvider featureTypeProvider;
   private Logger logger = Logger.getLogger(KorrekturhinweisTableContentRow.class);

   
   
   @Inject
   public KorrekturhinweisTableContentRow(FeatureTypeProvider featureTypeProvider)
   {
      this.featureTypeProvider = featureTypeProvider;
   }

   

   /**
    * Returns true only when the wrapped object is a SimpleFeature whose feature type equals the
    * schema; non-features and a failed schema lookup both yield false.
    */
   public boolean containsTableRowKorrekturhinweis(TableContentRow<?> t)
   {
      try {
         // The schema is fetched on every call, before the type check, so a lookup failure is
         // logged even for rows that wrap no feature.
         SimpleFeatureType korrekturSchema = featureTypeProvider.getKorrekturhinweisSchema();
         if (! (t.getWrappedObject() instanceof SimpleFeature))
            return false;
         SimpleFeature simpleFeature = (SimpleFeature) t.getWrappedObject();
         return simpleFeature.getFeatureType().equals(korrekturSchema);
      } catch (IOException e) {
         // The error is logged and not rethrown, and the row then counts as not being a
         // Korrekturhinweis.
         logger.error("Fehler bei der Beschaffung des Korrekturhinweis-Schemas!", e);
         return false;
      }
   }
}
