/*
 * Fetches the stored package for a bolId from the database into a new file in the OS temporary
 * directory and returns that file. The target path is built first so each call gets its own name,
 * and then DbQueries does the read and write. SQL failures become IOException, so callers handle a
 * single failure type.
 */
package de.evvomex.invekos.gisap.sl.antragspaket;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.sl.db.informix.sql.DbQueries;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

import org.apache.log4j.Logger;

public class AntragspaketFromDbRetriever {

    private static final Logger logger = Logger.getLogger(AntragspaketFromDbRetriever.class);

    private final DbQueries dbQueries;
    private final SessionInfoContainer sessionInfo;
    private final FileUtil fileUtil;

    @Inject
    public AntragspaketFromDbRetriever(DbQueries dbQueries,
            SessionInfoContainer sessionInfo,
            FileUtil fileUtil) {
        this.dbQueries = dbQueries;
        this.sessionInfo = sessionInfo;
        this.fileUtil = fileUtil;
    }

    public File retrieveAntragspaketFile(int bolId) throws IOException {
        final String antragspaketFileName = getUniqueFileName(bolId);
        logger.debug("retrieve .lal file from DB to following path: " + antragspaketFileName);

        final File antragspaketFile;

        // An SQLException is rethrown as IOException carrying the target path, so database errors
        // surface with the file name involved.
        try {
            antragspaketFile = dbQueries.retrieveAntragspaketForBolId(bolId, antragspaketFileName);
        } catch (SQLException e) {
            throw new IOException("Problem beim Auslesen von Datei "
                    + antragspaketFileName, e);
        }

        logger.debug("Successfully retrieved .lal file " + antragspaketFile);
        return antragspaketFile;
    }

    /**
     * Example: bolId 17 gives the temp dir, "pi_", the filesystem id, "_17_", a random UUID and
     * ".lal". The UUID keeps repeated calls for the same bolId apart. No separator is added after
     * the temp dir string.
     */
    private String getUniqueFileName(int bolId) {
        return fileUtil.getOSTmpDir()
                + "pi_"
                + sessionInfo.getFilesystemId() +
                "_" + bolId +
                "_" + UUID.randomUUID().toString() +
                ".lal";
    }
}
