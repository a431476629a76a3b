package de.evvomex.invekos.gisap.consistency;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis-Liste einer Konsistenzprüfung (Datenmodell für die Listbox des Dialogs).
 */
public class ConsistencyResultList {
	/** Umwandler in HTML-Format. */
	private ConsistencyDialogTextToHtmlConverter textToHtmlConverter;
	/** Datenmenge. */
	private final List<ConsistencyResultListItem> resultItems;
	
	/**
	 * Konstruktor.
	 * 
	 * @param textToHtmlConverter Umwandler in HTML-Format
	 */
	public ConsistencyResultList(ConsistencyDialogTextToHtmlConverter textToHtmlConverter) {
		this.textToHtmlConverter = textToHtmlConverter;
		this.resultItems = new ArrayList<>();
	}

	/**
	 * Meldung für ein leeres Prüfungsergebnis einfügen.
	 * 
	 * @param string zu darstellende Meldung
	 */
	public void addEmptyPlausiSectionText(String string) {
		// Text entries are converted to HTML when they are added. Check results are stored
		// unchanged and shown through their own message.
		string = this.textToHtmlConverter.convertEmptyCheckResult(string);
		this.resultItems.add(new ConsistencyResultListItem(string));
	}

	/**
	 * Überschrift für einen Abschnitt.
	 * 
	 * @param string zu darstellende Meldung
	 */
	public void addSectionHeader(String string) {
		string = this.textToHtmlConverter.convertPlausisectionHeaderToHtml(string);
		this.resultItems.add(new ConsistencyResultListItem(string));
	}
	
	/**
	 * Appends the entries in list order. An empty list adds nothing.
	 */
	public void add(List<ConsistencyCheckResult> errorsSchlag) {
		for (ConsistencyCheckResult error : errorsSchlag) {
			this.resultItems.add(new ConsistencyResultListItem(error));
		}
	}

	/**
	 * @return Anzahl der Einträge.
	 */
	public int size() {
		return this.resultItems.size();
	}

	/**
	 * Wandle Liste in Array um.
	 * 
	 * @return Array.
	 */
	public ConsistencyResultListItem[] toArray() {		
		// Returns a new array. Entry positions match the indexes that size() reported while
		// building, which the checker uses as section range bounds.
		return this.resultItems.toArray(new ConsistencyResultListItem[0]);
	}
}
