/*
 * Hooks the fruit-tree checks into the shared consistency checker at start-up. It registers the
 * results section first. It then adds one warning checker and two error checkers to the category
 * returned by the factory, which is the same object that section's executor was built from.
 */
package de.evvomex.invekos.asdigital.sl.stob.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.stob.consistency.StobConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

public class InitializerStobConsistencyChecks implements Initializer {

    private final FNNConsistencyChecker fnnConsistencyChecker;
    private final StobConsistencyFactory stobConsistencyFactory;

    @Inject
    public InitializerStobConsistencyChecks(FNNConsistencyChecker fnnConsistencyChecker,
                                            StobConsistencyFactory stobConsistencyFactory) {
        this.fnnConsistencyChecker = fnnConsistencyChecker;
        this.stobConsistencyFactory = stobConsistencyFactory;
    }

    @Override
    public void initialize() throws Exception {
        this.fnnConsistencyChecker.addCheckResultsSection(this.stobConsistencyFactory.createCheckResultsSection());
        DomainObjectCheckCategory<Streuobstbaum> stobChecks = this.stobConsistencyFactory.getStobChecks();
        // The checker built from DomainObjectWithAuszahlungChecker is added as a warning, while
        // the two checks below it are errors.
        stobChecks.addWarningChecker(this.stobConsistencyFactory.createStreuobstAuszahlungVorgetragenChecker());
        stobChecks.addErrorChecker(this.stobConsistencyFactory.createStreuobstAuszahlungNotNullChecker());
        stobChecks.addErrorChecker(this.stobConsistencyFactory.createNeueErsatzpflanzungHatErsetztID());
    }
}
