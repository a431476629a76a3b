/*
 * Fills the shared AllowedAnlagenDateiendungen from a one-column CSV file. The first line is
 * treated as a header and skipped. Each following line is trimmed and prefixed with "*.", so " pdf
 * " becomes "*.pdf". If the file is missing, this is only logged and the list stays as it was; an
 * empty list later yields "*.*". Read errors are logged rather than thrown, and patterns added
 * before the error remain. Calling the method again appends the same patterns a second time.
 */
package de.evvomex.invekos.asdigital.sl.attachments.csv;

import com.google.inject.Inject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class AllowedAnlagenDateiendungenCsvReader
{
    private AllowedAnlagenDateiendungen allowedAnlagenDateiendungen;
    private Logger logger = Logger.getLogger(AllowedAnlagenDateiendungenCsvReader.class);
    
    @Inject
    public AllowedAnlagenDateiendungenCsvReader(AllowedAnlagenDateiendungen allowedAnlagenDateiendungen)
    {
        this.allowedAnlagenDateiendungen = allowedAnlagenDateiendungen;
    }
    
    public void readAnlagenDateiendungenCsvFile(File csvFile)
    {
        if(csvFile.exists())
        {
            BufferedReader br = null;
            FileReader fr = null;

            try
            {
                fr = new FileReader(csvFile);
                br = new BufferedReader(fr);

                String line = "";

                // Header-Zeile lesen
                line = br.readLine();
                while ((line = br.readLine()) != null)
                {
                    this.allowedAnlagenDateiendungen.addAllowedAnlagenDateiendung("*." + line.trim());
                }
            }
            catch (Exception e)
            {
                this.logger.error("Fehler beim Einlesen der csv-Datei '" + csvFile.getAbsolutePath() + "'...", e);
            }
        }
        else
        {
            this.logger.info("csv-Datei '" + csvFile.getAbsolutePath() + "' existiert nicht --> kann nicht eingelesen werden");
        }
    }
}
