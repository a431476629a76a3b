/*
 * Starts creation and sending of the animal-register data package when the send function is
 * triggered. The creator, the package, the extra actions and the send information are all
 * injected, and the last two carry the @Tierverzeichnis qualifier, so they are the animal-register
 * bindings. Each start passes these four objects to the factory, which returns a manager, and then
 * hands the rest of the work to that manager.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketCreationAndDistributionManager;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandFactory;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;

public class TierverzeichnisDatenpaketHandler {
	private DatenpaketVersandFactory factory;
	private TierverzeichnisDatenpaketCreator tvzPackageCreator;
	private TierverzeichnisDatenpaket tvzPackage;
	private AdditionalPaketVersandActionContainer tvzActions;
	private DatenpaketVersandInformation datenpaketVersandInformation;

	@Inject
	public TierverzeichnisDatenpaketHandler(DatenpaketVersandFactory versandFactory,
			TierverzeichnisDatenpaketCreator tvzPackageCreator, TierverzeichnisDatenpaket tvzPackage,
			@Tierverzeichnis AdditionalPaketVersandActionContainer tvzActions,
	                @Tierverzeichnis DatenpaketVersandInformation datenpaketVersandInformation) {
		this.factory = versandFactory;
		this.tvzPackageCreator = tvzPackageCreator;
		this.tvzPackage = tvzPackage;
		this.tvzActions = tvzActions;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
	}

	public void startPackageCreationAndVersand() {
		// A new manager is built on every call, so no manager state is kept between two sends.
		DatenpaketCreationAndDistributionManager manager = factory
		        .createPackageCreationAndDistributionManager(tvzPackageCreator, tvzPackage, tvzActions,
		                datenpaketVersandInformation);

		// The two string arguments are passed through unchanged; the second is the display name of
		// this package.
		manager.managePackageCreationAndDistribution("ivkantrag", "Tierverzeichnis-Datenpaket");
	}
}
