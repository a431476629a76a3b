/*
 * Decides whether the Schlag number of a Korrekturhinweis table row may be edited. The row's
 * wrapped feature is turned into a Korrekturhinweis domain object, and editing is allowed only
 * when that object is not generated. The attribute name is not consulted, so every attribute this
 * policy is attached to gets the same answer.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractAttributeEditingPolicy;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Zustaendig dafuer festzustellen, ob die Schlagnummer in einem
 * Korrekturhinweis-Datensatz editierbar ist.
 * Dies ist der Fall, wenn der vorliegende Korrekturhinweis nicht
 * generiert ist.
 * 
 *
 */
public class KorrekturhinweisSchlagNrEditingPolicy extends AbstractAttributeEditingPolicy
{
   private final DomainObjectFromFeatureFactory domainObjectFactory;

   
   @Inject
   public KorrekturhinweisSchlagNrEditingPolicy(ApplicationManager applicationManager,
                                                DomainObjectFromFeatureFactory domainObjectFactory)
   {
      super(applicationManager);
      this.domainObjectFactory = domainObjectFactory;
   }
   

   protected boolean isEditable(Object object, String attributeName)
   {
      // Assumes the object is a TableContentRow wrapping a SimpleFeature; any other object fails
      // with a ClassCastException.
      SimpleFeature rowFeature = (SimpleFeature) ((TableContentRow<?>) object).getWrappedObject();
      Korrekturhinweis currentKorrekturhinweis = domainObjectFactory.createKorrekturhinweis(rowFeature);
      // Generated hints stay locked, while manually entered ones keep their Schlag number
      // editable.
      return ! currentKorrekturhinweis.isGenerated();
   }
}
