/*
 * Singleton registry of shutdown listeners, reached statically through an instance field that
 * ApplicationGuiceModule fills by static injection. Listeners are called in the order they were
 * added.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

@Singleton
public class ApplicationShutdownListeners{

	/**
	 * Null until the injector performs static injection, so getInstance returns null before that.
	 */
	@Inject
	private static ApplicationShutdownListeners instance;

	private final Collection<ApplicationShutdownListener> listeners = new ArrayList<>();


	public static ApplicationShutdownListeners getInstance(){

		return instance;
	}


	public void addListener(ApplicationShutdownListener listener){
		listeners.add(listener);
	}
	

	/**
	 * An exception from one listener stops the remaining listeners from being notified.
	 */
	public void notifyApplicationShutdownListeners(){
		listeners.forEach(l -> l.shutdownApplication());
	}

}
