package de.evvomex.invekos.ifkplugin;

import de.saarland.lal.ifk.TupelListe;

import java.io.File;

/**
 * Creates a new IFK savefile, filled with personal data, and saves this to disk. 
 * 
 *
 */
public class Pi2IFKsave {
	
	private File tupelDatei;
	private String as_id;
	/**
	 * This fixed Sachbearbeiter value is what combineParts adds.
	 */
	private String sachbearbeiter = "embedded";
	private UserDataReader userDataReader;
	private TupelListe tupelliste;
	
	/**
	 * Constructs a Pi2IFKsave Object
	 * 
	 * @param as_id the antragsteller-ID
	 * @param tupelDatei the ifk-Datei, in that all data will be saved;
	 * @param userDataReader the reader providing the user data
	 * @param tupelliste the tupelliste which the user data is inserted to resp. from which it is read.
	 */
	public Pi2IFKsave(	  String as_id, 
						  File tupelDatei, 
						  UserDataReader userDataReader,
						  TupelListe tupelliste) 
	{
		this.as_id = as_id;
		this.tupelDatei = tupelDatei;
		this.userDataReader = userDataReader;
		this.tupelliste = tupelliste;
	}

	/**
	 * Fills the tupelliste from the data delivered by the userDataReader.
	 * 
	 * @return the filled tupelliste.
	 */
	public TupelListe fillTupelliste() {
		// Replaces the list passed to the constructor; the base UserDataReader returns null here.
		tupelliste = userDataReader.readUserDataFile();
		return tupelliste;
	}
	
	
	/**
	 * Adds the antragsteller-ID and the Sachbearbeiter to the tupelliste.
	 * 
	 * @return the filled tupelliste.
	 */
	public TupelListe combineParts() {
		// Needs a non-null tupelliste, so any earlier fillTupelliste must have produced a list.
		tupelliste.addValue("as_id", as_id);
		tupelliste.addValue("SachbearbeiterIVK", sachbearbeiter);
		return tupelliste;
	}

	/**
	 * Shows the content of the TupelListe
	 */
	public void zeigeInhalt() {
		tupelliste.zeigeInhalt();
	}
	
	/**
	 * Writes the tupelliste into a new IFK file
	 */
	public void writeSaveFile() {
		// Writes to the path of tupelDatei exactly as given.
		tupelliste.writeToDisk(tupelDatei.toString()); // Schreibt ein Savefile
	}
}
