/*
 * When the base class's phase check passes, installs Neuantrag editing policies into the Schlag
 * table setups: the DZ setup gets createDZNeuantragPolicy and the AUKM setup gets
 * createAUKMNeuantragPolicy. Both are passed as method references, so neither policy is created
 * here; SchlagTabellensetupFactory decides when to call them.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagSubcodeEditingPolicyFactory;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagTabellensetupFactory;

public class InitializerNeuantragSchlagSubcodeEditingPolicy extends AbstractAntragsphaseInitializer {

    private final SchlagTabellensetupFactory schlagTabellensetupFactory;
    private final SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory;

    @Inject
    public InitializerNeuantragSchlagSubcodeEditingPolicy(final Antragsphasen antragsPhasen,
            final SchlagTabellensetupFactory schlagTabellensetupFactory, final SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory) {
        super(antragsPhasen);
        this.schlagTabellensetupFactory = schlagTabellensetupFactory;
        this.subcodeEditingPolicyFactory = subcodeEditingPolicyFactory;
    }

    @Override
    public void performInitialization() throws Exception {
        this.schlagTabellensetupFactory.setupDZTabellenSetup(this.subcodeEditingPolicyFactory::createDZNeuantragPolicy);
        this.schlagTabellensetupFactory.setupAUKMTabellenSetup(this.subcodeEditingPolicyFactory::createAUKMNeuantragPolicy);
    }
}
