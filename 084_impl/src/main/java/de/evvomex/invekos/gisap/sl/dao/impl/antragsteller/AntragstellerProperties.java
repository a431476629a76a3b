/*
 * Gives named access to applicant fields held in a java.util.Properties object under fixed keys.
 * Some keys are upper case (VORNAME, NAME, STR, PLZ, ORT, FIRMA, GEBDAT, EMAIL) and some lower
 * case (as_id, zidnr, tan). setContent must run before any getter or setter. The object it
 * receives is kept by reference, so setters change the caller's Properties directly. Getters
 * return null for absent keys, while most setters store an empty string in place of null through
 * NVL. writeContent writes the current content in the Properties text format.
 */
package de.evvomex.invekos.gisap.sl.dao.impl.antragsteller;

import de.evvomex.invekos.gisap.util.misc.NVL;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class AntragstellerProperties {

	private static final String AS_ID_PROPERTY_NAME = "as_id";
	private static final String VORNAME_PROPERTY_NAME = "VORNAME";
	private static final String NACHNAME_PROPERTY_NAME = "NAME";
	private static final String STRASSE_PROPERTY_NAME = "STR";
	private static final String PLZ_PROPERTY_NAME = "PLZ";
	private static final String ORT_PROPERTY_NAME = "ORT";
	private static final String FIRMA_PROPERTY_NAME = "FIRMA";
	private static final String GEBURTSDATUM_PROPERTY_NAME = "GEBDAT";
	private static final String EMAIL_PROPERTY_NAME = "EMAIL";
	private static final String ZID_NR = "zidnr";
	private static final String TAN = "tan";

	/**
	 * Null until setContent is called. Until then every getter and setter throws
	 * NullPointerException, and only writeContent checks for null.
	 */
	private Properties properties;

	public void setContent(Properties properties) {
		this.properties = properties;
	}

	public String getAsId() {
		return properties.getProperty(AS_ID_PROPERTY_NAME);
	}

	public String getVorname() { return properties.getProperty(VORNAME_PROPERTY_NAME); }

	public String getNachname() {return properties.getProperty(NACHNAME_PROPERTY_NAME);}

	public String getStrasse() {return properties.getProperty(STRASSE_PROPERTY_NAME);	}

	public String getPLZ() {return properties.getProperty(PLZ_PROPERTY_NAME);	}

	public String getOrt() {return properties.getProperty(ORT_PROPERTY_NAME);}

	public String getFirma() {return properties.getProperty(FIRMA_PROPERTY_NAME);}

	public String getGeburtsdatum() {return properties.getProperty(GEBURTSDATUM_PROPERTY_NAME);}

	public String getEmail() {return properties.getProperty(EMAIL_PROPERTY_NAME);}

	public String getZidNr() {return properties.getProperty(ZID_NR);}

	public String getTan() {return properties.getProperty(TAN);}

	public void setAsID(int asID) {
		// Stored as decimal text, so 1234 becomes "1234", which is the form getAsId returns for
		// comparison with a login id.
		properties.setProperty(AS_ID_PROPERTY_NAME, Integer.toString(asID));
	}

	public void setVorname(String vorname) {
		properties.setProperty(VORNAME_PROPERTY_NAME, NVL.nvl(vorname, ""));
	}

	public void setNachname(String nachname) {
		properties.setProperty(NACHNAME_PROPERTY_NAME, NVL.nvl(nachname, ""));
	}

	public void setStrasse(String strasse) {
		properties.setProperty(STRASSE_PROPERTY_NAME, NVL.nvl(strasse, ""));
	}

	public void setPlz(String plz) {
		properties.setProperty(PLZ_PROPERTY_NAME, NVL.nvl(plz, ""));
	}

	public void setOrt(String ort) {
		properties.setProperty(ORT_PROPERTY_NAME, NVL.nvl(ort, ""));
	}

	public void setFirma(String firma) {
		properties.setProperty(FIRMA_PROPERTY_NAME, NVL.nvl(firma, ""));
	}

	public void setGeburtsdatum(String geburtsDatum) {
		properties.setProperty(GEBURTSDATUM_PROPERTY_NAME, NVL.nvl(geburtsDatum, ""));
	}

	public void setEmail(String email) {
		properties.setProperty(EMAIL_PROPERTY_NAME, NVL.nvl(email, ""));
	}

	public void setZidNr(String zid) {
		properties.setProperty(ZID_NR, NVL.nvl(zid, ""));
	}

	public void setTan(String tan) {
		// No NVL replacement is applied here, so tan must not be null, because Properties, a
		// Hashtable, rejects null values.
		properties.setProperty(TAN, tan);
	}

 	public void writeContent(OutputStream outputStream) throws FileNotFoundException, IOException {
		if (properties != null) {
			// A null comment means store writes only its timestamp comment line before the escaped
			// key=value lines. The stream stays open, and closing it is up to the caller.
			properties.store(outputStream, null);
		}
	}

}
