/*
 * Finds the first bolId stored for an asId, a year and the type "ANT", then hands it to
 * AntragspaketFromDbRetriever to get the file. It returns null when nothing is stored.
 */
package de.evvomex.invekos.gisap.sl.antragspaket.dao;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.sl.antragspaket.AntragspaketFromDbRetriever;
import de.evvomex.invekos.gisap.sl.db.informix.sql.DbQueries;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class LalFileFromDbDAO {

    private static final Logger logger = Logger.getLogger(LalFileFromDbDAO.class);

    private final DbQueries dbQueries;
    private final AntragspaketFromDbRetriever antragspaketFromDbRetriever;

    @Inject
    public LalFileFromDbDAO(DbQueries dbQueries, AntragspaketFromDbRetriever antragspaketFromDbRetriever) {
        this.dbQueries = dbQueries;
        this.antragspaketFromDbRetriever = antragspaketFromDbRetriever;
    }

    public File readErstmeldung(int asId, int jahr) throws IOException {
        File lalFileErstmeldung = null;

        try {
            final ResultSet erstmeldungBolIdsResultSet = dbQueries.retrieveBolIdsForAsId(asId, jahr, "ANT");

            // Only column 1 of the first row is used and any further rows are ignored. A null
            // ResultSet is handled like an empty one and yields null.
            if (erstmeldungBolIdsResultSet != null && erstmeldungBolIdsResultSet.next()) {

                final int bolIdErstmeldung = erstmeldungBolIdsResultSet.getInt(1);
                erstmeldungBolIdsResultSet.close();
                logger.debug("BOL-ID Erstmeldung: " + bolIdErstmeldung);
                // An IOException from the retriever is not caught here and passes to the caller
                // unchanged.
                lalFileErstmeldung = antragspaketFromDbRetriever.retrieveAntragspaketFile(bolIdErstmeldung);
            } else {
                logger.debug("Leeres ResultSet --> keine Erstmeldung in DB vorhanden");
            }
            return lalFileErstmeldung;
        } catch (SQLException e) {
            logger.error("Problem bei Ermittlung Erstmeldung in DB", e);
            throw new IOException(e);
        }
    }
}
