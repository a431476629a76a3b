/*
 * Base class that compares applicant data from an Antragsteller, called Betriebstamm here, with
 * data from a GAInfo, called cirali, and collects the differences in two lists. Subclasses
 * implement doChecks() and call checks such as checkVornameNachname(). For each mismatch, a check
 * adds one field key to the Betriebstamm list and one readable German message to the cirali list.
 * Callers run doChecks() and then read both lists through the getters. The lists are never
 * cleared, so running the checks again adds duplicate entries.
 */
package de.evvomex.invekos.asdigital.datenpakete.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public abstract class AttributeMatcher {

	protected final Antragsteller antragsteller;
	protected final GAInfo gaInfo;

	protected final ArrayList<String> changedFieldsForBetriebstamm = new ArrayList<String>();
	/**
	 * Unlike the Betriebstamm list, this field is not final, so a subclass may replace the list.
	 */
	protected ArrayList<String> changedFieldsForCirali = new ArrayList<String>();

	private static Logger logger = Logger.getLogger(AttributeMatcher.class);
	
	@Inject
	public AttributeMatcher(Antragsteller antragstellerParm, GAInfo gaInfoParm) {
		this.antragsteller = antragstellerParm;
		this.gaInfo = gaInfoParm;
	}

	protected String createStringForCirali(String feldname) {
		StringBuilder strB = new StringBuilder();
		strB.append("Das Feld '");
		strB.append(feldname);
		strB.append("' hat sich geändert!");
		return strB.toString();
	}
	
	protected void checkVornameNachname() {
		String ciraliName = gaInfo.getNachname();
		String ciraliVorname = gaInfo.getVorname();
		String betriebstammName = antragsteller.getNachname();
		String betriebstammVorname = antragsteller.getVorname();
		
		// Both values are trimmed before comparing, so ' Müller' and 'Müller ' match; a null on
		// either side, even on both, counts as a mismatch.
		boolean isNameGleich = ciraliName != null && betriebstammName != null && 
				ciraliName.trim().equals(betriebstammName.trim());
		boolean isVornameGleich = ciraliVorname != null && betriebstammVorname != null &&
				ciraliVorname.trim().equals(betriebstammVorname.trim());
		
		if (isNameGleich == false) {
			StringBuilder strB = new StringBuilder();
			strB.append("Feld 'Name' ist nicht gleich: Betriebstamm = ");
			strB.append(betriebstammName);
			strB.append(", cirali: ");
			strB.append(ciraliName);
			logger.debug(strB.toString());
			// Example: Betriebstamm 'Meier' against cirali 'Maier' adds 'NAME' here and "Das Feld
			// 'Name' hat sich geändert!" to the cirali list.
			changedFieldsForBetriebstamm.add("NAME");
			changedFieldsForCirali.add(createStringForCirali("Name"));
		}
		else {
			StringBuilder strB = new StringBuilder();
			strB.append("Feld 'Name' ist gleich: Betriebstamm = ");
			strB.append(betriebstammName);
			strB.append(", cirali: ");
			strB.append(ciraliName);
			logger.debug(strB.toString());
		}
		if (isVornameGleich == false) {
			StringBuilder strB = new StringBuilder();
			strB.append("Feld 'Vorname' ist nicht gleich: Betriebstamm = ");
			strB.append(betriebstammVorname);
			strB.append(", cirali: ");
			strB.append(ciraliVorname);
			logger.debug(strB.toString());
			changedFieldsForBetriebstamm.add("VORNAME");
			changedFieldsForCirali.add(createStringForCirali("Vorname"));
		}
		else {
			StringBuilder strB = new StringBuilder();
			strB.append("Feld 'Vorname' ist gleich: Betriebstamm = ");
			strB.append(betriebstammVorname);
			strB.append(", cirali: ");
			strB.append(ciraliVorname);
			logger.debug(strB.toString());
		}
	}

	public abstract void doChecks();

	/**
	 * Returns the list object itself, so any change a caller makes to it is seen by this matcher.
	 */
	public ArrayList<String> getChangesForBetriebstamm() {
		return changedFieldsForBetriebstamm;
	}

	public ArrayList<String> getChangesForCirali() {
		return changedFieldsForCirali;
	}

}
