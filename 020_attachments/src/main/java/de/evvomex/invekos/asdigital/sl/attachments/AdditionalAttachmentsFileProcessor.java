/*
 * Lets the user classify one chosen attachment. handleSelectedFile first runs chooseAnlagenType,
 * which shows the type-selection dialog in the display thread and stores the result in
 * chosenFileType. It then reads that field: if a type was picked, the type is set on the
 * attachment and a comment dialog may follow, either required by the type or offered after a
 * yes/no question. Null is returned when no type is picked or a required comment comes back null.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.ui.AdditionalAttachmentsDialogFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.locationtech.udig.ui.PlatformGIS;

public class AdditionalAttachmentsFileProcessor
{
   /**
    * Written by the runnable in chooseAnlagenType and read by handleSelectedFile; every selection
    * run overwrites it, so it always holds the last dialog result, including null.
    */
   private AnlagenFileType chosenFileType;

   private MessageBoxCreator mbox;
   private AdditionalAttachmentsDialogFactory dialogFactory;

   private Logger logger = Logger.getLogger(AdditionalAttachmentsFileProcessor.class);

   @Inject
   public AdditionalAttachmentsFileProcessor(MessageBoxCreator mbox, AdditionalAttachmentsDialogFactory dialogFactory)
   {
      this.mbox = mbox;
      this.dialogFactory = dialogFactory;
   }

   private void setChosenFileType(AnlagenFileType type)
   {
      chosenFileType = type;
   }

   public AdditionalAttachment handleSelectedFile(AdditionalAttachment attachment)
   {
      chooseAnlagenType(); // --> chosenFileType wird über den Auswahldialog gesetzt

      if (chosenFileType != null) // User hat einen Eintrag ausgewählt
      {
         attachment.setAnlagenFileType(chosenFileType);
         // ggf. Kommentarfeld zeigen
         boolean showKommentarDialog = false;
         boolean forceEingabe = chosenFileType.isDescriptionByUserNeeded();

         if (forceEingabe) // Eingabe ist bei Benutzer notwendig
         {
            showKommentarDialog = true;
         }
         else // Anmerkung beim Benutzer freiwillig
         {
            mbox.showYesNoQuestionDialog(
                  "Wollen Sie zu dem gewählten Anlagentyp eine Anmerkung abgeben?",
                  "Freiwillige Angabe");
            // The answer is read from the message box object after the question dialog, so these
            // two calls must stay in this order.
            showKommentarDialog = mbox.isUserAnswerYes();
         }

         if (showKommentarDialog)
         {
            String benutzerEingabe =
                  dialogFactory.createAnlagenKommentarDialog(
                        attachment.getAnlagenFile().getName(),
                        forceEingabe);

            // With an optional comment, a null input leaves the attachment's note as it was; with
            // a required one, returning null drops the attachment.
            if (benutzerEingabe != null)
               attachment.setAnmerkung(benutzerEingabe);
            else if (forceEingabe)
               return null; // Dieser AnlagenEintrag wird nicht hinzugefügt --> Eingabepflichtig und keine Eingabe!
         }

         return attachment;
      }
      else
         return null;
   }

   /**
    * Runs the selection dialog in the display thread through syncInDisplayThread, and
    * handleSelectedFile reads chosenFileType right after this returns.
    */
   private void chooseAnlagenType()
   {
      // dialog modal anzeigen
      logger.info("Wähle Dateityp aus");

      // Anzeige des Dialogs im UI-Thread
      PlatformGIS.syncInDisplayThread(new Runnable()
      {
         @Override
         public void run()
         {
            AnlagenFileType selectedFileType =
                  dialogFactory.createAdditionalAttachmentsFileTypeSelectionDialog();

            setChosenFileType(selectedFileType);
         }
      });
   }
}
