/*
 * Injected singleton data package for the animal register, registered with the "tvz" short name
 * and its display name, that also keeps itself in a static field for callers outside injection.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.Datenpaket;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

@Singleton
public class TierverzeichnisDatenpaket extends Datenpaket{
    	private static TierverzeichnisDatenpaket instance;
    	
    	@Inject
        public TierverzeichnisDatenpaket(SessionInfoContainer sessionInfoContainer,
		DateTimeTool dateTimeTool, FileUtil fileUtil) {
	    super(sessionInfoContainer, dateTimeTool, fileUtil, "tvz", "TVZ-Datenpaket");
	    // Publishing this in the constructor makes getInstance return the object Guice built;
	    // before that construction the static field is still null.
	    instance = this;
        }

	public static TierverzeichnisDatenpaket getInstance() {
		return instance;
	}
}
