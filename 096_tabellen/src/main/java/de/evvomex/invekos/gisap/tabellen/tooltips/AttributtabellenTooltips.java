/*
 * Guice singleton table of tooltips whose rows live in an AttributtabellenTooltipsInternal
 * instance. Lookups are handed on to that instance.
 */
package de.evvomex.invekos.gisap.tabellen.tooltips;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.tabellen.Tabelle;

@Singleton
public class AttributtabellenTooltips extends Tabelle {
	
	public AttributtabellenTooltips() {
		super(AttributtabellenTooltipsInternal.class);
	}

	public String getTooltipForViewID(String aViewID) {
		// The cast assumes tabelleInternal holds the class that was passed to the superclass
		// constructor.
		return ((AttributtabellenTooltipsInternal) tabelleInternal).getTooltipForViewID(aViewID);
	}

}
