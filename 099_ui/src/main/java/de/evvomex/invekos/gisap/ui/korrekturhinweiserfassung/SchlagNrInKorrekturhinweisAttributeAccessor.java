/*
 * Column accessor for the Schlag number of a Korrekturhinweis feature. Reading builds the
 * Korrekturhinweis domain object from the feature and formats its Schlag number as text. Writing
 * is left to the inherited FeatureStringAttributeAccessor.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.features.FeatureEditHelper;
import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureStringAttributeAccessor;

import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Kapselt den Zugriff auf die Schlagnummer innerhalb eines Korrekturhinweises.
 * 
 *
 */
public class SchlagNrInKorrekturhinweisAttributeAccessor extends FeatureStringAttributeAccessor
{
   private final DomainObjectFromFeatureFactory domainObjectFactory;
   
   /**
    * attributeName and tableLayer are assisted parameters supplied per column by
    * KorrekturhinweisTableColumnCreator.
    */
   @Inject
   public SchlagNrInKorrekturhinweisAttributeAccessor(@Assisted String        attributeName,
                                                      FeatureEditHelper        featureEditHelper,
                                                      @Assisted ILayer                 tableLayer,
                                                      DomainObjectFromFeatureFactory domainObjectFactory)
   {
      super(attributeName, featureEditHelper, tableLayer, null);
      this.domainObjectFactory = domainObjectFactory;
   }


   @Override
   public String read(Object objectWithAttribute)
   {
      // Assumes the row object is a SimpleFeature; any other object raises a ClassCastException.
      Korrekturhinweis khwForFeature = domainObjectFactory.createKorrekturhinweis((SimpleFeature)objectWithAttribute);
      Integer schlagNummer = khwForFeature.getSchlagnummer();
      // A missing number yields an empty cell, while a number of 42 is shown as "42".
      return schlagNummer == null ? "" : String.valueOf(khwForFeature.getSchlagnummer());
   }   
}
