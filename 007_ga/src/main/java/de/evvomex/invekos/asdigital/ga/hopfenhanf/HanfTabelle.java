/*
 * Guice singleton that starts with an empty list of Hanf rows, each naming GA fields.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GaTabelle;

import java.util.ArrayList;

@Singleton
public class HanfTabelle extends GaTabelle<HanfEntry> {

	@Inject
	public static HanfTabelle instance;

	public HanfTabelle() {
		super();
		this.tabellenEntries = new ArrayList<HanfEntry>();
	}

	public static HanfTabelle getInstance() {
		return instance;
	}

	/**
	 * Linear search that returns the first row whose Schlag field name equals the argument, or
	 * null when none matches.
	 */
	public HanfEntry getEntryForSchlagField(String hanfSchlag) {
		for (HanfEntry entry : getAllEntries()) {
			if (entry.getSchlag().equals(hanfSchlag)) {
				return entry;
			}
		}
		return null;
	}
}
