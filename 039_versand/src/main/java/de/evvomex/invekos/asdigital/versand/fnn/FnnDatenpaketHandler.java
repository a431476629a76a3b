/*
 * Starts creating and sending the FNN package. Each call asks the factory for a new manager and
 * wires it with the FNN creator, the FNN package, and the FNN-qualified action container and send
 * information. It then runs that manager.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketCreationAndDistributionManager;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.annotations.FNN;

public class FnnDatenpaketHandler {

    private DatenpaketVersandFactory factory;
    private FnnDatenpaketCreator fnnPackageCreator;
    private FnnDatenpaket fnnPackage;
    private AdditionalPaketVersandActionContainer fnnActions;
    private DatenpaketVersandInformation datenpaketVersandInformation;

    @Inject
    public FnnDatenpaketHandler(DatenpaketVersandFactory factory,
            FnnDatenpaketCreator fnnPackageCreator,
            FnnDatenpaket fnnPackage,
            @FNN AdditionalPaketVersandActionContainer fnnActions, 
            @FNN DatenpaketVersandInformation datenpaketVersandInformation) {
        this.factory = factory;
        this.fnnPackageCreator = fnnPackageCreator;
        this.fnnPackage = fnnPackage;
        this.fnnActions = fnnActions;
        this.datenpaketVersandInformation = datenpaketVersandInformation;
    }

    public void startPackageCreationAndVersand() {
        // A new manager is built for every call. The container and the information object are the
        // shared @FNN singletons, so actions that the initializer registered at start-up apply to
        // each send.
        DatenpaketCreationAndDistributionManager manager = factory.createPackageCreationAndDistributionManager(
                fnnPackageCreator, fnnPackage, fnnActions, datenpaketVersandInformation);
        // The first argument is a fixed string passed on unchanged, and the second is the name the
        // FNN package reports.
        manager.managePackageCreationAndDistribution("ivkantrag", fnnPackage.getPaketbezeichnung());
    }
}
