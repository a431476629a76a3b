/*
 * Prepares the preferences XML file at startup. When the system directory from IvkGISFileManager
 * does not exist, it creates the directory and has PreferencesFile write a dummy file; otherwise
 * it has PreferencesFile load the existing configuration. Any exception is logged and swallowed,
 * so startup continues even if neither step succeeds. Later readers of PreferencesFile then see
 * whatever state it was left in.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

import java.io.File;

import org.apache.log4j.Logger;

public class InitializerPreferencesFile implements Initializer {
    private PreferencesFile preferencesFile;
    private IvkGISFileManager fileManager;
    private Logger logger = Logger.getLogger(InitializerPreferencesFile.class);

    @Inject
    public InitializerPreferencesFile(PreferencesFile preferencesFile, IvkGISFileManager fileManager) {
        this.preferencesFile = preferencesFile;
        this.fileManager = fileManager;
    }

    @Override
    public void initialize() throws Exception {
        try {
            File sysDir = new File(this.fileManager.getSystemDir());
            if (!sysDir.exists()) {
                logger.info(
                        "Das 'system'-Verzeichnis existiert noch nicht --> es kann noch keine profil-xml-Datei geben. Erzeuge 'system'-Verzeichnis.");
                sysDir.mkdir();
                this.preferencesFile.createPreferencesXmlFileDummy();
            } else {
                logger.info("Das 'system'-Verzeichnis existiert --> lese möglicherweise vorhandene xml-Datei ein...");
                this.preferencesFile.loadConf();
            }
        } catch (Exception e) {
            logger.error("Fehler beim Einlesen der preferences-xml-Datei oder beim Erzeugen des 'system'-Verzeichnisses!",
                    e);
        }
    }
}
