package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.supportinfo.BasicZippedFile;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;

/**
 * Factory-Interface zur Erzeugung von {@link AdditionalAttachmentsFile}- und
 * {@link AdditionalAttachmentsSendAction}-Objekten mit allen erforderlichen Dependencies.
 */
public interface AnlagenPackageCreator
{
   /**
    * Erzeugt und initialisiert ein {@link AdditionalAttachmentsFile}-Objekt. <br>
    * 
    * @param currentContentProvider
    *           ContentProvider für Dateiinhalt, hier {@link AdditionalAttachmentsFileContentProvider}
    * @param fileExtension
    *           Datei-Extension, z.B. für Anlagen-Paket ".anl"
    * @return das erzeugte {@link AdditionalAttachmentsFile}
    */
   @SuppressWarnings("javadoc")
   AdditionalAttachmentsFile createAdditionalAttachmentsFile(
         @Assisted AdditionalAttachmentsFileContentProvider currentContentProvider,
         @Assisted String fileExtension);

   /**
    * Erzeugt und initialisiert ein {@link AdditionalAttachmentsSendAction}-Objekt. <br>
    * 
    * @param supportInfoFile
    * @param webserviceProxy
    * @param fullName
    *           {@link String} mit Paket-Information, wie z.B. "'Zusätzliche Anlagen senden'"
    * @param weitereVersandAktionen
    *           Weitere Modulart-spezifische Versand-Aktionen
    */
   AdditionalAttachmentsSendAction createSendAnlagenAction(
         BasicZippedFile supportInfoFile,
         WsMailerSendApplicationData webserviceProxy,
         String fullName,
         AdditionalPaketVersandActionsExecutor weitereVersandAktionen);
}
