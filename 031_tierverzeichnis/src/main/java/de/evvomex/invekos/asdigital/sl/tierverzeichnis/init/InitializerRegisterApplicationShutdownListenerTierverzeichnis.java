/*
 * Adds two Tierverzeichnis executors to the injected ApplicationShutdownListeners when the
 * initializer runs: first the Plausi executor, then the Speichern executor. Both executors are
 * injected and kept in final fields, and initialize only passes them on.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausiOnApplicationShutdownExecutor;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisSpeichernOnApplicationShutdownExecutor;
import de.evvomex.invekos.gisap.ApplicationShutdownListeners;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterApplicationShutdownListenerTierverzeichnis
	implements Initializer
{
	/**
	 * Added to the shutdown listeners first, ahead of the Speichern executor.
	 */
	private final TierverzeichnisPlausiOnApplicationShutdownExecutor 
		tvzPlausiOnApplicationShutdownExecutor;
	private final TierverzeichnisSpeichernOnApplicationShutdownExecutor 
		tvzSpeichernOnApplicationShutdownExecutor;
	private final ApplicationShutdownListeners applicationShutdownListeners;
	
	@Inject
	public InitializerRegisterApplicationShutdownListenerTierverzeichnis (
		TierverzeichnisPlausiOnApplicationShutdownExecutor 
			tvzPlausiOnApplicationShutdownExecutor, 
		TierverzeichnisSpeichernOnApplicationShutdownExecutor 
			tvzSpeichernOnApplicationShutdownExecutor,
		ApplicationShutdownListeners applicationShutdownListeners)
	{
		this.tvzPlausiOnApplicationShutdownExecutor = tvzPlausiOnApplicationShutdownExecutor;
		this.tvzSpeichernOnApplicationShutdownExecutor = tvzSpeichernOnApplicationShutdownExecutor;
		this.applicationShutdownListeners = applicationShutdownListeners;
	}
	
	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize () throws Exception
	{
		// Two separate addListener calls in a fixed order, Plausi before Speichern; initialize
		// does nothing else.
		applicationShutdownListeners.addListener (
				tvzPlausiOnApplicationShutdownExecutor);
		applicationShutdownListeners.addListener (
				tvzSpeichernOnApplicationShutdownExecutor);
	}
}
