/*
 * Adds only the public category key "TVZ" to the inherited InitializationDirector and passes the
 * InitFactory straight to the superclass.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import de.evvomex.invekos.gisap.init.InitFactory;
import de.evvomex.invekos.gisap.init.InitializationDirector;

public class InitializationDirectorTVZ extends InitializationDirector {
	
	public static final String CATEGORY_TVZ = "TVZ";

	public InitializationDirectorTVZ(InitFactory initFactory) {
		super(initFactory);
	}
	
}
