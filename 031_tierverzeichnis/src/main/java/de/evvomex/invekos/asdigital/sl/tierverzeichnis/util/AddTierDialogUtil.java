/*
 * Validates the fields of a new mother sheep or mother cow entry, builds the animal through the
 * matching creator and adds it to the matching container, with one method per animal and per input
 * source. File methods take a complete ear tag. Dialog methods take the country code and the
 * digits separately, join them, and are the only ones that also check the Art text. Each method
 * returns true only when every check passes and the creator returns a non-null animal; otherwise
 * the container is left unchanged. All collaborators come in through the constructor and are kept
 * for the object's lifetime.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;

public class AddTierDialogUtil {

	private MutterkuhContainer mutterkuhContainer;
	private MutterschafContainer mutterschafContainer;
	private MutterschafValidityChecker schafValidityChecker;
	private MutterkuhValidityChecker kuhValidityChecker;
	private MutterschafCreator schafCreator;
	private MutterkuhCreator kuhCreator;
	private CodelisteArt codelisteArt;


	/**
	 * Guice supplies all seven collaborators, so whichever container instances are bound here
	 * receive every animal this class creates.
	 */
	@Inject
	public AddTierDialogUtil(	MutterkuhContainer mutterkuhContainer,
								MutterschafContainer mutterschafContainer,
								MutterschafValidityChecker schafValidityChecker,
								MutterkuhValidityChecker kuhValidityChecker,
								MutterschafCreator schafCreator,
								MutterkuhCreator kuhCreator,
								CodelisteArt codelisteArt) {
		this.mutterkuhContainer = mutterkuhContainer;
		this.mutterschafContainer = mutterschafContainer;
		this.schafValidityChecker = schafValidityChecker;
		this.kuhValidityChecker = kuhValidityChecker;
		this.schafCreator = schafCreator;
		this.kuhCreator = kuhCreator;
		this.codelisteArt = codelisteArt;
	}


	/**
	 * Takes an ear tag read as one string and validates the tag, the replacement tag, the HIT
	 * number and the leaving date, but not the Art text, which goes straight to the code list
	 * lookup.
	 */
	public boolean checkValidityAndCreateMutterschafFromFile(String ohrmarke, String ersatzOhrmarke, String hitNr, String artStr, 
			String aenderungsgrund, String datumAbgang) {
		// All four results are stored before they are combined, so every check runs even when an
		// earlier one fails.
		boolean validId = schafValidityChecker.checkId(ohrmarke, "Ohrmarkennummer");
		boolean validErsatzId = schafValidityChecker.checkErsatzId(ersatzOhrmarke);
		boolean validHitNr = schafValidityChecker.checkHitNr(hitNr);
		boolean validDatum = schafValidityChecker.checkDatumAbgang(datumAbgang);
		if (validId && validErsatzId && validHitNr && validDatum) {
			Art art = codelisteArt.getByBezeichnung(artStr);
			// Platzhalter-Aenderungsgrund ohne Bezeichnung
			Aenderungsgrund aenderung = new Aenderungsgrund();
			// A new placeholder is made on each call, so no two animals share one Aenderungsgrund
			// instance.
			aenderung.setBezeichnung("");
			aenderung.setCode(-1000);
			Mutterschaf schaf = schafCreator.createMutterschaf( 
					ohrmarke, 
					ersatzOhrmarke, 
					hitNr, 
					art, 
					aenderung, 
					datumAbgang,
					true);
			// A null from the creator means no animal was built; then nothing is added and false
			// is returned even though all checks passed.
			if (schaf != null) {
				mutterschafContainer.add(schaf);
				return true;
			} else
				return false;
		} else
			return false;
	}


	/**
	 * Dialog variant: the country code and the digits arrive separately and are checked as a pair,
	 * and the Art text is also checked here after trimming.
	 */
	public boolean checkValidityAndCreateMutterschafFromDialog(String staatskuerzel, String ersatzStaatskuerzel, 
			String ohrmarkeZiffern, String ersatzOhrmarkeZiffern, String hitNr, String artStr, 
			String aenderungsgrund, String datumAbgang) {
		boolean validId = schafValidityChecker.checkId(staatskuerzel, ohrmarkeZiffern, "Ohrmarkennummer");
		boolean validErsatzId = schafValidityChecker.checkErsatzId(ersatzStaatskuerzel, ersatzOhrmarkeZiffern);
		boolean validHitNr = schafValidityChecker.checkHitNr(hitNr);
		boolean validArt = schafValidityChecker.checkArt(artStr.trim());
		boolean validDatum = schafValidityChecker.checkDatumAbgang(datumAbgang);
		if (validId && validErsatzId && validHitNr && validDatum && validArt) {
			Art art = codelisteArt.getByBezeichnung(artStr);
			// Platzhalter-Aenderungsgrund ohne Bezeichnung
			Aenderungsgrund aenderung = new Aenderungsgrund();
			aenderung.setBezeichnung("");
			aenderung.setCode(-1000);
			// Code and digits are joined without a separator, so for example "DE" and "01234"
			// become "DE01234"; the replacement tag is joined the same way.
			String ohrmarke = staatskuerzel + ohrmarkeZiffern;
			String ersatzOhrmarke = ersatzStaatskuerzel + ersatzOhrmarkeZiffern;
			Mutterschaf schaf = schafCreator.createMutterschaf( 
					ohrmarke, 
					ersatzOhrmarke, 
					hitNr, 
					art, 
					aenderung, 
					datumAbgang,
					true);
			if (schaf != null) {
				mutterschafContainer.add(schaf);
				return true;
			} else
				return false;
		} else
			return false;
	}


	/**
	 * Cow dialog variant; unlike the sheep methods it checks the calving proof instead of a
	 * leaving date, and the creator takes no date.
	 */
	public boolean checkValidityAndCreateMutterkuhFromDialog(String laendercode, String ohrmarkeZiffern, String kalbung, 
			String hitNr, String artStr, String aenderungsgrund ) {
		boolean validId = kuhValidityChecker.checkId(laendercode, ohrmarkeZiffern, "Ohrmarkennummer");
		boolean validKalbung = kuhValidityChecker.checkKalbungNachweis(kalbung);
		boolean validHitNr = kuhValidityChecker.checkHitNr(hitNr);
		boolean validArt = kuhValidityChecker.checkArt(artStr.trim());
		if (validId && validKalbung && validHitNr && validArt ) {
			Art art = codelisteArt.getByBezeichnung(artStr);
			// Platzhalter-Aenderungsgrund ohne Bezeichnung
			Aenderungsgrund aenderung = new Aenderungsgrund();
			aenderung.setBezeichnung("");
			aenderung.setCode(-1000);
			String ohrmarke = laendercode + ohrmarkeZiffern;
			Mutterkuh kuh = kuhCreator.createMutterkuh(ohrmarke, kalbung, hitNr, art, aenderung, true);
			if (kuh != null) {
				mutterkuhContainer.add(kuh);
				return true;
			} else
				return false;
		} else
			return false;
	}

	
	/**
	 * Cow file variant: takes one whole ear tag and has no Art check, and otherwise follows the
	 * same flow as the cow dialog variant.
	 */
	public boolean checkValidityAndCreateMutterkuhFromFile(String ohrmarke, String kalbung, 
			String hitNr, String artStr, String aenderungsgrund ) {
		boolean validId = kuhValidityChecker.checkId(ohrmarke, "Ohrmarkennummer");
		boolean validKalbung = kuhValidityChecker.checkKalbungNachweis(kalbung);
		boolean validHitNr = kuhValidityChecker.checkHitNr(hitNr);
		if (validId && validKalbung && validHitNr) {
			Art art = codelisteArt.getByBezeichnung(artStr);
			// Platzhalter-Aenderungsgrund ohne Bezeichnung
			Aenderungsgrund aenderung = new Aenderungsgrund();
			aenderung.setBezeichnung("");
			aenderung.setCode(-1000);
			Mutterkuh kuh = kuhCreator.createMutterkuh(ohrmarke, kalbung, hitNr, art, aenderung, true);
			if (kuh != null) {
				mutterkuhContainer.add(kuh);
				return true;
			} else
				return false;
		} else
			return false;
	}


}
