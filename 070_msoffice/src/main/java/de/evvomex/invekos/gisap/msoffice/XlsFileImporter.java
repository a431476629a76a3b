package de.evvomex.invekos.gisap.msoffice;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.msoffice.xls.XlsReader;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class XlsFileImporter{

	private XlsReader xlsReader;
	private Logger logger = Logger.getLogger(XlsFileImporter.class);

	@Inject
	public XlsFileImporter(XlsReader xlsReader) {
		this.xlsReader = xlsReader;
	}

	/**
	 * Liest eine xls-Datei ein und liefert sie als Liste von String-Arrays zurueck
	 */
	public List<String[]> importXlsFile(final String fileAbsolutePath, final int startIndex, final List<Integer> indices) {
		// Any failure, such as a missing file or an empty cell, is logged and turned into an empty
		// list, so callers cannot tell an error from a sheet without data rows.
		try {
			return xlsReader.readXlsFile(fileAbsolutePath, startIndex, indices);
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der xls-Datei '" + fileAbsolutePath + "'!", e);
			return new ArrayList<String[]>();
		}
	}

	/**
	 * Same as above with a start index of 0.
	 */
	public List<String[]> importXlsFile(final String fileAbsolutePath, final List<Integer> indices) {
		return this.importXlsFile(fileAbsolutePath, 0, indices);
	}

	/**
	 * Gibt den numerischen Index einer Spalte zurueck
	 * @param spalte Spaltenkennung
	 * @return Numerischer Index
	 */
	public int getSpaltenindex(String spalte) {
		return xlsReader.getSpaltenindex(spalte);
	}

}
