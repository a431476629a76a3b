/*
 * Clears leftovers of a previous session at startup when a workspace marker file is present.
 * initialize asks DeleteWorkspaceFile whether the file exists, reads it, deletes top-level *.sld,
 * *.cirali and *.pruef files from the session's PI data directory, deletes ORTHOS* files from the
 * orthos directory when the new aerial image counter is positive, and then has WorkspaceManager
 * empty the workspace. Any exception is logged rather than rethrown, and the marker file is
 * deleted at the end in every case.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.WorkspaceManager;
import de.evvomex.invekos.gisap.util.DeleteWorkspaceFile;

import java.io.File;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class InitializerWorkspaceManager implements Initializer {

    private final SessionInfoContainer sessionInfoContainer;
    private final WorkspaceManager workspaceManager;
    private final DeleteWorkspaceFile deleteWorkspaceFile;

    private static Logger logger = Logger.getLogger(InitializerWorkspaceManager.class);

    @Inject
    public InitializerWorkspaceManager(
        SessionInfoContainer sessionInfoContainer, WorkspaceManager workspaceManager,
        DeleteWorkspaceFile deleteWorkspaceFile) {
        this.sessionInfoContainer = sessionInfoContainer;
        this.workspaceManager = workspaceManager;
        this.deleteWorkspaceFile = deleteWorkspaceFile;
    }

    @Override
    public void initialize() throws Exception {
        try {
            if (deleteWorkspaceFile.doesWspcFileExist()) {
                // readWspcFile runs before removePiSpecificFiles, which then asks the same object
                // for the orthos directory and the aerial image counter.
                deleteWorkspaceFile.readWspcFile();
                removePiSpecificFiles();
                workspaceManager.removeWorkspaceContents();
            }
        } catch (Exception e) {
            logger.error("Fehler beim Löschen des Workspace-Ordners!", e);
        } finally {
            // Runs whether or not the marker existed and whether or not a step failed.
            deleteWorkspaceFile.deleteWspcFile();
        }
    }

    private void removePiSpecificFiles() {

        String piDir = sessionInfoContainer.getPiDataDir();
        String orthosDir = deleteWorkspaceFile.getOrthosDir();
        // A null directory filter limits the search to piDir itself, so subdirectories are not
        // searched. deleteQuietly does not throw and its boolean result is ignored, so a file that
        // cannot be deleted is simply left in place.
        Collection<File> sldFiles = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("*.sld"), null);
        for (File f : sldFiles) {
            logger.info("Datei '" + f.getName() + "' wird gelöscht");
            FileUtils.deleteQuietly(f);
        }
        Collection<File> ciraliFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("*.cirali"), null);
        for (File f : ciraliFile) {
            logger.info("Datei '" + f.getName() + "' wird gelöscht");
            FileUtils.deleteQuietly(f);
        }
        Collection<File> pruefFile = FileUtils.listFiles(new File(piDir), new WildcardFileFilter("*.pruef"), null);
        for (File f : pruefFile) {
            logger.info("Datei '" + f.getName() + "' wird gelöscht");
            FileUtils.deleteQuietly(f);
        }
        logger
            .info("Anzahl neuer Luftbilder: "
                    + deleteWorkspaceFile.getLuftbildCounter());
        // With a counter of 0 the orthos directory is left untouched; only a positive counter
        // removes its ORTHOS* files.
        if (deleteWorkspaceFile.getLuftbildCounter() > 0) {
            Collection<File> orthosFiles = FileUtils.listFiles(new File(orthosDir), new WildcardFileFilter(
                "ORTHOS*"), null);
            for (File f : orthosFiles) {
                logger.info("Datei '" + f.getName() + "' wird gelöscht");
                FileUtils.deleteQuietly(f);
            }
        }
    }

}
