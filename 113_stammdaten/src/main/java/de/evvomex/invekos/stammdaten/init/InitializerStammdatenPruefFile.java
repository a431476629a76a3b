/*
 * Keeps the pi directory's copy of the plausibility check file SD_Plausis.pruef in step with its
 * source. The copy is made when the pi file is missing or the source was modified strictly later;
 * otherwise the pi file is kept. Unlike the cirali copy, nothing here catches exceptions, so a
 * failed copy or a missing source with no pi copy makes initialize throw.
 */
package de.evvomex.invekos.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.stammdaten.util.StammdatenFileProvider;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Klasse, welche die plausibilitaetspruefung Konfigurationsdatei
 * fuer Stammdaten ins Projektverzeichnis kopiert.
 */
public class InitializerStammdatenPruefFile implements Initializer{

    private StammdatenFileProvider stammdatenFileProvider;
    private Logger logger = Logger.getLogger(InitializerStammdatenPruefFile.class);
    
    @Inject
    public InitializerStammdatenPruefFile(StammdatenFileProvider stammdatenFileProvider) {
        this.stammdatenFileProvider = stammdatenFileProvider;
    }

    @Override
    public void initialize() throws Exception {
        String pruefSource = stammdatenFileProvider.getPruefSourcePath();
        String pruefPiPath = stammdatenFileProvider.getPruefPiPath();
        // The pi path is joined directly to the file name, so it must end with a separator. The
        // resulting name matches the pruef file that InitializerIFKSL passes to the form
        // component.
        String pruefPiFile = new StringBuilder().append(pruefPiPath).append("SD_Plausis.pruef").toString();

            // Example: if the source is missing but the pi file exists, FileUtils.isFileNewer
            // returns false and the else branch only logs.
            if (!new File(pruefPiFile).exists()) {
                FileUtils.copyFile(new File(pruefSource), new File(pruefPiFile));
            } else if (FileUtils.isFileNewer(new File(pruefSource), new File(pruefPiFile))) {
                logger.info("Stammdaten-pruef-Datei in ifk-Verzeichnis ist neuer als Stammdaten-pruef-Datei in pi-Verzeichnis! Kopiere neusten Stand in pi-Verzeichnis...");
                FileUtils.copyFile(new File(pruefSource), new File(pruefPiFile));
            } else {
                logger.info("Stammdaten-pruef-Datei in ifk-Verzeichnis ist genauso alt wie die Stammdaten-pruef-Datei im pi-Verzeichnis...");
            }
    }
}
