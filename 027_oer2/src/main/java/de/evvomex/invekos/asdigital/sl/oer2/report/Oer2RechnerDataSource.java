package de.evvomex.invekos.asdigital.sl.oer2.report;

import de.evvomex.invekos.asdigital.sl.oer2.calc.Hauptfruchtart;

import java.util.List;

/**
 * Carries the ÖR2 results into the Jasper report. The list of Hauptfruchtarten becomes the report
 * rows, and every other value is passed as a report parameter. Until a setter runs, booleans read
 * false, areas and shares read 0.0 and endergebnis is null.
 */
public class Oer2RechnerDataSource {

	private boolean gaFelderAusgewaehlt;
	private boolean anzahlHauptfruchtartenErfuellt;
	private boolean allHauptfruchtartenBelowHoechstanteil;
	private boolean getreideAnteilBelowThreshold;
	private boolean leguminoseAnteilAboveThreshold;
	/**
	 * Kept by reference as given. The report reads its size, so it must be set and non-null before
	 * createReport is called.
	 */
	private List<Hauptfruchtart> hauptfruchtarten;
	private double leguminosenFlaeche;
	private double getreideFlaeche;
	private String endergebnis;
	private boolean erfuellt;
	private double getreideAnteil;
	private double leguminosenAnteil;
	private boolean mindestanteileHauptfruchtartenErreicht;
	
	public Oer2RechnerDataSource() {
		
	}
	
	/**
	 * Wurden die ÖR2-Felder angekreuzt?
	 * @param gaFelderAusgewaehlt
	 */
	public void setGaFelderAusgewaehlt(boolean gaFelderAusgewaehlt) {
		this.gaFelderAusgewaehlt = gaFelderAusgewaehlt;
	}

	public boolean getGaFelderAusgewaehlt() {
		return gaFelderAusgewaehlt;
	}
	
	/**
	 * Wurde die erforderliche Anzahl an Hauptfruchtarten angegeben?
	 * @param anzahlHauptfruchtartenErfuellt
	 */
	public void setAnzahlHauptfruchtartenErfuellt(
			boolean anzahlHauptfruchtartenErfuellt) {
		this.anzahlHauptfruchtartenErfuellt = anzahlHauptfruchtartenErfuellt;
	}

	public boolean getAnzahlHauptfruchtartenErfuellt() {
		return anzahlHauptfruchtartenErfuellt;
	}
	
	public void setAllHauptfruchtartenBelowHoechstanteil(boolean allHauptfruchtartenBelowHoechstanteil) {
		this.allHauptfruchtartenBelowHoechstanteil = allHauptfruchtartenBelowHoechstanteil;
	}

	public boolean getAllHauptfruchtartenBelowHoechstanteil() {
		return allHauptfruchtartenBelowHoechstanteil;
	}
	
	/**
	 * Liegt der Getreideanteil unter dem Schwellenwert?
	 * @param getreideAnteilBelowThreshold
	 */
	public void setGetreideAnteilBelowThreshold(boolean getreideAnteilBelowThreshold) {
		this.getreideAnteilBelowThreshold = getreideAnteilBelowThreshold;
	}

	public boolean getGetreideAnteilBelowThreshold() {
		return getreideAnteilBelowThreshold;
	}
	
	/**
	 * Liegt der Leguminosenanteil über dem Mindestanteil?
	 * @param leguminoseAnteilAboveThreshold
	 */
	public void setLeguminoseAnteilAboveThreshold(boolean leguminoseAnteilAboveThreshold) {
		this.leguminoseAnteilAboveThreshold = leguminoseAnteilAboveThreshold;
	}

	public boolean getLeguminoseAnteilAboveThreshold () {
		return leguminoseAnteilAboveThreshold;
	}

	public void setHauptfruchtarten(List<Hauptfruchtart> hauptfruchtarten) {
		this.hauptfruchtarten = hauptfruchtarten;
	}

	public List<Hauptfruchtart> getHauptfruchtarten() {
		return hauptfruchtarten;
	}
	
	/**
	 * Summe der Flächen aller angegebenen Leguminosenarten
	 * @param leguminosenFlaeche
	 */
	public void setLeguminosenGesamtflaeche(double leguminosenFlaeche) {
		// The field is named leguminosenFlaeche while the accessors say Gesamtflaeche. Both hold
		// the same summed area.
		this.leguminosenFlaeche = leguminosenFlaeche;
	}

	public double getLeguminosenGesamtflaeche() {
		return leguminosenFlaeche;
	}
	
	/**
	 * Anteil der Fläche aller Leguminosearten in Bezug zur Gesamtfläche an Hauptfruchtarten
	 * @param leguminosenAnteil
	 */
	public void setLeguminosenAnteil(double leguminosenAnteil) {
		// Share of the Leguminosen area in the summed area of the Hauptfruchtarten. For example,
		// 15 ha out of 100 ha is 15 % of the area. The scale of the stored number is decided by
		// whoever sets it.
		this.leguminosenAnteil = leguminosenAnteil;
	}

	public double getLeguminosenAnteil() {
		return leguminosenAnteil;
	}

	/**
	 * Summe der Flächen aller angegebenen Getreidearten
	 * @param getreideFlaeche
	 */
	public void setGetreideGesamtflaeche(double getreideFlaeche) {
		this.getreideFlaeche = getreideFlaeche;
	}

	public double getGetreideGesamtflaeche() {
		return getreideFlaeche;
	}
	
	/**
	 * Anteil der Getreidefläche in Bezug zur Gesamtfläche der angegebenen Hauptfruchtarten.
	 * @param getreideAnteilAnHauptfruchtarten
	 */
	public void setGetreideAnteil(double getreideAnteilAnHauptfruchtarten) {
		// Same rule as for Leguminosen: 40 ha Getreide out of 160 ha of Hauptfruchtarten is a
		// quarter of the area.
		this.getreideAnteil = getreideAnteilAnHauptfruchtarten;
	}

	public double getGetreideAnteil() {
		return getreideAnteil;
	}

	public void setEndergebnis(String endergebnis) {
		this.endergebnis = endergebnis;
	}

	public String getEndergebnis() {
		return endergebnis;
	}

	/**
	 * Wurden alle Bedingungen erfüllt?
	 * @param erfuellt
	 */
	public void setBedingungenErfuellt(boolean erfuellt) {
		// Stored in the field erfuellt and passed to the report as BEDINGUNGEN_ERFUELLT.
		this.erfuellt = erfuellt;
	}

	public boolean getBedingungenErfuellt() {
		return erfuellt;
	}

	/**
	 * Wurden die Mindestanteile der Hauptfruchtarten erreicht?
	 * @param mindestanteileHauptfruchtartenErreicht
	 */
	public void setMindestanteileHauptfruchtartenErreicht(boolean mindestanteileHauptfruchtartenErreicht) {
		this.mindestanteileHauptfruchtartenErreicht = mindestanteileHauptfruchtartenErreicht;
	}

	public boolean getMindestanteileHauptfruchtartenErreicht() {
		return mindestanteileHauptfruchtartenErreicht;
	}

	
	
}
