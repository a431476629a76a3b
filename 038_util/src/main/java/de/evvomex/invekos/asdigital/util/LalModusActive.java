package de.evvomex.invekos.asdigital.util;

import de.evvomex.invekos.gisap.config.AppConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.ui.AbstractSourceProvider;

/**
 * Klasse liefert ON oder OFF zurück, je nachdem, ob der LAL-Modus aktiv ist.
 * 
 */
public class LalModusActive extends AbstractSourceProvider {
	/** Name. */
	public static final String PROVIDED_VARIABLE = "de.evvomex.invekos.asdigital.util.LalModusActive";
	/** Wert bei aktivem LAL-Modus. */
	public static final String ON = "ON";
	/** Wert bei inaktivem LAL-Modus. */
	public static final String OFF = "OFF";
	
	/** Logger. */
	private Logger logger = Logger.getLogger(LalModusActive.class);

	/**
	 * The dispose() method is called when the service is shutdown. Nothing
	 * to release here.
	 */
	@Override
	public void dispose() {

	}

	/**
	 * The getCurrentState() method is called to retrieve the current state for
	 * this source provider.
	 * 
	 * @return a non-null map containing the source name and its associated
	 *         value.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map getCurrentState() {
		// The raw map comes from the overridden signature. It holds exactly one entry:
		// PROVIDED_VARIABLE mapped to ON or OFF.
		Map map = new HashMap();
		map.put(PROVIDED_VARIABLE, calcCurrentState());
		return map;
	}

	/**
	 * Berechnet, ob LAL-Modus aktiv. Liefert die Konstante ON oder OFF zurück
	 * @return entweder OFF oder ON
	 */
	private Object calcCurrentState() {
		// The configuration is read on every call. This class never fires a source change, so a
		// new value shows only when getCurrentState is called again.
		if (!AppConfiguration.getInstance().isLalModusActive()) {
			logger.info("Spezieller LAL-Modus ist nicht aktiv!");
			return OFF;
		} else {
			logger.info("Spezieller LAL-Modus ist aktiv!");
			return ON;
		}
	}

	/**
	 * Gibt an, welche Quellen der Source-Provider anbietet.
	 * 
	 * @return the names of the source names provided by this source provider.
	 */
	@Override
	public String[] getProvidedSourceNames() {
		// This name must match the key used in getCurrentState.
		return new String[] { PROVIDED_VARIABLE };
	}
}
