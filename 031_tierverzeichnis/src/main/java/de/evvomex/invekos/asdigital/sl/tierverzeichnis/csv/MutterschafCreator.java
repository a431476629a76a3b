/*
 * Builds new Mutterschaf objects, or refills existing ones, from string fields and code-list
 * objects. When checkExistence is set and the container already holds the ID, an error dialog is
 * shown and null is returned. Both overloads go through the same code path; the first one only
 * supplies a new, empty object.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.time.LocalDate;

import org.apache.log4j.Logger;

public class MutterschafCreator {
	private MutterschafContainer mutterschafContainer;
	private MessageBoxCreator mbox;
	private DateFormatter datumFormatter;
	
	@Inject
	private static MutterschafCreator instance;
	private Logger logger = Logger.getLogger(MutterschafCreator.class);
	
	@Inject
	public MutterschafCreator (MutterschafContainer mutterschafContainer,
							   MessageBoxCreator mbox,
							   DateFormatter datumFormatter
	) 
	{
		this.mutterschafContainer = mutterschafContainer;
		this.mbox = mbox;
		this.datumFormatter = datumFormatter;
	}
	
	/**
	 * Returns the static field, which the constructor never sets; it has a value only after
	 * injection has filled it.
	 */
	public static MutterschafCreator getInstance () {
		return instance;
	}
	
	
	public Mutterschaf createMutterschaf (
			String id, 
			String ersatzId, 
			String hitNr, 
			Art art, 
			Aenderungsgrund aenderung, 
			String datum, 
			boolean checkExistence) 
	{
		Mutterschaf schaf = new Mutterschaf();
		return createMutterschaf(schaf, id, ersatzId, hitNr, art, aenderung, datum, checkExistence);
	}
	
	
	public Mutterschaf createMutterschaf (
			Mutterschaf schaf,
			String id, 
			String ersatzId, 
			String hitNr, 
			Art art, 
			Aenderungsgrund aenderung, 
			String datum, 
			boolean checkExistence) 
	{
		// The check runs before any setter, so a rejected object is left unchanged. To refill an
		// object whose ID is already in the container, checkExistence must be false, or the call
		// is rejected.
		if (checkExistence && mutterschafContainer.getByID(id) != null) {
			mbox.showErrorDialog(
				"Es gibt bereits ein erfasstes Mutterschaf oder eine erfasste Mutterziege mit der Ohrmarke '" + id + "'!" +
				" Das neue Muttertier wird aus diesem Grund nicht erfasst!",
				"Ohrmarke bereits vorhanden"
			);
			return null;
		}
		schaf.setID(id);
		// A null replacement ID is stored as an empty string, so later row output never holds a
		// null here.
		schaf.setErsatzId(ersatzId == null ? "" : ersatzId);
		schaf.setHitNr(hitNr);
		schaf.setArt(art);
		schaf.setAenderungsgrund(aenderung);
		LocalDate date = null;
		// A date that cannot be parsed is only logged; the animal is still returned, with a null
		// leave date.
		try {
			date = datumFormatter.formatStringDatumToDate(datum);
		}
		catch (Exception e) {
			logger.error("Fehler beim Wandeln des Strings '" + datum + "' in ein LocalDate-Objekt!", e);
		}
		schaf.setDatumAbgang(date);
		return schaf;
	}
}
