/*
 * Eclipse source provider publishing one variable whose value is ON when the session has a
 * database connection and OFF otherwise, for use in UI expressions.
 */
package de.evvomex.invekos.gisap.sl.history.ui;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;

public class DbConnectionActive extends AbstractSourceProvider {

	private static final String VARIABLE_NAME = "de.evvomex.invekos.gisap.sl.history.dbConnectionActive";
	private final Map<String, String> stateMap = new HashMap<String, String>();

	@Override
	public void dispose() {
	}

	@Override
	public Map<?, ?> getCurrentState() {

		// Recomputed on each call and written into the same map, which is returned every time.
		String currentState = SessionInfoContainer.getInstance().hasDbConnection() ? "ON" : "OFF";
		stateMap.put(VARIABLE_NAME, currentState);

		return stateMap;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { VARIABLE_NAME };
	}

}
