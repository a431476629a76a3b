package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

/**
 * Liefert den per Guice injizierten Executor für die Plausiprüfungen.
 */
@Singleton
public class PlausipruefungExecutorFactory {

	/**
	 * Filled only when PlausipruefungGuiceModule requests static injection; getInstance() returns
	 * null before that.
	 */
	@Inject private static PlausipruefungExecutorFactory instance;
	
	private PlausipruefungExecutor plausipruefungExecutor;
	
	@Inject
	public PlausipruefungExecutorFactory(PlausipruefungExecutor plausipruefungExecutor){
		this.plausipruefungExecutor = plausipruefungExecutor;
	}
	
	/**
	 * Singleton als statische Methode
	 * 
	 * @return die statisch injizierte Instanz
	 */
	public static PlausipruefungExecutorFactory getInstance() {
		return instance;
	}

	/**
	 * Liefert den Executor, über welchen dann API-Aufrufe von der statischen Plausiprüfung
	 * abgearbeitet werden. 
	 * 
	 * @return der injizierte Executor
	 */
	public PlausipruefungExecutor createPlausipruefungExecutor(){
		// Despite the name, no new object is created: every call returns the same injected
		// executor.
		return plausipruefungExecutor;
	}
}
