/*
 * Assisted-injection factory that builds a GebietskachelReloader around a given KulissenUpdater.
 */
package de.evvomex.invekos.asdigital.updates.kachelreload;

import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;

public interface GebietskachelReloaderCreator {

	public GebietskachelReloader   createLuftbildReloader(
											KulissenUpdater kulissenUpdater);
	
}
