/*
 * Registers with the application manager a rule that locks every table row wrapping a
 * Korrekturhinweis feature. The row test is delegated to KorrekturhinweisTableContentRow, and the
 * editability predicate always answers false, so any feature the checker matches can never be
 * changed.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowBasedObjectEditabilityChecker;

import java.util.function.Predicate;

import org.geotools.feature.simple.SimpleFeatureImpl;

/**
 * Hilfsklasse, die in der Lage ist, die Editierbarkeit (die bedeutet im Falle von {@link SimpleFeature}s
 * die Kontrolle der Änderungsmöglichkeit!) für ganze Objekte aufgrund bestimmter Kriterien einzustellen.
 * 
 *
 */
public class KorrekturhinweisEditabilityChecker
{
   private ApplicationManager applicationManager;
   private KorrekturhinweisTableContentRow korrekturhinweisTableContentRow;

   
   @Inject   
   public KorrekturhinweisEditabilityChecker(ApplicationManager applicationManager, 
                                             KorrekturhinweisTableContentRow korrekturhinweisTableContentRow)
   {
      this.applicationManager = applicationManager;
      this.korrekturhinweisTableContentRow = korrekturhinweisTableContentRow;
   }
   
   
   public void forbidEditabilityOfKorrekturhinweise()
   {
      // The predicate ignores its feature and returns false, so no feature selected by the row
      // test below is editable.
      Predicate<SimpleFeatureImpl> korrekturenEditierbar = s -> false; 
      // Rows are selected by a schema comparison in containsTableRowKorrekturhinweis; rows that do
      // not wrap a Korrekturhinweis feature are not covered by this checker.
      TableContentRowBasedObjectEditabilityChecker<SimpleFeatureImpl> forbidEditabilityOfKorrekturhinweise =
            new TableContentRowBasedObjectEditabilityChecker<>(t -> korrekturhinweisTableContentRow.containsTableRowKorrekturhinweis(t), korrekturenEditierbar);
      // Each call builds and hands over a new checker instance.
      applicationManager.addObjectEditabilityChecker(forbidEditabilityOfKorrekturhinweise); 
   }
}
