package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.asDigitalWsMailer.simulator.model.AsdUser;
import de.evvomex.asDigitalWsMailer.utils.BolIdManager;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.supportinfo.BasicSendAction;
import de.evvomex.invekos.asdigital.supportinfo.BasicZippedFile;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFilenameGenerator;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.Date;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * Klasse {@link AdditionalAttachmentsSendAction} übernimmt das Versenden zusätzlicher Anlagen an den Webservice. <br>
 * Von dieser Klasse werden u.A. Dialog-Objekte zur Bedienerführung (Rückmeldung, ja nein-Abfrage) bereitgestellt,
 * Abhängigkeiten wie {@link WsMailerSendApplicationData} definiert sowie <br>
 * Hilfsklassen instanziiert (BasicKommentarFile).
 */
public class AdditionalAttachmentsSendAction extends BasicSendAction
{
   private final Logger logger = Logger.getLogger(AdditionalAttachmentsSendAction.class);

   /**
    * Written inside the progress Runnable and read after showProgressDialog returns. The value is
    * meaningful only once that dialog has run the Runnable to its end.
    */
   private boolean isSendingSucceeds;

   private AdditionalAttachments additionalAttachments;

   private AdditionalPaketVersandActionsExecutor actionsExecutor;

   private DatenpaketVersandInformation datenpaketVersandInformation;

   protected Long bolId;

   @Inject
   public AdditionalAttachmentsSendAction(
         @Assisted BasicZippedFile supportInfoFile,
         @Assisted WsMailerSendApplicationData webserviceProxy,
         AppConfiguration appConf,
         UserSpecificLockFileHandler lockFileHandler,
         SupportInfoFilenameGenerator filenameGenerator,
         MessageBoxCreator messageBoxCreator,
         AdditionalAttachmentsKommentarFile kommentarUtil,
         @Assisted String supportInfoName,
         AsdUserGenerator asdUserGenerator,
         AdditionalAttachments additionalAttachments,
         @Assisted AdditionalPaketVersandActionsExecutor actionsExecutor,
         @Attachments DatenpaketVersandInformation datenpaketVersandInformation)
   {
      super(
            supportInfoFile,
            appConf,
            lockFileHandler,
            filenameGenerator,
            messageBoxCreator,
            kommentarUtil,
            supportInfoName,
            asdUserGenerator,
            webserviceProxy);

      this.additionalAttachments = additionalAttachments;
      this.actionsExecutor = actionsExecutor;
      this.datenpaketVersandInformation = datenpaketVersandInformation;
   }

