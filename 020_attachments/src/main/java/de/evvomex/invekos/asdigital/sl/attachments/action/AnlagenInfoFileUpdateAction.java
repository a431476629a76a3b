/*
 * Records each pending additional attachment in the encrypted attachment info file once a package
 * has been sent. Each attachment becomes one AnlagenInfo record, and the batch is passed to
 * AnlagenInfoFileReaderWriter. That class appends the batch to the shared in-memory list and then
 * rewrites the whole file from that list. Because of this, addMarkedFiles must run before
 * writeAnlagenInfoFile, or the new records would be missing from the file. When there are no
 * attachments, nothing is written, and true is returned either way.
 */
package de.evvomex.invekos.asdigital.sl.attachments.action;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachment;
import de.evvomex.invekos.asdigital.sl.attachments.AdditionalAttachments;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfo;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFileReaderWriter;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnlagenInfoFileUpdateAction implements AdditionalPaketVersandAction
{
    private AnlagenInfoFileReaderWriter anlagenIO;
    private AdditionalAttachments additionalAttachments;
    private Logger logger = Logger.getLogger(AnlagenInfoFileUpdateAction.class);
    
    @Inject
    public AnlagenInfoFileUpdateAction(AnlagenInfoFileReaderWriter anlagenIO, AdditionalAttachments additionalAttachments)
    {
        this.anlagenIO = anlagenIO;
        this.additionalAttachments = additionalAttachments;
    }

    @Override
    public boolean executeAdditionalAction()
    {
        if(additionalAttachments.isEmpty() == false)
        {
            logger.info("Es wurden " + additionalAttachments.getNumberOfAttachments() + " neue Anlagen versendet. Füge diese in die anlagen-Infodatei ein...");
            List<AnlagenInfo> anlagenList = new ArrayList<AnlagenInfo>();
            for (AdditionalAttachment att : additionalAttachments)
            {
                AnlagenInfo info = new AnlagenInfo();
                info.setAnlagenName(att.getAnlagenFile().getAbsolutePath());
                // The id is built as "code - Bezeichnung", for example "A1 - Foto".
                // AnlagenInfoFile.containsAnlage recovers the code by taking the text before the
                // first "-".
                info.setAnlagenId(att.getAnlagenFileType().getCode() + " - " + att.getAnlagenFileType().getBezeichnung());
                String kommentar = att.getAnmerkung();
                // The info file is tab-separated with one record per line, so line breaks in a
                // comment would split a record. "\n" becomes a space and "\r" is dropped, so
                // "a\r\nb" becomes "a b".
                kommentar = (kommentar != null && kommentar.isEmpty() == false) ?
                            kommentar.replaceAll("\\n", " ")
                                     .replaceAll("\\r", "") : kommentar;
                // Both null and empty fall back to "keine_Angabe". This also covers a comment that
                // was only "\r" and became "" above.
                info.setAnlagenKommentar((kommentar != null && kommentar.isEmpty() == false) ? kommentar : "keine_Angabe");
                // BolId and timestamp come from the attachment collection, so every record in one
                // batch shares them.
                info.setBolId(additionalAttachments.getBolId());
                info.setZeitstempel(additionalAttachments.getTimeAndDate());
                anlagenList.add(info);
            }
            anlagenIO.addMarkedFiles(anlagenList);
            
            anlagenIO.writeAnlagenInfoFile();
            
            return true;
        }
        else
        {
            logger.info("Es wurden keine Anlagen-Dateien gemerkt --> anlagen-Infodatei wird NICHT neu geschrieben!");
            return true;
        }
    }
}
