/*
 * Adds the dynamic cross-plausibility checks to the Schlag check category when a consistency
 * calculation starts, and takes all dynamic checkers out again once it has finished. The injected
 * schlagChecks category is state that both callbacks change, so the start callback has to run
 * before the end callback within one calculation.
 */
package de.evvomex.invekos.asdigital.querpruefungen.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungenGaFnn;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Zu Beginn der Konsistenzberechnung die dynamischen Quer-Plausis als DomainObjectChecker hinzufügen, und danach alle (dynamischen) Quer-Plausis wieder herausnehmen.
 */
public class RegisterDynamicQuerplausisListener implements DomainConsistencyCheckerListener
{

    private final DomainObjectCheckCategory<ISchlag> schlagChecks;
    private QuerpruefungenGaFnn querpruefungenGaFnn;

    @Inject
    public RegisterDynamicQuerplausisListener(@Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
                                              QuerpruefungenGaFnn querpruefungenGaFnn)
    {
        this.schlagChecks = schlagChecks;
        this.querpruefungenGaFnn = querpruefungenGaFnn;
    }

    @Override
    public void consistencyStatusCalculationStarting() throws Exception
    {
        // The predicate passes on only those Querpruefungen whose isDynamicPlausi is true, and
        // schlagChecks is the category they are created for.
        querpruefungenGaFnn.createQuerpruefungen(schlagChecks, q -> q.isDynamicPlausi());
    }

    @Override
    public void consistencyStatusCalculated(boolean domainHasErrors) throws Exception
    {
        // This runs whatever the value of domainHasErrors, so dynamic checkers are cleared after
        // calculations with and without errors.
        schlagChecks.removeAllDynamicCheckers();
    }

}
