package de.evvomex.invekos.gisap.msoffice.xls;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.CellReference;

/***
 * Liest die Inhalte einer Tabelle ein. Folgende Annahmen werden gemacht:
 * Ab der Zeile mit Index startIndex beginnen die einzulesenden Daten. Jede Zeile entspricht einem Objekt.
 */
public class XlsReader {

	@SuppressWarnings("resource")
	public List<String[]> readXlsFile(final String file, final int startIndex, final List<Integer> indices) throws Exception {
		// MS Excel-Datei wird eingelesen
		List<String[]> xlsEntries = new ArrayList<String[]>();
		FileInputStream fis = new FileInputStream(file);
		HSSFWorkbook wb = new HSSFWorkbook(fis);

		// erstes Tabellenblatt erhalten
		HSSFSheet sheet = wb.getSheetAt(0);

		wb.getCreationHelper().createFormulaEvaluator();

		// erste Datenzeile entspricht dem Index startIndex
		int lastRow = sheet.getLastRowNum();
		String rowAsString = "";
		// startIndex is a zero-based row index (8 is sheet row 9); lastRow is the index of the last row.
		for (int i = startIndex; i <= lastRow; i++) {
			HSSFRow row = sheet.getRow(i);
			rowAsString = "";
			String[] rowArray = new String[indices.size()];
			for(int j = 0; j < indices.size(); j++) {
			    // One entry per requested column, in the order of indices; a missing row or cell,
			    // or a non-text cell, throws.
			    rowArray[j] =  row.getCell(indices.get(j)).getStringCellValue().trim();
			}
			xlsEntries.add(rowArray);
		}
		return xlsEntries;
	}

	/**
	 * Gibt den Spaltenindex fuer einen Spaltennamen aus.
	 * @param spalte Spaltenname
	 * @return Spaltenindex
	 */
	public int getSpaltenindex(String spalte) {
		// Converts column letters to a zero-based index, e.g. "A" gives 0, "AA" gives 26.
		return CellReference.convertColStringToIndex(spalte);
	}
}
