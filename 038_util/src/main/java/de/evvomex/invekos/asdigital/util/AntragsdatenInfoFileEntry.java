package de.evvomex.invekos.asdigital.util;

import de.evvomex.invekos.gisap.files.InfoLogFileEntry;

/**
 * Ein Eintrag in der AntragsDaten-Info-Log-Datei.
 * 
 *
 */

public class AntragsdatenInfoFileEntry extends InfoLogFileEntry{
	
	/** Paketname des erhaltenen Updates. */
	private String name;
	
	/** Event, das den Logeintrag auslöst. */
	private String event;
	
	/** Softwareversionsstand. */
	private String swVersion;
	
	/** Timestamp. */
	private String timestamp;

	/**
	 * Konstruktor. Übergabe der Softwareversion.
	 * 
	 * @param swVersion Softwareversion
	 */
	public AntragsdatenInfoFileEntry(String swVersion) {
		// Only the software version is set here; the other fields stay null until their setters
		// are called.
		this.swVersion = swVersion;
	}
	
	/**
	 * @param name der zu setzende name
	 */
	public void setPaketname(String name) {
		this.name = name;
	}

	/**
	 * @return name der Paketname
	 */
	public String getPaketname() {
		return name;
	}
	
	/**
	 * @param event das zu setzende Event
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * @return event das Event
	 */
	public String getEvent() {
		return event;
	}
	
	/**
	 * @param swVersion der zu setzende swVersion
	 */
	public void setSoftwareversion(String swVersion) {
		this.swVersion = swVersion;
	}

	/**
	 * @return swVersion der Softwareversionsstand
	 */
	public String getSoftwareversion() {
		return swVersion;
	}
	
	/**
	 * @param timestamp der zu setzende timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @return timestamp der Time-Stamp
	 */
	public String getTimestamp() {
		return timestamp;
	}
	
	/**
	 * Serialisiere den aktuellen Eintrag. Liefert eine Zeichenkette mit Trennungssymbolen
	 * @return String Zeichenkette mit Tabulator als Separator
	 */
	public String getEntryAsString() {
		// The column order is package name, timestamp, event, version, which differs from the
		// field order. Unset fields appear as the text "null", and values must not contain tabs or
		// the columns shift.
		return getPaketname() + "\t" + getTimestamp() + "\t" + getEvent() + "\t" + getSoftwareversion();
	}
	
}
