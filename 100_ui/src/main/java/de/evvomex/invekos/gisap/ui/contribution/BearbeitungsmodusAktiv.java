/*
 * Publishes whether the ApplicationManager's edit mode is active as a workbench source variable
 * holding "ON" or "OFF", so enablement or visibility expressions can test it. getCurrentState and
 * notifyStateChange both get the value from calcCurrentState, but listeners only hear of a change
 * when notifyStateChange fires it after the mode changes.
 */
package de.evvomex.invekos.gisap.ui.contribution;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class BearbeitungsmodusAktiv extends AbstractSourceProvider {

	/** The variable identifier provided by this source provider. */
	public static final String PROVIDED_VARIABLE = "de.evvomex.invekos.gisap.ui.bearbeitungsModus"; //$NON-NLS-1$

	public static final String ON = "ON"; //$NON-NLS-1$

	public static final String OFF = "OFF"; //$NON-NLS-1$

	@Override
	public void dispose() {
		// nothing to do here
	}

	@Override
	public Map getCurrentState() {
		final Map map = new HashMap();
		map.put(PROVIDED_VARIABLE, calcCurrentState());
		return map;
	}

	private String calcCurrentState() {
		return ApplicationManager.getInstance().isBearbeitungsmodusAktiv() ? ON
				: OFF;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { PROVIDED_VARIABLE };
	}

	public void notifyStateChange() {
		fireSourceChanged(ISources.WORKBENCH, PROVIDED_VARIABLE,
				calcCurrentState());
	};
}
