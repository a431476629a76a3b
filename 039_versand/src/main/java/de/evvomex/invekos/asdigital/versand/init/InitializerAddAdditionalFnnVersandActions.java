/*
 * At start-up, registers the show-and-save send-confirmation action with the FNN action container
 * so that it runs after an FNN send. The factory builds this action from the FNN send information.
 * That is the same singleton FnnDatenpaketHandler passes to the manager.
 */
package de.evvomex.invekos.asdigital.versand.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.ShowAndSaveSendebestaetigungAction;
import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAdditionalFnnVersandActions implements Initializer {

    private AdditionalPaketVersandActionContainer fnnActionContainer;

    private DatenpaketVersandInformation datenpaketVersandInformation;
    private DatenpaketVersandFactory datenpaketVersandFactory;

    @Inject
    public InitializerAddAdditionalFnnVersandActions(@FNN AdditionalPaketVersandActionContainer fnnActionContainer,
            @FNN DatenpaketVersandInformation datenpaketVersandInformation,
            DatenpaketVersandFactory datenpaketVersandFactory) {
        this.fnnActionContainer = fnnActionContainer;
        this.datenpaketVersandFactory = datenpaketVersandFactory;
        this.datenpaketVersandInformation = datenpaketVersandInformation;
    }

    @Override
    public void initialize() throws Exception {
        ShowAndSaveSendebestaetigungAction sendebestaetigungAction = datenpaketVersandFactory
                .createShowAndSaveSendebestaetigungAction(datenpaketVersandInformation);
        // The action is inserted at the first position among the mandatory post-send actions,
        // ahead of any that are already registered.
        fnnActionContainer.addMandatoryActionAfterVersandOnFirstPosition(sendebestaetigungAction);
    }
}
