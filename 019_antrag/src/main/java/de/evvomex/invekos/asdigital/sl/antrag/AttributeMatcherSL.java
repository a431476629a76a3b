/*
 * SL attribute matcher that compares the applicant's master data with the GAInfo values. It runs
 * the inherited name check and its own birth-date check, and records each differing field both for
 * the master data and as a Cirali text.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.datenpakete.util.AttributeMatcher;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import java.util.ArrayList;

import org.apache.log4j.Logger;

@Singleton
public class AttributeMatcherSL extends AttributeMatcher {
	
	private Logger logger = Logger.getLogger(AttributeMatcherSL.class);

	@Inject
	public AttributeMatcherSL(Antragsteller antragsteller, GAInfo gaInfo) {
		super(antragsteller, gaInfo);
	}

	@Override
	public void doChecks() {
		// A new Cirali list is created on every run, so repeated calls do not pile up Cirali
		// entries.
		changedFieldsForCirali = new ArrayList<String>();
		logger.debug( "Prüfung der Stammdaten beginnt..." );
		checkVornameNachname();
		checkGeburtstag();
	}
	
	private void checkGeburtstag() {
		String ciraliGebdat = gaInfo.getGeburtsdatum();
		String betriebstammGebdat = antragsteller.getGeburtsDatum();

		// The dates count as equal only if both are non-null and equal after trimming. For
		// example, " 01.02.1970" and "01.02.1970" match, while a null on either side is always
		// recorded as a GEBDAT change.
		boolean isGebdatGleich = (ciraliGebdat != null && betriebstammGebdat != null) &&
				ciraliGebdat.trim().equals(betriebstammGebdat.trim());
		if (! isGebdatGleich) {
			logger.debug("Feld 'Geburtsdatum' ist nicht gleich: pi.properties = " + betriebstammGebdat + ", cirali: " + ciraliGebdat);
			changedFieldsForBetriebstamm.add("GEBDAT");
			changedFieldsForCirali.add(this.createStringForCirali("Geburtsdatum"));
		}
		else {
			logger.debug("Feld 'GEBDAT' ist gleich: pi.properties = " + betriebstammGebdat + ", cirali: " + ciraliGebdat);
		}		
	}

}
