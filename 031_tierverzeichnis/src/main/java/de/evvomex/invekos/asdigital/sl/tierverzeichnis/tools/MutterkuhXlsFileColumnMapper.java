/*
 * Turns the fixed XLS column letters of the Mutterkuh layout into column indices through
 * XlsFileImporter and returns them as an ordered list for the import. The enum constants compute
 * their indices through the static importer, which only the constructor sets.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.msoffice.XlsFileImporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for getting the xls columns needed to import Mutterkuh entries
 */
public class MutterkuhXlsFileColumnMapper {

	/**
	 * Shared by all instances; each constructor call sets it, and the enum constructors read it.
	 */
	private static XlsFileImporter xlsFileImporter;
	
	/**
	 * The constants are built once, on first use of the enum, so a mapper must have been
	 * constructed before then; later injections do not change the cached indices.
	 */
	public enum MutterkuhSpalten {
		OHRMARKE("B"), KALBUNG("C"), HITNR("D"), ART("F"), AENDERUNGSGRUND("H");
		
		private final int spaltenindex;
		
		private MutterkuhSpalten(String spalte) {
			spaltenindex = xlsFileImporter.getSpaltenindex(spalte);
		}
		public int getSpaltenindex() {
			return spaltenindex;
		}
	}
	
	@Inject
	public MutterkuhXlsFileColumnMapper(XlsFileImporter xlsFileImporter) {
		MutterkuhXlsFileColumnMapper.xlsFileImporter = xlsFileImporter;
	}   

	/**
	 * Returns a new list of five indices in the order ohrmarke, Kalbung, HIT number, Art,
	 * Aenderungsgrund.
	 */
	public List<Integer> getMutterkuhEntryIndices() {
		List<Integer> mutterkuhSpalten = new ArrayList<>();
		mutterkuhSpalten.add(MutterkuhSpalten.OHRMARKE.spaltenindex);
		mutterkuhSpalten.add(MutterkuhSpalten.KALBUNG.spaltenindex);
		mutterkuhSpalten.add(MutterkuhSpalten.HITNR.spaltenindex);
		mutterkuhSpalten.add(MutterkuhSpalten.ART.spaltenindex);
		mutterkuhSpalten.add(MutterkuhSpalten.AENDERUNGSGRUND.spaltenindex);
		return mutterkuhSpalten;
	}
}
