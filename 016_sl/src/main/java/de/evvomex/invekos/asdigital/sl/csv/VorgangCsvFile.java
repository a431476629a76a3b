/*
 * Holds the values read from one Vorgang CSV entry, with the dates kept as unparsed strings. The
 * class is bound as a Guice singleton, so the reader and the util that inject it see the same
 * instance.
 */
package de.evvomex.invekos.asdigital.sl.csv;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

/**
 * Der eingelesene Eintrag der Vorgang-CSV-Datei (VorgangNr als Code, Bezeichnung, Zeitraum von/bis
 * im Format dd.MM.yyyy). Singleton: Reader und Util teilen sich diesen Zustand.
 */
@Singleton
public class VorgangCsvFile extends CodelisteObject {

	private String vorgangNr;
	private String von;
	private String bis;
	/**
	 * This stays false until the reader calls setExists, so a new instance reads as "no file".
	 */
	private boolean exists;

	public String getVorgangNr() {
		return vorgangNr;
	}

	public void setVorgangNr(String vorgangNr) {
		this.vorgangNr = vorgangNr;
	}

	public String getVon() {
		return von;
	}

	public void setVon(String von) {
		this.von = von;
	}

	public String getBis() {
		return bis;
	}

	public void setBis(String bis) {
		this.bis = bis;
	}

	public boolean doesExist() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}
}
