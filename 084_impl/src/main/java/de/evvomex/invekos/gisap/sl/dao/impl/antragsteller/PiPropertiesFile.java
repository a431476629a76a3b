/*
 * Loads the properties file for one year and file system id from the stream that
 * BetriebsstammDatei supplies, returning a new Properties object on each call.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.antragsteller;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.dao.DAOException;
import de.evvomex.invekos.gisap.files.BetriebsstammDatei;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Properties;

public class PiPropertiesFile {


    private final BetriebsstammDatei betriebsstammDatei;

    @Inject
    public PiPropertiesFile( BetriebsstammDatei betriebsstammDatei ) {
        this.betriebsstammDatei = betriebsstammDatei;
    }

    public Properties readPropertiesFile(final int jahr, String filesystemId) throws DAOException{

        // The year is passed as decimal text. The try-with-resources closes the buffered stream,
        // and with it the underlying one, on success and on failure.
        try (BufferedInputStream input = new BufferedInputStream(betriebsstammDatei.getDateiStream(filesystemId, String.valueOf(jahr)))) {
            Properties properties = new Properties();
            properties.load(input);
            return properties;
        } catch (IOException e) {
            // An IOException from loading or closing is wrapped in the checked DAOException that
            // AntragstellerDAOImpl.fill declares.
            throw new DAOException(e);
        }
    }

}
