/*
 * Holds one applicant's data as mutable fields with getters and setters: identity and address,
 * login state and credentials, company and legal-form details, up to six company managers, and
 * values used for an initial data update. The only derived value is getNameOderUntBezeichnung,
 * which picks either the person name or the company name for display. Guice's @Singleton means an
 * injector that builds this class hands out a single shared instance, so every class injected from
 * that injector sees the same applicant state.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

/**
 * The singleton scope applies only to instances obtained through Guice; calling new
 * Antragsteller() directly still creates a separate object.
 */
@Singleton
public class Antragsteller {

	private int asID;
	/**
	 * The number and the name and address fields start as empty strings, while the remaining
	 * String fields start as null. Callers therefore have to handle both "" and null depending on
	 * which field they read.
	 */
	private String bnr15 = "";
	private String vorname = "";
	private String nachname = "";
	private String strasse = "";
	private String plz = "";
	private String ort = "";
	private String geburtsDatum = "";
	/**
	 * False until setLoggedIn is called. Here it is only a stored value and is not derived from
	 * any credential check.
	 */
	private boolean isLoggedIn;
	private String encodedPasswd;
	private String email;
	
	private String unternehmensbezeichnung;
	private String gruendungsdatum;
	private String rechtsformText;
	private String rechtsformSonst;
	private boolean isAWG;
	/**
	 * Set through initialDataUpdateIsNeeded and read through isInitialDataUpdateNeeded; the
	 * accessor names do not follow the field name.
	 */
	private boolean initialUpdateNeeded;
	private String benutzernummer;
	/**
	 * Reached only through setInitialPasswordHash and getInitialPasswordHash. The value is stored
	 * exactly as passed in, and no hashing happens in this class.
	 */
	private String initialPassword;
	private String cryptedBenutzernummer;
	/**
	 * Stays 0 until setJahrForInitialUpdate is called.
	 */
	private int jahrForInitialUpdate;
	private String gisWebServicePassword;
	private String rechtsformText1;
	private String rechtsformText2;
	/**
	 * These two fields are public, so code can write them directly without going through their
	 * setters.
	 */
	public String rechtsformEu; 
	public String rechtsformPerson;
	private boolean heimatAntragsteller;
	private String unternehmensleiter1;
	private String unternehmensleiter2;
	private String unternehmensleiter3;
	private String unternehmensleiter4;
	private String unternehmensleiter5;
	private String unternehmensleiter6;
	private String bnr15Antragsland;
	private String tan;

	public Antragsteller() {
	}

	public boolean isAWG() {
		return isAWG;
	}

	public void setAWG(boolean isAWG) {
		this.isAWG = isAWG;
	}

	public String getRechtsformText() {
		return rechtsformText;
	}

	public void setRechtsformText(String rechtsformText) {
		this.rechtsformText = rechtsformText;
	}

	public String getRechtsformSonst() {
		return rechtsformSonst;
	}

	public void setRechtsformSonst(String rechtsformSonst) {
		this.rechtsformSonst = rechtsformSonst;
	}

	public String getUnternehmensbezeichnung() {
		return unternehmensbezeichnung;
	}

	public void setUnternehmensbezeichnung(String unternehmensbezeichnung) {
		this.unternehmensbezeichnung = unternehmensbezeichnung;
	}

	public String getGruendungsdatum() {
		return gruendungsdatum;
	}

	public void setGruendungsdatum(String gruendungsdatum) {
		this.gruendungsdatum = gruendungsdatum;
	}

	public int getAsID() {
		return asID;
	}

	public void setAsID(int asID) {
		this.asID = asID;
	}

	public String getBnr15() {
		return bnr15;
	}

	public void setBnr15(String bnr15) {
		this.bnr15 = bnr15;
	}

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getStrasse() {
		return strasse;
	}

	public void setStrasse(String strasse) {
		this.strasse = strasse;
	}

	public String getPlz() {
		return plz;
	}

