/*
 * Shuts off CSV import in the Tierverzeichnis perspective: when the inherited base lets
 * performInitialization run, the shared editing policy is told to forbid the import and is given
 * the text to show the user.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;

public class InitializerForbidCsvImportInTierverzeichnis extends AbstractAenderungsphaseInitializer {

    private PerspectiveTVZEditingPolicy tvzEditingPolicy;

    @Inject
    public InitializerForbidCsvImportInTierverzeichnis(Antragsphasen antragsPhasen, PerspectiveTVZEditingPolicy tvzEditingPolicy) {
        super(antragsPhasen);
        this.tvzEditingPolicy = tvzEditingPolicy;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The German message is passed as it stands and is what users see in place of the import.
        tvzEditingPolicy.forbidCsvImport("Diese Funktion steht außerhalb der Antragsphase nicht zur Verfügung!");
    }

}
