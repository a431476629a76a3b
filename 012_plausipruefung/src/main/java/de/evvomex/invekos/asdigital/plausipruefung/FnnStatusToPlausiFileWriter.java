/*
 * Post-commit action that, each time performActions runs, has the injected FNN status write its
 * current value to the plausi check file.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.PostCommitFnnPlausistatusAction;

public class FnnStatusToPlausiFileWriter implements PostCommitFnnPlausistatusAction {
    private final FnnPlausistatus fnnPlausistatus;
    @Inject
    public FnnStatusToPlausiFileWriter(FnnPlausistatus fnnPlausistatus)
    {
        this.fnnPlausistatus=fnnPlausistatus;
    }
    public void performActions()
    {
        fnnPlausistatus.writeStatusToFile();
    }

}