	public void setPlz(String plz) {
		this.plz = plz;
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public String getGeburtsDatum() {
		return geburtsDatum;
	}

	public void setGeburtsDatum(String geburtsDatum) {
		this.geburtsDatum = geburtsDatum;
	}

	public boolean isLoggedIn() {
		return isLoggedIn;
	}

	public void setLoggedIn(boolean value) {
		this.isLoggedIn = value;
	}

	public String getEncodedPasswd() {
		return encodedPasswd;
	}

	public void setEncodedPasswd(String encodedPasswd) {
		this.encodedPasswd = encodedPasswd;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Stores the argument unchanged in initialPassword.
	 */
	public void setInitialPasswordHash(String pw) {
		initialPassword = pw;
	}
	
	public String getInitialPasswordHash() {
		return initialPassword;
	}

	/**
	 * Backed by the field benutzernummer. The crypted variant is stored separately in
	 * cryptedBenutzernummer.
	 */
	public String getBenutzernummerForInitialUpdate() {
		return benutzernummer;
	}
	
	public void setBenutzernummerForInitialUpdate(String bnr) {
		benutzernummer = bnr;
	}
	
	public boolean isInitialDataUpdateNeeded() {
		return initialUpdateNeeded;
	}
	
	/**
	 * Acts as the setter for the initial-update flag even though its name reads like a query.
	 */
	public void initialDataUpdateIsNeeded(boolean b) {
		initialUpdateNeeded = b;
	}
	public void setCryptedBenutzernummerForInitialUpdate(String bnr) {
		cryptedBenutzernummer = bnr;
	}
	
	public String getCryptedBenutzernummerForInitialUpdate() {
		return cryptedBenutzernummer;
	}

	public void setJahrForInitialUpdate(int jahr) {
		jahrForInitialUpdate = jahr;
	}
	
	public int getJahrForInitialUpdate() {
		return jahrForInitialUpdate;
	}

	public String getGisWebServicePassword() {
		return gisWebServicePassword;
	}
	
	public void setGisWebServicePassword(String gisWebServicePassword) {
		this.gisWebServicePassword = gisWebServicePassword;
	}
	public String getRechtsformText1() {
		return rechtsformText1;
	}

	public void setRechtsformText1(String rform1) {
		rechtsformText1 = rform1;
	}

	public String getRechtsformText2() {
		return rechtsformText2;
	}

	public void setRechtsformText2(String rform2) {
		rechtsformText2 = rform2;
	}

	public void setRechtsformEu(String rformEu) {
		rechtsformEu = rformEu;
	}
	
	// EU - Antragsteller
	public String getRechtsformEu() {
		return rechtsformEu;
	}

	
	public void setRechtsformPerson(String rformPerson) {
		rechtsformPerson = rformPerson;
	}
	// Person - Antragsteller
	
	public String getRechtsformPerson() {
		return rechtsformPerson;
	}

	public boolean isHeimatAntragsteller() {
		return heimatAntragsteller;
	}
	
	public void setHeimatAntragsteller(boolean heimatAntragsteller) {
		this.heimatAntragsteller = heimatAntragsteller;
	}

	public String getUnternehmensleiter1() {
		return unternehmensleiter1;
	}
     
	public void setUnternehmensleiter1(String uleit1) {
		unternehmensleiter1 = uleit1;
	}

	public String getUnternehmensleiter2() {
		return unternehmensleiter2;
	}

	public void setUnternehmensleiter2(String uleit2) {
		unternehmensleiter2 = uleit2;
	}

	public String getUnternehmensleiter3() {
		return unternehmensleiter3;
	}

	public void setUnternehmensleiter3(String uleit3) {
		unternehmensleiter3 = uleit3;
	}

	public String getUnternehmensleiter4() {
		return unternehmensleiter4;
	}

	public void setUnternehmensleiter4(String uleit4) {
		unternehmensleiter4 = uleit4;
	}

	public String getUnternehmensleiter5() {
		return unternehmensleiter5;
	}

	public void setUnternehmensleiter5(String uleit5) {
		unternehmensleiter5 = uleit5;
	}

	public String getUnternehmensleiter6() {
		return unternehmensleiter6;
	}

	public void setUnternehmensleiter6(String uleit6) {
		unternehmensleiter6 = uleit6;
	}

	public String getBnr15Antragsland() {
		return bnr15Antragsland;
	}

	public void setBnr15Antragsland(String bnr15Antragsland) {
		this.bnr15Antragsland = bnr15Antragsland;
	}

	public void setTan(String tan) {
		this.tan = tan;
	}
	
	public String getTan() {
		return tan;
	}
	
	/**
	 * Returns "Nachname, Vorname" when at least one of the two is non-null and non-empty;
	 * otherwise it returns the company name, which may be null. For example, nachname "Berg" with
	 * vorname "" gives "Berg, ". Both at their "" defaults gives the Unternehmensbezeichnung. If
	 * vorname has been set to null while nachname is "Berg", concatenation yields "Berg, null".
	 */
	public String getNameOderUntBezeichnung() {
		String name = getNachname();
		String vorname = getVorname();
		String untbez = getUnternehmensbezeichnung(); 
		// && binds tighter than ||, so each name is tested on its own. "".equals(null) is false,
		// which makes the != null test the part that actually rejects null.
		if (!"".equals(name) && name != null || !"".equals(vorname) && vorname != null) {
		    return name + ", " + vorname;
		} else return untbez;
	}
	
}
