/*
 * Handles editing of the Schlag number cell in the Korrekturhinweis table. The entered text is
 * converted to an Integer, and all Schläge with that number are looked up. The row's field is set
 * only when exactly one Schlag matches. Zero or several matches show an error dialog and leave the
 * row unchanged. Viewer, field name and view part arrive through assisted injection, while the
 * editing policy, number conversion, finder and message box come from the injector.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenViewPart;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRow;
import de.evvomex.invekos.gisap.ui.schlagerfassung.AbstractSchlagNrEditingSupport;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagnummerGuiIOHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.Collection;

import org.eclipse.jface.viewers.TableViewer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * {@link EditingSupport}, die die Bearbeitung der Schlagnummer in einem
 * Korrekturhinweis ermoeglicht.
 * Es wird gewaehrleistet, dass ein mit der angegebenen Schlagnummer
 * existierende Schlag existiert. Sollte eine Nummer vergeben werden,
 * die nicht eindeutig ist, wird eine Fehlermeldung ausgegeben.
 * 
 *
 */
public class KorrekturhinweisSchlagNrEditingSupport extends AbstractSchlagNrEditingSupport
{
   /**
    * Looks up every Schlag carrying a given number.
    */
   private final SchlagFinder schlagFinder;
   /**
    * Shows the error dialogs for unknown or ambiguous numbers.
    */
   private final MessageBoxCreator mbox;

   
   @Inject
   public KorrekturhinweisSchlagNrEditingSupport(@Assisted TableViewer viewer,
                                                 @Assisted String fieldname,
                                                 KorrekturhinweisSchlagNrEditingPolicy editingPolicy,
                                                 SchlagnummerGuiIOHandler schlagnummerGuiIOHandler,
                                                 SchlagFinder schlagFinder,
                                                 MessageBoxCreator mbox, 
                                                 @Assisted TabellenViewPart tabellenViewPart)
   {
      super(viewer, fieldname, editingPolicy, schlagnummerGuiIOHandler, tabellenViewPart);
      this.schlagFinder = schlagFinder;
      this.mbox = mbox;
   }

   @Override
   protected void setSchlagNummerInTableRowObject(TableContentRow<?> tableRow, String schlagnummerAsString)
   {
      // schlagnummerGuiIOHandler and fieldname are inherited from the superclass.
      Integer schlagNummer = schlagnummerGuiIOHandler.convertToDomainValue(schlagnummerAsString);
      Collection<ISchlag> schlaegeWithSchlagnummer = schlagFinder.findSchlaegeForSchlagnummer(schlagNummer);
      String errorTitle = "Ungültige Schlagnummer";
      // Example: a number shared by two Schläge gives size 2, so the second branch shows the
      // "mehrere Schläge" message and the row is left untouched.
      if (schlaegeWithSchlagnummer.size() == 0)
         mbox.showErrorDialog("Es gibt keinen Schlag mit der eingegebenen Schlagnummer.", errorTitle);
      else
         if (schlaegeWithSchlagnummer.size() > 1)
            mbox.showErrorDialog("Es gibt mehrere Schläge mit der eingegebenen Schlagnummer. Bitte vergeben Sie eindeutige Schlagnummern.", errorTitle);
         else
         {
            // Aktualisierung des Korrekturhinweis-Attributs schlagnummer
            @SuppressWarnings("unchecked")
            TableContentRow<SimpleFeature> tableContentRow = (TableContentRow<SimpleFeature>) tableRow;
            // With exactly one match its single element is taken.
            ISchlag schlag = schlaegeWithSchlagnummer.iterator().next();
            // The stored value is the matching Schlag's ID, not the number typed in.
            tableContentRow.setAttribute(fieldname, schlag.getID()); 
         }
   }
}
