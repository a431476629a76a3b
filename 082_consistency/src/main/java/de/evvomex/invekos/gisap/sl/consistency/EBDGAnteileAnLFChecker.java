/*
 * Warns when the LF share of areas with the AUKM measure selected by isEBDG is above 25.0. It uses
 * the same limit as the AKUL and MBLU checks but has no area-sum check in front of it. The
 * injected FnnQueriesSL is queried once per run, and at most one message is added.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;
import de.evvomex.invekos.gisap.sl.domainlogic.FnnQueriesSL;

import org.apache.log4j.Logger;

public class EBDGAnteileAnLFChecker extends AbstractCommonConsistencyChecker
{
    private FnnQueriesSL fnnQueries;
    private static final double SCHWELLWERT = 25.0;
    private Logger logger = Logger.getLogger(EBDGAnteileAnLFChecker.class);

    @Inject
    public EBDGAnteileAnLFChecker(FnnQueriesSL fnnQueries)
    {
        this.fnnQueries = fnnQueries;

    }
    @Override
    protected void executeCheck() throws Exception
    {
        logger.info("Check  EBDG-Anteile an LF...");
        double anteilAnLF = fnnQueries.computeAnteilAnLFForAUKMMassnahme(s -> s.isEBDG());
        // Strict comparison, so a share of exactly 25.0 adds no message.
        if(anteilAnLF > SCHWELLWERT) {
            addCheckResult("Die Summe aller Flächen mit AUKM-Maßnahme 'EBDG' überschreitet den maximal zulässigen Anteil an der LF! (Obergrenze: " + SCHWELLWERT + "%, aktueller Anteil: " + anteilAnLF + "%)");
        }
    }
}
