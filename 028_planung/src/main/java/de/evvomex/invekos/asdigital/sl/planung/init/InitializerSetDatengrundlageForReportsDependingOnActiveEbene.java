/*
 * Chooses, during initialization, which Schlag set the reports use as their data basis. If the
 * planning level is active, the planning Schläge are used; otherwise the application Schläge are
 * used.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.PlanungsebeneActive;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;

public class InitializerSetDatengrundlageForReportsDependingOnActiveEbene implements Initializer {

    private PlanungsebeneActive planungsebeneActive;
    private DatengrundlageForReports datengrundlage;

    @Inject
    public InitializerSetDatengrundlageForReportsDependingOnActiveEbene(PlanungsebeneActive planungsebeneActive,
                                                                        DatengrundlageForReports datengrundlage) {
        this.planungsebeneActive = planungsebeneActive;
        this.datengrundlage = datengrundlage;
    }

    @Override
    public void initialize() throws Exception {
        // Exactly one of the two setters runs on every call, so the report data basis is always
        // set to one of the two Schlag sets.
        if (planungsebeneActive.isPlanungsebeneActive()) {
            datengrundlage.setPlanungsschlaegeAsDatengrundlage();
        } else {
            datengrundlage.setAntragsschlaegeAsDatengrundlage();
        }
    }
}
