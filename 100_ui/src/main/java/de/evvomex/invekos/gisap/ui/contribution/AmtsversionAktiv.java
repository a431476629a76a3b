package de.evvomex.invekos.gisap.ui.contribution;

import de.evvomex.invekos.gisap.config.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.ui.AbstractSourceProvider;

/**
 * Exposes the Amtsversion flag from AppConfiguration as ON or OFF under PROVIDED_VARIABLE. This
 * class never fires a change event, so the value is only read when the workbench asks for the
 * current state.
 */
public class AmtsversionAktiv extends AbstractSourceProvider {

	/** The variable identifier provided by this source provider. */
	public static final String PROVIDED_VARIABLE = "de.evvomex.invekos.gisap.ui.amtsversion"; //$NON-NLS-1$

	/** Falls die Amtsversion aktiv ist */
	public static final String ON = "ON"; //$NON-NLS-1$

	/** Falls die Amtsversion nicht aktiv ist */
	public static final String OFF = "OFF"; //$NON-NLS-1$

	private AppConfiguration appConf;
	private static Logger logger = Logger.getLogger(AmtsversionAktiv.class);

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

	/**
	 * Reads the configuration on every call, so each state query also writes an info log line.
	 */
	private Object calcCurrentState() {
		if (!AppConfiguration.getInstance().isAmtsversion() ) {
			logger.info("Amtsversion ist nicht aktiv!");
			return OFF;
		}
		logger.info("Amtsversion ist aktiv!");
		return ON;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { PROVIDED_VARIABLE };
	}
}
