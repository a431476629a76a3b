/*
 * Singleton that sets a tree's commitment end year according to its state. New trees get an end
 * year derived from the start year. Existing replacement trees get the largest end year among
 * approved trees. All other trees get the application year plus one.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.util.misc.NVL;

@Singleton
public class StobEndejahrVerpflichtungCalculator {

    private final SessionInfoContainer sessionInfoContainer;
    private final Streuobstbaeume<?> streuobstBaeume;

    private Integer maxEndejahrVerpflichtungBewilligterBaeume;

    @Inject
    public StobEndejahrVerpflichtungCalculator(SessionInfoContainer sessionInfoContainer, Streuobstbaeume<?> streuobstBaeume) {
        this.sessionInfoContainer = sessionInfoContainer;
        this.streuobstBaeume = streuobstBaeume;
    }

    /**
     * isNew covers IDs that are null or ≤ 0, so the replacement branch only reaches trees with a
     * positive ID.
     */
    public void setEndejahrVerpflichtung(Streuobstbaum baum) {
        if (baum.isNew()) {
            setEndejahrPassendZuStartjahrInNeuemBaum(baum);
        } else if (baum.isErsatz()) {
            baum.setEndejahrVerpflichtung(calculateMaxEndejahrVerpflichtungBewilligterBaeume());
        } else {
            baum.setEndejahrVerpflichtung(sessionInfoContainer.getAntragsJahr() + 1);
        }
    }

    /**
     * Start 2022 gives end 2022, and starts 2023 to 2027 give 2027; for example, start 2025 gives
     * 2027. Any other start year leaves the end year as it was.
     */
    private void setEndejahrPassendZuStartjahrInNeuemBaum(Streuobstbaum baum) {
        if (baum.getStartjahrVerpflichtung() == null) {
            baum.setEndejahrVerpflichtung(null);
        } else if (baum.getStartjahrVerpflichtung() == 2022) {
            baum.setEndejahrVerpflichtung(2022);
        } else if (baum.getStartjahrVerpflichtung() >= 2023 && baum.getStartjahrVerpflichtung() <= 2027) {
            baum.setEndejahrVerpflichtung(2027);
        }
    }

    /**
     * Computed on the first call and kept for the rest of the singleton's life. Only trees with ID
     * > 0 count, and a null end year counts as 0, so with no such trees the result is 0. For
     * example, trees ending in 2024 and 2027 give 2027.
     */
    private int calculateMaxEndejahrVerpflichtungBewilligterBaeume() {
        if (maxEndejahrVerpflichtungBewilligterBaeume == null) {
            int maxJahr = 0;
            for (Streuobstbaum baum : streuobstBaeume.getDomainObjects()) {
                if (baum.getID() > 0 && NVL.nvl(baum.getEndejahrVerpflichtung(), 0) > maxJahr) {
                    maxJahr = baum.getEndejahrVerpflichtung();
                }
            }
            maxEndejahrVerpflichtungBewilligterBaeume = maxJahr;
        }
        return maxEndejahrVerpflichtungBewilligterBaeume;
    }

}
