package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Diese Klasse ist für die Prüfung, ob alle Dateien vorhanden und die Checksumme korrekt ist,
 * zuständig.
 * 
 *
 */
public abstract class DataResetStarter
{
    protected FileProvider fileProvider;
    protected MessageBoxCreator mbox;
    protected CheckSumTool cst;
    protected SessionInfoContainer sessionInfoContainer;
    protected FeatureStoreProvider featureStoreProvider;
    protected Logger logger = Logger.getLogger(DataResetStarter.class);
    
    protected DataResetStarter(FileProvider fileProvider, MessageBoxCreator mbox, 
            CheckSumTool cst, SessionInfoContainer sessionInfoContainer,
            FeatureStoreProvider featureStoreProvider)
    {
        this.fileProvider = fileProvider;
        this.mbox = mbox;
        this.cst = cst;
        this.sessionInfoContainer = sessionInfoContainer;
        this.featureStoreProvider = featureStoreProvider;
    }

    /**
     * Returns null, not an empty map, if a check fails, so callers must handle null.
     */
    protected HashMap<SimpleFeatureStore, File> getFeatureStoresForReset() 
    {
        if (checkFiles())
        {
            return getFeatureStores();
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Methode um die notwendigen FeatureStores zum Zurücksetzen zu erzeugen
     * 
     * @return Map aus FeatureStores und ihre zugehörigen Dateien
     */
    protected abstract HashMap<SimpleFeatureStore, File> getFeatureStores();
    
    /**
     * Mit dieser Methode kann geprüft werden, ob alle notwendigen Dateien vorhanden und korrekt sind
     * und somit ein Zurücksetzen der Daten durchgeführt werden kann.
     * @return true, wenn Vollständigkeit und Checksummen in Ordnung sind
     */
    protected boolean checkFiles()
    {
        // Both checks always run, so checksums are checked even when files are missing.
        boolean filesComplete = checkCompleteness();
        boolean checksumsOk = checkChecksums();
        if (filesComplete && checksumsOk)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    protected abstract boolean checkChecksums();

    /**
     * Diese Methode prüft, ob alle notwendigen dateien für einen Datenreset vorhanden sind.
     * @return true: alle da, false; nicht alle da.
     */
    protected boolean checkCompleteness()
    {
        // Stays false when no files are provided, so an empty list counts as incomplete.
        boolean complete = false;
        boolean incompleteFound = false;
        ArrayList<String> alreadyChecked = new ArrayList<String>();
        ArrayList<File> providedFiles = fileProvider.getFilesForReset();
        for (File file: providedFiles)
        {
            String name = file.getName();
            // Cuts off the last four characters, which assumes a dot plus a three-letter
            // extension: "flur.shp" gives "flur". A name shorter than four characters throws
            // StringIndexOutOfBoundsException.
            String prefix = name.substring(0,name.length()-4);
            // The .shp, .dbf and .shx files of one base name are checked only once, so at most one
            // dialog appears per base name.
            if (!alreadyChecked.contains(prefix))
            {
                alreadyChecked.add(prefix);
                String path = file.getAbsolutePath().substring(0, file.getAbsolutePath().length()-4);
                if (!this.checkForFiles(path))
                {
                    complete = false;
                    incompleteFound = true;
                    mbox.showErrorDialog("Die Daten sind leider unvollst\u00e4ndig und k\u00f6nnen somit nicht zur\u00fcckgesetzt werden", "Fehler!");
                }
                else
                {
                    // Once one set is incomplete, the result stays false even if later sets are
                    // complete.
                    complete = !incompleteFound;
                }
            }
            
        }
        return complete;
    }
    
    protected boolean checkForFiles(String prefix)
    {
        boolean existAll = true;
        // Each data file needs its .chk partner, and all six must exist. The first missing file
        // ends the check.
        String[] files =
        {
                prefix+".shp", prefix+".shp.chk",
                prefix+".dbf",prefix+".dbf.chk",
                prefix+".shx",prefix+".shx.chk"
        };
        for (String f:files)
        {
            if (!new File(f).exists())
            {
                existAll = false;
                break;
            }
        }
        return existAll;
    }

}
