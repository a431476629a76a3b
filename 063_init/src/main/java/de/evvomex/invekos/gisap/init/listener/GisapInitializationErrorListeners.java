/*
 * Keeps registered error listeners in registration order and passes an initialization error to
 * each in turn.
 */
package de.evvomex.invekos.gisap.init.listener;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.init.GisapInitializationError;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class GisapInitializationErrorListeners {

	private List<GisapInitializationErrorListener> listeners = new ArrayList<GisapInitializationErrorListener>();
	
	public void notifyListeners(GisapInitializationError error) {
		
		// A listener that throws stops notification of every listener after it.
		this.listeners.forEach(l->l.performAction(error));
	}
	
	public void addListener(GisapInitializationErrorListener listener) {
		
		this.listeners.add(listener);
	}
}
