/*
 * During initialization, hands the injected Tierverzeichnis extension to the shared
 * AntragspaketExtensions registry. This makes it part of how Antrag packages are extended.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketExtensions;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand.AntragspaketTierverzeichnisExtension;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddAntragspaketTierverzeichnisExtension implements Initializer {

	private AntragspaketExtensions antragspaketExtensions;
	private AntragspaketTierverzeichnisExtension antragspaketTierverzeichnisExtension;

	@Inject
	public InitializerAddAntragspaketTierverzeichnisExtension(AntragspaketTierverzeichnisExtension antragspaketTierverzeichnisExtension, AntragspaketExtensions antragspaketExtensions) {
		this.antragspaketExtensions = antragspaketExtensions;
		this.antragspaketTierverzeichnisExtension = antragspaketTierverzeichnisExtension;
	}
	
	@Override
	public void initialize() throws Exception {
		// Registration happens once per initialize call; calling it again adds the same extension
		// instance again if the registry allows duplicates.
		antragspaketExtensions.addAntragspaketExtension(antragspaketTierverzeichnisExtension);
	}

}
