/*
 * Guice singleton status that logs its current value and stores it as text under the
 * FNNCHECKRESULT keyword of the check file passed to the constructor.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.log4j.Logger;

@Singleton
public class FnnPlausistatus extends Plausistatus {

    /**
     * Filled only by Guice static injection; until then getInstance returns null.
     */
    @Inject
    private static FnnPlausistatus instance;
    private static final Logger logger = Logger.getLogger(FnnPlausistatus.class);

   @Override
    public void writeStatusToFile()
    {
        logger.info("Schreibe FNN-Plausistatus '"+getCurrentStatus()+"' in Plausidatei");
        plausistatusFile.setValueForKeyword(PlausistatusCheckfile.FNNCHECKRESULT, String.valueOf(getCurrentStatus()));
    }
    @Inject
    public FnnPlausistatus(PlausistatusCheckfile plausiCheckFile)
    {
        super(plausiCheckFile);
    }

    public static FnnPlausistatus getInstance()
    {
        return instance;
    }
}
