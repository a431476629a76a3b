/*
 * Runs two checks of the same shape, first for the AUKM measure selected by isAKUL and then for
 * the one selected by isMBLU. Each check asks the injected FnnQueriesSL for a summed area and
 * compares it against one limit. Only when that sum passes does it also ask for the share of the
 * LF and compare that against a second limit. Messages go through addCheckResult from the base
 * class. At most one message is added per measure, so AKUL messages always come before MBLU
 * messages.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;
import de.evvomex.invekos.gisap.sl.domainlogic.FnnQueriesSL;

import org.apache.log4j.Logger;

public class AUKMFlaechenAndLFAnteilChecker extends AbstractCommonConsistencyChecker
{
    private FnnQueriesSL fnnQueries;
    /**
     * Area limit, labelled ha in the messages; the comparison is strictly greater-than, so a sum
     * of exactly 5.0 passes.
     */
    private static final double SCHWELLWERT_FLAECHENSUMME = 5.0;
    /**
     * Upper limit for the LF share, labelled percent in the messages; a share of exactly 25.0
     * passes.
     */
    private static final double SCHWELLWERT_LFANTEIL = 25.0;
    private Logger logger = Logger.getLogger(AUKMFlaechenAndLFAnteilChecker.class);

    @Inject
    public AUKMFlaechenAndLFAnteilChecker(FnnQueriesSL fnnQueries)
    {
        this.fnnQueries = fnnQueries;
    }

    @Override
    protected void executeCheck() throws Exception
    {
        executeAKULFlaechenAndLFAnteilCheck();
        executeMBLUFlaechenAndLFAnteilCheck();
    }

    private void executeMBLUFlaechenAndLFAnteilCheck()
    {
        double flaeche = fnnQueries.computeFlaechensummeForAUKMMassnahme(s -> s.isMBLU());
        logger.info("Berechnete Flächensumme für Maßnahme 'MBLU': " + flaeche);
        // Example: a sum of 5.2 reports the area message and skips the share query, while a sum of
        // 4.0 with a 30.0 share reports only the share message.
        if (flaeche > SCHWELLWERT_FLAECHENSUMME) {
            addCheckResult("Die Summe aller Flächen mit AUKM-Maßnahme 'MBLU' überschreitet den Schwellwert! (Schwellwert: " + SCHWELLWERT_FLAECHENSUMME + "ha, aktuelle Flächensumme: " + flaeche + "ha)");
        } else {
            double anteilAnLF = fnnQueries.computeAnteilAnLFForAUKMMassnahme(s -> s.isMBLU());
            if(isLfAnteilAboveSchwellwert(anteilAnLF)) {
                addCheckResult("Die Summe aller Flächen mit AUKM-Maßnahme 'MBLU' überschreitet den maximal zulässigen Anteil an der LF! (Obergrenze: " + SCHWELLWERT_LFANTEIL + "%, aktueller Anteil: " + anteilAnLF + "%)");
            }
        }
    }

    private void executeAKULFlaechenAndLFAnteilCheck()
    {
        double flaeche = fnnQueries.computeFlaechensummeForAUKMMassnahme(s -> s.isAKUL());
        logger.info("Berechnete Flächensumme für Maßnahme 'AKUL': " + flaeche);
        if (flaeche > SCHWELLWERT_FLAECHENSUMME) {
            addCheckResult("Die Summe aller Flächen mit AUKM-Maßnahme 'AKUL' überschreitet den Schwellwert! (Schwellwert: " + SCHWELLWERT_FLAECHENSUMME + "ha, aktuelle Flächensumme: " + flaeche + "ha)");
        } else {
            double anteilAnLF = fnnQueries.computeAnteilAnLFForAUKMMassnahme(s -> s.isAKUL());
            if(isLfAnteilAboveSchwellwert(anteilAnLF)) {
                addCheckResult("Die Summe aller Flächen mit AUKM-Maßnahme 'AKUL' überschreitet den maximal zulässigen Anteil an der LF! (Obergrenze: " + SCHWELLWERT_LFANTEIL + "%, aktueller Anteil: " + anteilAnLF + "%)");
            }
        }
    }

    /**
     * Strict comparison: 25.0 gives false and 25.01 gives true.
     */
    private boolean isLfAnteilAboveSchwellwert(double lfAnteil)
    {
        if(lfAnteil > SCHWELLWERT_LFANTEIL) {
            return true;
        }
        return false;
    }
}
