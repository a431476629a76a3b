package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Singleton;

/**
 * Komponente um Text in die Spezielformatierung zu überführen, die verwendet wird um
 * horizontal den Text immer sauber umzubrechen.
 */
@Singleton
public class ConsistencyDialogTextToHtmlConverter {
	/** Breite des Dialogs. Kann über {@link #setDialogWidth(double)} angepasst werden. */
	private double width;
	
	/**
	 * Konstruktor.
	 */
	public ConsistencyDialogTextToHtmlConverter() {
		// 350 is used until setDialogWidth is called. The class is a Guice singleton, so the width
		// is shared by every dialog that uses it.
		this.width = 350;
	}
	
	/**
	 * Setze die Breite des Dialogs, die für das saubere Umbrechen der Texte verwendet wird.
	 * 
	 * @param dialogWidth Breite des Dialogs.
	 */
	public void setDialogWidth(double dialogWidth) {
		this.width = dialogWidth;
	}
	
	/**
	 * Konvertiere einen Plausi-Text in das geforderte Format ums
	 * korrekt Umzubrechen.
	 * 
	 * @param text Plausi-Text
	 * @return In HTML geänderter Text
	 */
	public String convertPlausitextToHtml(String text) {
		// The fragment starts inside an open table row and closes both the row and the table. It
		// is only valid after addWithForRepaint has wrapped it, e.g. "<html><table
		// width=\"350.0\"><tr>" + fragment + "</html>".
		return "<td width=\"10\" valign=\"top\"><b>-</b></td>"
				+ "<td>" + text + "</td></tr></table>";
	}

	/**
	 * Konvertiere das Ergebnis einer leer gelaufenen Prüfung 
	 * in das geforderte Format ums korrekt Umzubrechen.
	 * 
	 * @param text Meldung
	 * @return In HTML geänderter Text
	 */
	public String convertEmptyCheckResult(String text) {
		return "<td><font color=\"#00AA00\">" + text + "</font></td></tr></table>";
	}

	/**
	 * Konvertiere Überschrift, die für einen Abschnitt angezeigt wird
	 * in das geforderte Format ums korrekt Umzubrechen.
	 * 
	 * @param header Überschrift
	 * @return In HTML geänderter Text
	 */
	public String convertPlausisectionHeaderToHtml(String header) {
		// Unlike the other converters, this returns plain bold text without table cells.
		return "<b>Ergebnisse für Tabelle " + header + ":</b>";
	}
	
	/**
	 * Ummantele einen Text, der in der Listbox angezeigt wird,
	 * damit der Text korrekt Umgebrochen wird.
	 * 
	 * @param text anzuzeigender Text
	 * @return Umgebrochener Text
	 */
	public String addWithForRepaint(String text) {
		// width is a double, so the default renders as width="350.0".
		return "<html><table width=\"" + width + "\"><tr>" + text + "</html>";
	}
}
