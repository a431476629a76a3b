/*
 * Builds the comment file that goes with an attachment package. createAndFillKommentarFile walks
 * the injected AdditionalAttachments collection, adds one line per attachment after a fixed
 * header, and writes the text through the inherited writeSupportInfoKommentarFile;
 * getAbsoluteFilepath resolves the file's path from FILENAME_PREFIX.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.supportinfo.BasicKommentarFile;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFilenameGenerator;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

/**
 * Kommentar-Datei für zusätzliche Anlagen
 */
public class AdditionalAttachmentsKommentarFile extends BasicKommentarFile
{
   public static final String FILENAME_PREFIX = "Anlagen_Kommentar_";

   private AdditionalAttachments additionalAttachments;

   /**
    * Anlegen einer Kommentardatei für Anlagen-Versand
    * 
    * @param sessionInfoContainer
    * @param filenameGenerator
    * @param additionalAttachmentsContainer
    */
   @Inject
   public AdditionalAttachmentsKommentarFile(SessionInfoContainer sessionInfoContainer, SupportInfoFilenameGenerator filenameGenerator, AdditionalAttachments additionalAttachmentsContainer)
   {
      super(sessionInfoContainer, filenameGenerator);
      additionalAttachments = additionalAttachmentsContainer;
   }

   public String getAbsoluteFilepath()
   {
      return getAbsoluteFilepath(FILENAME_PREFIX);
   }

   public void createAndFillKommentarFile()
   {
      // Beginn-Kommentar "DIE FOLGENDEN DOKUMENTE WURDEN VERSENDET: "
      String kommentar = "DIE FOLGENDEN DOKUMENTE WURDEN VERSENDET: \n";

      // "<Anlagen .pdf/.shp/...> --- <Anlagenart> --- <Kommentar>" in Zeilen hinzufügen
      for (AdditionalAttachment att : additionalAttachments)
      {
         String anmerkung = att.getAnmerkung();
         // Null or empty notes get a fixed placeholder, so every line has three fields; e.g. a.pdf
         // with an empty note gives "a.pdf --- <type text> --- kein Kommentar angegeben".
         if (anmerkung == null || anmerkung.isEmpty())
            anmerkung = "kein Kommentar angegeben";

         // Each entry starts with a newline, and the header already ends with one, so a blank line
         // follows the header; with no attachments only the header is written.
         kommentar +=
               "\n" + att.getAnlagenFile().getName() +
               " --- " + att.getAnlagenFileType().getTypAndBezeichnungForAnzeige() +
               " --- " + anmerkung;
      }

      // Kommentar schreiben!
      writeSupportInfoKommentarFile(kommentar, null);
   }
}
