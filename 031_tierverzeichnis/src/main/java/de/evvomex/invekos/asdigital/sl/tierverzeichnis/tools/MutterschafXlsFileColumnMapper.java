/*
 * Turns the fixed XLS column letters of the Mutterschaf and Mutterziegen layout into column
 * indices through XlsFileImporter and returns them as an ordered list for the import. The enum
 * constants compute their indices through the static importer, which only the constructor sets.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.msoffice.XlsFileImporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for getting the xls columns needed to import Mutterschaf entries
 */
public class MutterschafXlsFileColumnMapper {

	/**
	 * Shared by all instances; each constructor call sets it, and the enum constructors read it.
	 */
	private static XlsFileImporter xlsFileImporter;
	
	/**
	 * The constants are built once, on first use of the enum, so a mapper must have been
	 * constructed before then; later injections do not change the cached indices.
	 */
	public enum MutterschafSpalten {
		OHRMARKE("B"), ERSATZID("C"), HITNR("D"), ART("E"), AENDERUNGSGRUND("G"), ABGANGDATUM("J");
		
		private final int spaltenindex;
		
		private MutterschafSpalten(String spalte) {
			spaltenindex = xlsFileImporter.getSpaltenindex(spalte);
		}
		public int getSpaltenindex() {
			return spaltenindex;
		}
	}
	
	@Inject
	public MutterschafXlsFileColumnMapper(XlsFileImporter xlsFileImporter) {
		MutterschafXlsFileColumnMapper.xlsFileImporter = xlsFileImporter;
	}   

	/**
	 * Returns a new list of six indices in the order ohrmarke, ersatz id, HIT number, Art,
	 * Aenderungsgrund, ABGANGDATUM; ImportFileCommand reads only the first three positions.
	 */
	public List<Integer> getMutterschafEntryIndices() {
		List<Integer> mutterschafSpalten = new ArrayList<>();
		mutterschafSpalten.add(MutterschafSpalten.OHRMARKE.spaltenindex);
		mutterschafSpalten.add(MutterschafSpalten.ERSATZID.spaltenindex);
		mutterschafSpalten.add(MutterschafSpalten.HITNR.spaltenindex);
		mutterschafSpalten.add(MutterschafSpalten.ART.spaltenindex);
		mutterschafSpalten.add(MutterschafSpalten.AENDERUNGSGRUND.spaltenindex);
		mutterschafSpalten.add(MutterschafSpalten.ABGANGDATUM.spaltenindex);
		return mutterschafSpalten;
	}
}
