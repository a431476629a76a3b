/*
 * Initializer registered in the activator with the value MAX_VALUE - 1; when run, it passes two
 * fully qualified view identifiers to the injected ConsistencyFactory, one for the Schlag table
 * and one for the Korrektur table.
 */
package de.evvomex.invekos.gisap.consistency.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerConsistency implements Initializer {

	private final ConsistencyFactory consistencyFactory;
	
	@Inject
	public InitializerConsistency(ConsistencyFactory consistencyFactory) {
		this.consistencyFactory = consistencyFactory;
	}
	
	@Override
	public void initialize() throws Exception {
		consistencyFactory.setSchlagTabelleViewId("de.evvomex.invekos.gisap.ui.schlagerfassung.views.AntragsschlagerfassungView");
		consistencyFactory.setKorrekturTabelleViewId("de.evvomex.invekos.gisap.ui.schlagerfassung.views.KorrekturfassungView");
	}

}
