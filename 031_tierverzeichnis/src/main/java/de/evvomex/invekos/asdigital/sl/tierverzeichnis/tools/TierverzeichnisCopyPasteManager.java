/*
 * Turns text pasted into the active workbench view into new Mutterkuh or Mutterschaf entries.
 * handlePastedString first validates the whole text with the checker that matches the active view.
 * Only if that passes is the text split into lines, and each line into semicolon-separated fields.
 * The matching entry reader maps those fields to ID, HIT number, and either Kalbung or Ersatz-ID
 * and Abgang date. Each new animal gets a fixed placeholder Art and Aenderungsgrund and is added
 * to the shared container for its species.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafEntryReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterkuhView;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.views.MutterschafView;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;

import java.time.LocalDate;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;

public class TierverzeichnisCopyPasteManager {
	
	private MutterkuhValidityChecker kuhValidityChecker;
    private MutterschafValidityChecker schafValidityChecker;
    private MutterkuhContainer mutterkuhContainer;
    private MutterschafContainer mutterschafContainer;
    private MutterkuhEntryReader kuhReader;
    private MutterschafEntryReader schafReader;
    private DateFormatter dateFormatter;
    private CodelisteArt codelisteArt;
	
    /**
     * Field separator inside one pasted row, e.g. "A;B;C" gives three fields whose positions the
     * entry readers interpret.
     */
    private final static String SPLITTER = ";";
    
    private Logger logger = Logger.getLogger(TierverzeichnisCopyPasteManager.class);

    @Inject
    public TierverzeichnisCopyPasteManager(
    		MutterkuhValidityChecker kuhValidityChecker,
    		MutterschafValidityChecker schafValidityChecker,
    		MutterkuhContainer mutterkuhContainer,
    		MutterschafContainer mutterschafContainer,
    		MutterkuhEntryReader kuhReader,
    		MutterschafEntryReader schafReader,
    		DateFormatter dateFormatter,
    		CodelisteArt codelisteArt) {
    		
    		
    	this.kuhValidityChecker = kuhValidityChecker;
    	this.schafValidityChecker = schafValidityChecker;
    	this.mutterkuhContainer = mutterkuhContainer;
    	this.mutterschafContainer = mutterschafContainer;
    	this.kuhReader = kuhReader;
    	this.schafReader = schafReader;
    	this.dateFormatter = dateFormatter;
    	this.codelisteArt = codelisteArt;
    }
    
    /**
     * Validation always runs before anything is added. If the active part is neither view,
     * validValues stays false and nothing is created.
     */
    public void handlePastedString(String pastedString) {
    	boolean validValues = false;
        // Any line break makes the text a multi-row paste, checked as a whole by the multi-entry
        // check. Text without one is checked as a single row.
        if (pastedString.contains("\n")) {
        	if (isMutterkuhView())
        		validValues = kuhValidityChecker.checkMultipleMutterkuhEntries(pastedString);
        	if (isMutterschafView())
        		validValues = schafValidityChecker.checkMultipleMutterschafEntries(pastedString);
        	if (validValues)
        		createMultipleNewEntries(pastedString);
        }
        else {
        	if (isMutterkuhView())
        		validValues = kuhValidityChecker.checkMutterkuhEntry(pastedString);
        	if (isMutterschafView())
        		validValues = schafValidityChecker.checkMutterschafEntry(pastedString);
        	if (validValues)
        		createEntryFromString(pastedString);
        }
    }

	/**
	 * Compares the exact runtime class of the active part, so a subclass of MutterkuhView would
	 * not count as this view.
	 */
	private boolean isMutterkuhView() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass()
				.equals(MutterkuhView.class);
	}
	
	private boolean isMutterschafView() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActivePart().getClass()
				.equals(MutterschafView.class);
	}

	/**
	 * String.split drops trailing empty strings. For example, "a;b\nc;d\n" gives two entries, not
	 * three.
	 */
	private void createMultipleNewEntries(String pastedString) {
		String[] newEntries = pastedString.split("\n");
        for (String newEntry : newEntries) {
        	createEntryFromString(newEntry);
        }
	}

	/**
	 * Reached only after validation succeeded for one of the two views. So when the active part is
	 * not MutterkuhView, it is MutterschafView.
	 */
	private void createEntryFromString(String tierValues) {
		String[] splittedTierValues = tierValues.split(SPLITTER);
		if (isMutterkuhView()) {
			String id = kuhReader.getIdFromEntry(splittedTierValues);
			String kalbung = kuhReader.getKalbungNachweis(splittedTierValues);
			String hitNr = kuhReader.getHitNr(splittedTierValues);
			// Art and Aenderungsgrund are not part of the pasted fields. Every new entry gets the
			// Art with code "-1" and an Aenderungsgrund with code -1000 and an empty label.
			Art dummyArt = codelisteArt.getByCode("-1");
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);

			Mutterkuh kuh = new Mutterkuh();
			kuh.setID(id);
			kuh.setKalbung(kalbung);
			kuh.setHitNr(hitNr);
			kuh.setArt(dummyArt);
			kuh.setAenderungsgrund(dummyAenderungsgrund);
			mutterkuhContainer.add(kuh);
			logger.info("Der Eintrag '" + kuh.toString() + "' wurde in den Mutterkuh-Container aufgenommen.");
		}
		else {
			String id = schafReader.getIdFromEntry(splittedTierValues);
			String ersatzId = schafReader.getErsatzId(splittedTierValues);
			String hitNr = schafReader.getHitNr(splittedTierValues);
			Art dummyArt = codelisteArt.getByCode("-1");
			Aenderungsgrund dummyAenderungsgrund = new Aenderungsgrund();
			dummyAenderungsgrund.setBezeichnung("");
			dummyAenderungsgrund.setCode(-1000);
			String datumAbgang = schafReader.getDatumAbgang(splittedTierValues);

			Mutterschaf schaf = new Mutterschaf();
			schaf.setID(id);
			schaf.setErsatzId(ersatzId);
			schaf.setHitNr(hitNr);
			schaf.setArt(dummyArt);
			schaf.setAenderungsgrund(dummyAenderungsgrund);
			// If the Abgang date cannot be parsed, the error is logged and the sheep is still
			// added, with a null date.
			LocalDate date = null;
			try {
				date = dateFormatter.formatStringDatumToDate(datumAbgang);
			}
			catch (Exception e) {
				logger.error("Datum '" + datumAbgang + "' kann nicht zu einem LocalDate-Objekt gewandelt werden. --> übergebe null", e);
			}
			schaf.setDatumAbgang(date);
			
			schafValidityChecker.checkMutterschafEntry(tierValues);
			
			mutterschafContainer.add(schaf);
		}
	}
}
