/*
 * Counts the outcomes of a previous-year planning import and renders them as German summary text.
 * Each counter starts at 0 and only grows through its inc method. getStatistik reads the counters
 * at call time.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

public class VorjahresplanungImportResult {

	private int anzNeueAntragssschlaege;
	private int anzNichtZuordenbarePlanungsschlaege;
	private int anzErsetzteAntragsschlaege;
	private int anzGeloeschteAntragsschlaege;
	
	public void incNeueAntragsschlaege() {
		anzNeueAntragssschlaege++;
	}

	public int getNeueAntragsschlaegeCount() {
		return anzNeueAntragssschlaege;
	}

	public void incErsetzteAntragsschlaege() {
		anzErsetzteAntragsschlaege++;
	}

	public int getErsetzteAntragsschlaegeCount() {
		return anzErsetzteAntragsschlaege;
	}

	public void incGeloeschteAntragsschlaege() {
		anzGeloeschteAntragsschlaege++;		
	}
	
	public int getGeloeschteAntragsschlaegeCount() {
		return anzGeloeschteAntragsschlaege;
	}

	public void incNichtUebernehmbarePlanungsschlaege() {
		anzNichtZuordenbarePlanungsschlaege++;		
	}

	public int getNichtUebernehmbarePlanungsschlaegeCount() {
		return anzNichtZuordenbarePlanungsschlaege;
	}

	/**
	 * Deleted antragsschläge are not included, because the total counts processed Planungsschläge.
	 * Example: 3 new, 2 replaced, 1 deleted and 4 not transferable give 9.
	 */
	public int getGesamtPlanungsschlaegeCount() {
		return anzNeueAntragssschlaege + anzErsetzteAntragsschlaege + anzNichtZuordenbarePlanungsschlaege;
	}

	public String getStatistik() {
		// The builder starts with capacity 64 and grows as the text gets longer. The three counter
		// lines always appear, even when a count is 0.
		String statistik = new StringBuilder(64).
				append("Insgesamt verarbeitete Vorjahresplanungsschläge: ").
				append(getGesamtPlanungsschlaegeCount()).
				append("\n\n* ").
				append(anzErsetzteAntragsschlaege).
				append(" davon ersetzten im FNN bestehende Schläge.\n").
				append("* ").
				append(anzNeueAntragssschlaege).
				append(" Schläge wurden neu im FNN angelegt.\n").
				append("* ").
				append(anzGeloeschteAntragsschlaege).
				append(" Schläge wurden aus dem FNN entfernt.\n\n").
				toString();
		// With 0 untransferable schläge the text ends with a full-success sentence. Otherwise it
		// states the count and explains how to zoom to such a schlag or take it over from the
		// table, with a warning that taking one over may cause overlaps.
		if (anzNichtZuordenbarePlanungsschlaege == 0) {
			statistik += "Die gesamte Vorjahresplanung wurde in den FNN übernommen.";
		}
		else {
			statistik += 
				new StringBuilder(64).
				append(anzNichtZuordenbarePlanungsschlaege).
				append(" Vorjahresplanungsschläge konnten nicht übernommen werden.").
				append("Sie können im FNN unterhalb der Karte in der Tabelle unter Reiter").
				append(" 'manuell übernehmbare Planungsschläge' angesehen und folgendermaßen weiterverarbeitet werden:\n\n").
				append("* Durch Doppelklick auf eine Tabellenzeile wird auf einen solchen Schlag gezoomt.\n").
				append("* Mittels Klick mit rechter Maustaste auf eine Tabellenzeile ").
				append(" wird ein solcher Schlag als neuer Antragsschlag übernommen.\n\n").
				append("ACHTUNG: die Übernahme eines solchen Schlags kann zu Überlappungen mit bestehenden Schlägen im FNN führen.").
				toString();				
		}

		return statistik;
	}		
}