   /**
    * Startet den Prozess zum Versand zusätzlicher Anlagen.
    */
   public void sendAdditionalAttachmentsFile()
   {
      // The @Attachments info object is a singleton shared by every send action. Resetting it
      // keeps the BOL-ID, error cause and message of an earlier run out of this one.
      datenpaketVersandInformation.reset();
      // Both pre-send checks must return true. Because of &&, the second check runs only if the
      // first succeeded.
      logger.info("Funktion 'Zusätzliche Anlagen senden' wurde ausgewählt...");

      // In PreSendActions prüfen, ob Versand überhaupt erlaubt
      logger.info("Ausführung der PreSendActions...");

      // Prüfschritte erfolgreich abgeschlossen
      if (actionsExecutor.doAdditionalActionsBeforeVersand() &&
          actionsExecutor.doAdditionalActionsOnlyBeforeVersandWithoutSync())
      {
         // Im Multiuser-Modus darf bei einer durch einen anderen Benutzer gelockten ASID kein Paket erstellt werden
         if (appConf.isMultiuserModeActive() && lockFileHandler.isAsidLockedByOtherUser()) // TODO: Lockfile-Prüfung aus Anlagenversand heraustrennen!
         {
            // Creation is blocked only when multiuser mode is active and another user holds the
            // ASID lock. In single-user mode the lock is not consulted.
            logger.info("Entweder Multiuser-Modus aktiv oder ASID ist durch anderen AS gelockt --> keine Erstellung des anl-Pakets möglich!");
            lockFileHandler.showAsIdIsAlreadyLockedMessage(true, "\nDas Versenden der Daten ist daher nicht möglich!");
         }
         else // --> Alles ok! Datei anlegen und versenden!
         {
            // Erzeugung des Suffixes über FilenameGenerator-Klasse
            String supportInfoFilenameSuffix = filenameGenerator.createCurrentSupportInfoFilenameSuffix();
            logger.info("erzeugter Filename-Suffix für das Anlagen-Paket: " + supportInfoFilenameSuffix);

            // Paket-Datei auf Disk erzeugen
            createSupportInfoFileOnDisk();

            // falls Dateierstellung fehlgeschlagen oder abgebrochen wurde, nun fertig!
            if (fileHasBeenCreated)
            {
               logger.info("Anlagen-Paket wurde erstellt. Starte Versand des Pakets!");
               // Any exception from confirmation, sending or the after-send actions lands in the
               // catch below. There the comment file is deleted but the package file stays on
               // disk.
               try
               {
                  if (userConfirmedTransmissionOfSupportInfoFile())
                  {
                     logger.info("Anlagen-Paket soll versendet werden. Starte Versand an BOL-Server...");

                     if (sendAdditionalAttachmentsFileToWebservice())
                     {
                        // On success the comment file is moved, not deleted, so it stays available
                        // together with the sent package.
                        moveKommentarFileToNachrichtenSupportDirectory(); // Kommentar-Datei in NachrichtenSupport-Verzeichnis verschieben
                     }
                     else
                     {
                        logger.info("Anlagen-Paket konnte NICHT ERFOLGREICH versendet werden! Negative Rückmeldung von BOL-Server.");

                        // Löschen der Datei-Objekte und Referenzen darauf
                        deleteKommentarFile();
                        // On a failed send the attachment list is cleared, but the package file
                        // itself is not deleted here.
                        additionalAttachments.clearAttachments(); // AnlagenListe leeren, temporäres Verzeichnis bleibt bestehen!
                     }

                     // Diese Methode muss PFLICHT durchlaufen werden, auch wenn zuvor die Sende-Aktion schief ging!
                     actionsExecutor.doMandatoryAdditionalActionsAfterVersand();

                     // Runs after every confirmed send attempt, successful or not, and always
                     // after the mandatory actions. An exception thrown earlier skips both.
                     actionsExecutor.doAdditionalActionsAfterVersand();
                  }
                  else
                  // Anlagen-Datei soll nicht versendet werden
                  {
                     logger.info("Versand des Pakets wurde abgebrochen... Es wurden keine Daten an das Amt übermittelt!");
                     messageBoxCreator.showInfoDialog("Sie haben den Versand des Anlagen-Pakets abgebrochen!" + " Es werden keine Daten übermittelt.");
                     deleteKommentarFile();

                     // Stored in the shared info object so later readers see why no data was
                     // transmitted.
                     datenpaketVersandInformation.setAdditionalMessage("Der Versand des Anlagen-Pakets wurde abgebrochen. Es wurden keine Daten übermittelt!");

                     // The package is deleted only when the user cancels. After a failed send or
                     // an exception it remains.
                     supportInfoFile.delete();
                  }
               }
               // unerwartete Dinge schief gelaufen
               catch (Exception e)
               {
                  logger.error("Fehler beim Versand der zusätzlichen Anlagen als .anl-Paket!", e);
                  showErrorMessage();
                  // The package file is kept so that the path shown in the error dialog still
                  // exists.
                  deleteKommentarFile();
               }
            }
            else
            // filehasbeencreated == false
            {
               logger.info("Es wird kein Paket versendet, da die Erstellung abgebrochen wurde oder fehlgeschlagen ist.");
            }
         }
      }
      else
      {
         logger.info("Eine der ausgeführten zusätzlichen Aktionen ist schiefgelaufen! " + "Führe Versand zusätzlicher Anlagen nicht durch!");
      }
   }

