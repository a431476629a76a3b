package de.evvomex.invekos.stammdaten.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Fügt das Prefix 'SD' für alle Dateien hinzu, welche den StammdatenModul gehören
 * und die ein Backup mit zugehöriger Checksumme bekommen
 */
public class InitializerAddStammdatenBackupPrefix implements Initializer{

    private FileProvider fileProvider;

    @Inject
    public InitializerAddStammdatenBackupPrefix(FileProvider fileProvider) {
        this.fileProvider = fileProvider;
    }

    @Override
    public void initialize() throws Exception {
        // SD is the same prefix InitializerIFKSL uses for the Stammdaten .save file and the
        // SD_Plausis.pruef check file.
        fileProvider.addPrefixOfByUserChangeableFiles("SD");

    }
}
