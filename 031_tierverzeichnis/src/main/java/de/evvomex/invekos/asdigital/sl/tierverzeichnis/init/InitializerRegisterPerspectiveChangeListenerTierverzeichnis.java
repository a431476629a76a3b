/*
 * Registers the Tierverzeichnis Plausi executor on the injected PerspectiveChangeListeners when
 * initialize runs. Guice supplies both the executor and the listener collection; the class stores
 * them in final fields and does no other work.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausiOnPerspectiveChangeExecutor;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterPerspectiveChangeListenerTierverzeichnis implements Initializer
{
	private final PerspectiveChangeListeners perspectiveChangeListeners;
	private final TierverzeichnisPlausiOnPerspectiveChangeExecutor tierverzeichnisPlausiOnPerspectiveChangeExecutor;
	
	@Inject
	public InitializerRegisterPerspectiveChangeListenerTierverzeichnis (
			PerspectiveChangeListeners perspectiveChangeListeners,
			TierverzeichnisPlausiOnPerspectiveChangeExecutor tierverzeichnisPlausiOnPerspectiveChangeExecutor)
	{
		this.perspectiveChangeListeners = perspectiveChangeListeners;
		this.tierverzeichnisPlausiOnPerspectiveChangeExecutor = tierverzeichnisPlausiOnPerspectiveChangeExecutor;
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize ()  throws Exception
	{
		// A single registration, and the only call initialize makes.
		perspectiveChangeListeners.addListener (tierverzeichnisPlausiOnPerspectiveChangeExecutor);
	}
}
