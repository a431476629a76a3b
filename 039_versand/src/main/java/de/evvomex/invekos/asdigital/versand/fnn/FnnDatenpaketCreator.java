/*
 * Builds the FNN data package on top of the shared creator logic. The FNN files that the file
 * provider lists for sending are added first, and then the base class adds its own files. The zip
 * utility, the file cryptor qualified @ASSpezifisch and the file tools are passed straight to the
 * base class.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.DatenpaketCreator;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.util.ArrayList;

public class FnnDatenpaketCreator extends DatenpaketCreator {

    @Inject
    public FnnDatenpaketCreator(FnnDatenpaket fnnPackage,
            ZipFileUtil zipFileUtil, @ASSpezifisch FileCryptor fileCryptorWithInitialPw, 
            FileUtil fileUtil, FileProvider fileProvider) {
        super(fnnPackage, zipFileUtil, fileCryptorWithInitialPw, fileUtil, fileProvider);
    }

    @Override
    protected void addFilesToDatenpaket() {
        ArrayList<File> fnnFiles = fileProvider.getFnnFilesForVersand();
        fnnFiles.forEach(f -> datenpaket.addFileToDatenpaket(f));
        // This runs after the FNN files are added, so the base class's files follow them. An empty
        // FNN list simply adds nothing here.
        super.addFilesToDatenpaket();
    }
}
