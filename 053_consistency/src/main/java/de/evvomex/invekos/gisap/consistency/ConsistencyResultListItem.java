package de.evvomex.invekos.gisap.consistency;

import java.awt.Color;

/**
 * Eintrag in der Ergebnis-Liste einer Konsistenzprüfung.
 */
public class ConsistencyResultListItem {
	/** Einfacher Text, wenn der Eintrag kein Prüfergebnis ist. */
	private String simpleContent;
	/** Anzugebendes Prüfungs-Ergebnis. */
	private ConsistencyCheckResult checkResult;
	
	/**
	 * Konstruktor.
	 * 
	 * @param content Text, für den Eintrag.
	 */
	public ConsistencyResultListItem(String content) {
		// Each constructor sets exactly one of the two fields. Whether checkResult is null decides
		// the kind of entry.
		this.simpleContent = content;
	}

	/**
	 * Konstruktor.
	 * 
	 * @param error Prüfungsergebnis, das angezeigt wird.
	 */
	public ConsistencyResultListItem(ConsistencyCheckResult error) {
		this.checkResult = error;
	}

	/**
	 * @return Ist der Wert ein Prüfergebnis?
	 */
	public boolean isCheckResult() {
		if(this.checkResult != null) {
			return true;
		}
		return false;
	}

	/**
	 * @return Anzuzeigender Text bzw. die Meldung des Prüfergebnisses.
	 */
	@Override
	public String toString() {
		// Text entries return their HTML string unchanged.
		if(this.checkResult == null) {
			return this.simpleContent;
		}
		return this.checkResult.getCheckResultMessage();
	}

	/**
	 * @return Gibt das gekapselte Prüfergebnis zurück.
	 */
	public ConsistencyCheckResult getCheckResult() {
		return this.checkResult;
	}

	/**
	 * @return Ermittelt, wie das Prüfergebnis gerendert werden soll.
	 */
	public Color getRenderingColor() {
		if(this.checkResult != null) {
			return this.checkResult.getRenderingColor();
		}
		// Plain text entries are always rendered black.
		return Color.BLACK;
	}
}
