/*
 * Switches the DZ table setup of the Schlag capture to the Nacherfassung subcode policy when the
 * inherited base runs performInitialization.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagSubcodeEditingPolicyFactory;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagTabellensetupFactory;

/**
 * Bei der Nacherfassung in der Änderungsphase kann das Subcode nicht neu beantragt werden,
 * sondern nur abgewählt.
 */
public class InitializerOeRCodeNichtNeuBeantragbar extends AbstractAenderungsphaseInitializer {

    private final SchlagTabellensetupFactory schlagTabellensetupFactory;
    /**
     * Supplies the DZ Nacherfassung policy; only its factory method is handed on, and it is never
     * called here.
     */
    private final SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory;

    @Inject
    public InitializerOeRCodeNichtNeuBeantragbar(Antragsphasen antragsPhasen,
                                                 SchlagTabellensetupFactory schlagTabellensetupFactory,
                                                 SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory) {
        super(antragsPhasen);

        this.schlagTabellensetupFactory = schlagTabellensetupFactory;
        this.subcodeEditingPolicyFactory = subcodeEditingPolicyFactory;
    }

    @Override
    protected void performInitialization() throws Exception {
        // A method reference is passed instead of a policy instance, so the table setup factory
        // decides when, and how often, a policy gets created.
        schlagTabellensetupFactory.setupDZTabellenSetup(this.subcodeEditingPolicyFactory::
                createDZNacherfassungPolicy);
    }

}
