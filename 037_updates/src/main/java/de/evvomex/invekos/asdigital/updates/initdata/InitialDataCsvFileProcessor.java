/*
 * Reads the comma-separated package lists in a directory and passes each data row to the handler
 * registered for that row's category. Callers register handlers through addCategoryHandler before
 * starting the directory run, because both methods share one map. A row whose category has no
 * handler is only logged as a warning. Each row supplies the user id, category and file name, and
 * the caller supplies the year and working directory for every row.
 */
package de.evvomex.invekos.asdigital.updates.initdata;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class InitialDataCsvFileProcessor
{
   private static final Logger logger = Logger.getLogger(InitialDataCsvFileProcessor.class);

   /**
    * Keyed by the exact category text from the second CSV column; registering the same name again
    * replaces the earlier handler.
    */
   private final Map<String, InitialDataCategoryHandler> initialDataCategoryHandlers = new HashMap<String, InitialDataCategoryHandler>();

   public void downloadContentOfAllCsvFilesInDirectory(File directoryWithInitialDataCsvFiles,
           String workingDirectoryForUpdates, int jahr)
   {
      // A null directory filter lists only the top level, so CSV files in subdirectories are not
      // processed.
      Collection<File> csvFiles = FileUtils.listFiles(directoryWithInitialDataCsvFiles,
              new WildcardFileFilter("*.csv"), null);

      if (csvFiles != null)
      {
         Iterator<File> iter = csvFiles.iterator();
         while (iter.hasNext())
         {
            File csvFile = iter.next();

            // Lists whose names begin with vorgang or Vorgang are left out of dispatch; only these
            // two spellings of the first letter are checked.
            if (csvFile.getName().startsWith("vorgang") || csvFile.getName().startsWith("Vorgang"))
            {
               continue;
            }

            downloadAllFromCsvFile(csvFile, workingDirectoryForUpdates, jahr);
         }
      }
   }

   /**
    * Diese Methode liest in einer initialen CSV-Datei die Inhalte zeilenweise
    * aus und übergibt sie dem für die Kategorie registrierten Handler.
    */
   private void downloadAllFromCsvFile(File csvFile, String workingDirectoryForUpdates, int jahr)
   {

      FileReader fr = null;
      BufferedReader br = null;

      try
      {
         fr = new FileReader(csvFile);
         br = new BufferedReader(fr);

         String line = "";
         while ((line = br.readLine()) != null)
         {

            // Kopfzeile ueberspringen
            if (line.contains("Betriebsnummer"))
            {
               continue;
            }

            String[] lineSplitted = line.split(","); // Kommaseparierte
            // Elemente der Zeile

            String userID = lineSplitted[0]; // erstes Element
            String kategorie = lineSplitted[1]; // zweites Element
            String dateiname = lineSplitted[2]; // drittes Element

            // Kategorie-Verarbeiter wählen
            InitialDataCategoryHandler chosenCategoryHandler = initialDataCategoryHandlers.get(kategorie);
            if (chosenCategoryHandler != null)
            {
               chosenCategoryHandler.handleDataPackage(dateiname, userID, jahr, workingDirectoryForUpdates);
            } else
            {
               logger.warn("Kein CategoryHandler registriert für Kategorie " + kategorie);
            }
         }

      } catch (Exception e)
      {
         // Any exception ends reading of this one file only; the directory loop in the caller
         // continues with the next CSV file.
         logger.error("Fehler beim Lesen und Verarbeiten der initialen csv-Datei!", e);
      } finally
      {
         // Closing the BufferedReader also closes the FileReader it wraps.
         if (br != null)
         {
            try
            {
               br.close();
            } catch (IOException e)
            {
               logger.error("Fehler beim Schließen FileReader für " + csvFile.getAbsolutePath(), e);
            }
         }
      }
   }

   /**
    * Changes the map shared by all later processing calls, so it must run before
    * downloadContentOfAllCsvFilesInDirectory.
    */
   public void addCategoryHandler(String categoryName, InitialDataCategoryHandler categoryHandler)
   {
      this.initialDataCategoryHandlers.put(categoryName, categoryHandler);
   }

}
