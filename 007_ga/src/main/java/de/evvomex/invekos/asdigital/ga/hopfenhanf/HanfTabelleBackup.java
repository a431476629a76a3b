/*
 * Guice singleton with its own empty list of Hanf rows, which HanfUtil fills with GA field values
 * rather than field names.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GaTabelle;

import java.util.ArrayList;

@Singleton
public class HanfTabelleBackup extends GaTabelle<HanfEntry> {

	@Inject
	public static HanfTabelleBackup instance;

	public HanfTabelleBackup() {
		super();
		this.tabellenEntries = new ArrayList<HanfEntry>();
	}

	public static HanfTabelleBackup getInstance() {
		return instance;
	}

}
