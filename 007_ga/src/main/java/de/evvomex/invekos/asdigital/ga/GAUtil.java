/*
 * Reads, writes and clears single fields in the injected GA tuple list. The existence check is
 * delegated to GAInfo.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;

import de.evvomex.invekos.ifkplugin.TupellisteGA;
import de.saarland.lal.ifk.TupelListe;

/**
 * Hilfsmethoden zum Lesen, Setzen und Leeren von Feldern im GA,
 * z.B. bei der Tabellenabarbeitung.
 * 
 */
public class GAUtil {


	private GAInfo gaInfo;
	private TupelListe tupellisteGA;
	
	@Inject
	public GAUtil(GAInfo gaInfo, @TupellisteGA TupelListe tupellisteGA) {
		this.gaInfo = gaInfo;
		this.tupellisteGA = tupellisteGA;
	}
	
	public void emptyTabellenFeldInGA(String feld) {
		// A text field is cleared by writing a single space rather than an empty string.
		setValueInGA(feld, " ");
	}
	
	public void emptyTabellenCheckboxInGA(String feld) {
		// A checkbox is cleared by writing "0".
		setValueInGA(feld, "0");
	}
	
	public void setValueInGA(String feld, String value) {
		tupellisteGA.addValue(feld, value);
	}
	
	public String getValueInGA(String feld) {
		String value = null;
		value = tupellisteGA.getValue(feld, value);
		return value;
	}
	
	/**
	 * Answered through GAInfo's tuple list proxy, not through the TupelListe held in this class.
	 */
	public boolean doesFeldExistInGA(String feld) {
		return gaInfo.doesFeldExistInGA(feld);
	}


	
}