   /**
    * Erzeugt und blendet Nachricht zum Error einer Paketerstellung ein.
    */
   private void showErrorMessage()
   {
      messageBoxCreator.showInfoDialog(
            "Das Paket '" + supportInfoFile.getFilename() + "' konnte NICHT erfolgreich versendet werden. \n\n" +
            "Das erstellte Paket liegt unter '" + supportInfoFile.getFullPath() + "' bereit.");
   }

   /**
    * Führt den Versand durch.
    * 
    * @return true, falls der Versand erfolgreich war
    */
   private boolean sendAdditionalAttachmentsFileToWebservice()
   {
      // Daten über versendetes .anl-Paket ABSPEICHERN!
      datenpaketVersandInformation.setPaketname(supportInfoFile.getFilename());
      // FilenameUtils.getFullPath keeps the trailing separator. For example, "C:\a\b\x.anl" gives
      // "C:\a\b\".
      datenpaketVersandInformation.setPaketDirectory(FilenameUtils.getFullPath(supportInfoFile.getFullPath()));
      // The timestamp is taken before sending, so it records the time of the attempt. The
      // attachments get the same instant in user-facing format.
      datenpaketVersandInformation.setZeitstempel(new Date());

      // Aktuellen Zeitpunkt in Objekt speichern
      additionalAttachments.setTimeAndDate(datenpaketVersandInformation.getZeitstempelForBenutzer());

      // Reset before each send so a success from a previous call is never returned.
      isSendingSucceeds = false;

      // Sende-Vorgang in Hintergrund gesteuert durch ProgressDlg
      messageBoxCreator.showProgressDialog(
            supportInfoName + " wird versendet",
            new Runnable()
            {
               @Override
               public void run()
               {
                  try
                  {
                     // WS-User erstellen
                     AsdUser asdUser = asdUserGenerator.generateAsdUser(false);

                     BolIdManager bolManager = webserviceProxy.sendAnlagenFile(asdUser, supportInfoFile.toFile());

                     if (bolManager != null)
                     {
                        bolId = bolManager.getBolId();

                        // Only a positive BOL-ID counts as success. A zero or negative id leaves
                        // isSendingSucceeds false and sets neither -1 nor an error cause.
                        if (bolId > 0L) // Versand OK
                        {
                           logger.info("BOL-ID Anlagen-Versand: " + bolId);

                           additionalAttachments.setBolId(bolId.toString());

                           // BOL-ID in Datenobjekt abspeichern
                           datenpaketVersandInformation.setBolId(bolId);

                           isSendingSucceeds = true;
                        }
                     }
                     else
                     // BolIdManager ist null
                     {
                        logger.info("Beim Versand zusätzlicher Anlagen ging irgendwas schief! Keine BOL-ID vorhanden!");
                        isSendingSucceeds = false; // Versand nicht ok, keine BolId bekommen!

                        // Konnte nicht versendet werden --> BolId = -1 setzen und Fehlerursache auf "Keine BOL-Antwort erhalten" setzen
                        datenpaketVersandInformation.setBolId(-1L);
                        datenpaketVersandInformation.setFehlerursache("Unerwarteter Fehler beim Versand des Anlagen-Pakets: " + "\n" + "Keine BOL-Antwort erhalten");
                     }
                  }
                  catch (Exception e)
                  {
                     // Problem beim versenden der Nachricht
                     String errorSummarySending = "Fehler Versand " + supportInfoName;
                     logger.error(errorSummarySending, e);
                     isSendingSucceeds = false; // Versand nicht ok, keine BolId bekommen!

                     // Konnte nicht versendet werden --> BolId = -1 setzen und Fehlerursache aus der Exception übernehmen
                     datenpaketVersandInformation.setBolId(-1L);
                     // If the exception has no message, Java string concatenation appends the text
                     // "null".
                     datenpaketVersandInformation.setFehlerursache("Unerwarteter Fehler beim Versand des Anlagen-Pakets: " + "\n" + e.getMessage());
                  }
               }
            });

      // Valid only because showProgressDialog has finished the Runnable before this line.
      return isSendingSucceeds;
   }
}
