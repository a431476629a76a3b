/* Stand-in for the client library of the authority's BOL mail service (not the real library): the
 * sender of a package, whose details travel with it to the BOL server. */
package de.evvomex.asDigitalWsMailer.simulator.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsdUser {

	private final Map<String, String> angaben = new LinkedHashMap<>();

	public void setPi(String pi) {
		angaben.put("Pi", pi);
	}

	public void setCurrentYear(int currentYear) {
		angaben.put("Jahr", String.valueOf(currentYear));
	}

	public void setDesktopPath(String desktopPath) {
		angaben.put("DesktopPath", desktopPath);
	}

	public void setEmail(String email) {
		angaben.put("Email", email);
	}

	public void setSecondEmail(String secondEmail) {
		angaben.put("SecondEmail", secondEmail);
	}

	public void setNachname(String nachname) {
		angaben.put("Nachname", nachname);
	}

	public void setVorname(String vorname) {
		angaben.put("Vorname", vorname);
	}

	public void setUnternehmensbezeichnung(String unternehmensbezeichnung) {
		angaben.put("Unternehmensbezeichnung", unternehmensbezeichnung);
	}

	public void setBegruendung(String begruendung) {
		angaben.put("Begruendung", begruendung);
	}

	public void setTan(String tan) {
		angaben.put("Tan", tan);
	}

	/**
	 * @return the details set so far, by name
	 */
	public Map<String, String> getAngaben() {
		return angaben;
	}
}
