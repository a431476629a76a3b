/*
 * Reads the fields of one split CSV row of the sheep file into typed values. It uses fixed column
 * positions 0 to 5, in the same order in which MutterschafFile joins them. Art and Aenderungsgrund
 * codes are looked up in the injected code lists. Short rows are allowed: when their columns are
 * missing, the change reason and the leave date fall back to default values.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Aenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteAenderungsgrund;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;

@Singleton
public class MutterschafEntryReader {
	@Inject
	private static MutterschafEntryReader instance;
	
	private CodelisteArt codelisteArt;
	private CodelisteAenderungsgrund codelisteAenderungsgrund;
	
	private static final int ID           = 0;
	private static final int ERSATZID     = 1;
	private static final int HITNR        = 2;
	private static final int ART          = 3;
	private static final int AENDERUNG    = 4;
	private static final int ABGANG       = 5;
	
	@Inject
	public MutterschafEntryReader (
		CodelisteArt codelisteArt, 
		CodelisteAenderungsgrund codelisteAenderungsgrund)
	{
		this.codelisteAenderungsgrund = codelisteAenderungsgrund;
		this.codelisteArt = codelisteArt;
	}
	
	
	public static MutterschafEntryReader getInstance () {
		return instance;
	}
	
	/**
	 * The length test runs before trimming, so surrounding spaces count toward the 12 characters.
	 * A 12-character value gets "276" put in front and becomes 15 characters long; values of any
	 * other length are kept as they are.
	 */
	public String getIdFromEntry (String[] entry) {
		String id = entry[ID];
		if (id != null) {
			id = addStaatskuerzelToOhrmarke(id);
			return id.trim(); 
		}
		return id;
	}
	
	private String addStaatskuerzelToOhrmarke (String id) {
		String ohrmarke = id;
		if (id.length() == 12) {
			ohrmarke = "276" + ohrmarke;
		}
		return ohrmarke;
	}
	
	public String getErsatzId (String[] entry) {
		String ersatzId = entry[ERSATZID];
		if (ersatzId != null) {
			return ersatzId.trim();
		}
		return ersatzId;
	}
	
	public String getHitNr (String[] entry) {
		String hitnr = entry[HITNR];
		if (hitnr != null) {
			return hitnr.trim();
		}
		return hitnr;
	}
	
	public Art getArt (String[] entry) {
		String artString = entry[ART];
		// Only null or exactly one space counts as missing and maps to code "-1". An empty string,
		// and any value that has not been trimmed, goes to the code list unchanged.
		if (artString == null || " ".equals(artString)) {
			return codelisteArt.getByCode("-1");
		}
		else {
			return codelisteArt.getByCode(artString);
		}
	}
	
	
	public Aenderungsgrund getAenderungsgrund (String[] entry) {
		// A new placeholder with code -1000 and an empty designation is built on every call. It is
		// returned when the row has no fifth column, or when that column is null, one space or
		// empty.
		Aenderungsgrund dummyAenderung = new Aenderungsgrund();
		dummyAenderung.setBezeichnung("");
		dummyAenderung.setCode(-1000);
		if (entry.length <= 4) {
			return dummyAenderung;
		}
		else {
			String aenderungsgrundString = entry[AENDERUNG];
			if (aenderungsgrundString == null || " ".equals(aenderungsgrundString) || "".equals(aenderungsgrundString)) {
				return dummyAenderung;
			}
			else {
				return codelisteAenderungsgrund.getByCode(aenderungsgrundString);
			}				
		}
	}
	
	
	public String getDatumAbgang (String[] entry) {
		String datum = " ";
		// Only rows with exactly six columns give a date. Shorter or longer rows give a single
		// space, and a null sixth value gives null.
		if (entry.length == 6) {
			datum = entry[ABGANG];
			if (datum != null) {
				return datum.trim();
			}
		}
		return datum;
	}
}
