/*
 * Wires the SL consistency checks into the shared check categories when initialize runs. The
 * Schlag category qualified with @Antragsebene gets these checks as errors: geometry validity,
 * Schlag number, size, mandatory code B input, and hemp variety. It gets these as warnings:
 * grassland, silage/manure, EGS-requested, and the two AUKM share checks. The Korrekturhinweis
 * category gets two error checks built by KorrekturCheckerFactory. All collaborators come in
 * through Guice constructor injection. Before any checker is added, a filter is set on the check
 * results section of SchlagConsistencyFactory.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.fnn.HanfSorteMengeChecker;
import de.evvomex.invekos.gisap.consistency.fnn.KorrekturCheckerFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagGeometryValidityChecker;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagGroessenChecker;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagSilageFestmistChecker;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

public class InitializerFNNConsistencyChecksSL implements Initializer
{
    private final DomainObjectCheckCategory<ISchlag> schlagChecks;
    /**
     * Separate category for correction notices; only the two factory-built checkers go into it.
     */
    private final DomainObjectCheckCategory<Korrekturhinweis> korrekturhinweisChecks;

    private final SchlagCheckerFactorySL schlagCheckerFactoryFactory;
    private final KorrekturCheckerFactory korrekturCheckerFactory;
    private final SchlagGeometryValidityChecker schlagGeometryValidityChecker;
    private final SchlagSilageFestmistChecker silageFestmistChecker;
    private final Antragsteller antragsteller;
    private final SchlagnummernChecker schlagnummernChecker;
    private final SchlagGroessenChecker schlagGroessenChecker;
    private final SchlagConsistencyFactory schlagConsistencyFactory;
    private final GruenlandBeibehaltungsChecker gruenlandBeibehaltungsChecker;
    private final EGSBeantragtChecker egsBeantragtChecker;
    private final HanfSorteMengeChecker hanfSorteMengeChecker;
    private final EBDGAnteileAnLFChecker aukmAnteileAnLFChecker;
    private final AUKMFlaechenAndLFAnteilChecker aukmFlaechenChecker;

    @Inject
    public InitializerFNNConsistencyChecksSL(
            @Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
            DomainObjectCheckCategory<Korrekturhinweis> korrekturhinweisChecks,
            SchlagCheckerFactorySL schlagCheckerFactoryFactory,
            KorrekturCheckerFactory korrekturCheckerFactory,
            SchlagGeometryValidityChecker schlagGeometryValidityChecker,
            SchlagSilageFestmistChecker silageFestmistChecker,
            Antragsteller antragsteller,
            SchlagnummernChecker schlagnummernChecker,
            SchlagGroessenChecker schlagGroessenChecker,
            SchlagConsistencyFactory schlagConsistencyFactory,
            GruenlandBeibehaltungsChecker gruenlandBeibehaltungsChecker,
            EGSBeantragtChecker egsBeantragtChecker,
            HanfSorteMengeChecker hanfSorteMengeChecker,
            EBDGAnteileAnLFChecker aukmAnteileAnLFChecker,
            AUKMFlaechenAndLFAnteilChecker aukmFlaechenChecker)
    {
        this.schlagChecks = schlagChecks;
        this.korrekturhinweisChecks = korrekturhinweisChecks;
        this.schlagCheckerFactoryFactory = schlagCheckerFactoryFactory;
        this.korrekturCheckerFactory = korrekturCheckerFactory;
        this.schlagGeometryValidityChecker = schlagGeometryValidityChecker;
        this.silageFestmistChecker = silageFestmistChecker;
        this.antragsteller = antragsteller;
        this.schlagnummernChecker = schlagnummernChecker;
        this.schlagGroessenChecker = schlagGroessenChecker;
        this.schlagConsistencyFactory = schlagConsistencyFactory;
        this.gruenlandBeibehaltungsChecker = gruenlandBeibehaltungsChecker;
        this.egsBeantragtChecker = egsBeantragtChecker;
        this.hanfSorteMengeChecker = hanfSorteMengeChecker;
        this.aukmAnteileAnLFChecker = aukmAnteileAnLFChecker;
        this.aukmFlaechenChecker = aukmFlaechenChecker;
    }

    @Override
    public void initialize() throws Exception
    {
        setupSchlagFilterForConsistencyCheckers();

        // Errors and warnings are kept apart by which add method is called, not by the checker
        // type.
        schlagChecks.addErrorChecker(schlagGeometryValidityChecker);
        schlagChecks.addErrorChecker(schlagnummernChecker);
        // These two checkers are created by the factory on each call rather than injected.
        korrekturhinweisChecks.addErrorChecker(korrekturCheckerFactory.createKulisseChecker());
        korrekturhinweisChecks.addErrorChecker(korrekturCheckerFactory.createAktionChecker());

        // Warning checks; the grassland check logs and swallows lookup errors, so it cannot stop
        // this category.
        schlagChecks.addWarningChecker(gruenlandBeibehaltungsChecker);
        schlagChecks.addWarningChecker(silageFestmistChecker);
        schlagChecks.addWarningChecker(egsBeantragtChecker);

        antragsteller.isHeimatAntragsteller();
        schlagChecks.addErrorChecker(schlagGroessenChecker);
        // SchlagCheckerFactorySL returns a new anonymous checker instance on each call.
        schlagChecks.addErrorChecker(schlagCheckerFactoryFactory.createVerpflichtendeEingabeSubcodeChecker());
        schlagChecks.addErrorChecker(hanfSorteMengeChecker);
        // Both AUKM share checks are registered per Schlag category as warnings, although each one
        // evaluates totals over all areas via FnnQueriesSL.
        schlagChecks.addWarningChecker(aukmAnteileAnLFChecker);
        schlagChecks.addWarningChecker(aukmFlaechenChecker);
    }

    /**
     * The lambda casts every element to SchlagSL, so a non-SchlagSL element passed to the filter
     * would throw ClassCastException; only Schlaege whose isGesperrtFuerAenderung is false pass.
     */
    private void setupSchlagFilterForConsistencyCheckers()
    {
        schlagConsistencyFactory.getCheckResultsSection().setFilter(s->!((SchlagSL) s).isGesperrtFuerAenderung());
    }
}
