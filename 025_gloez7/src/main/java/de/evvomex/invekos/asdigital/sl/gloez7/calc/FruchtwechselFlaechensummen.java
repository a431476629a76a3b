package de.evvomex.invekos.asdigital.sl.gloez7.calc;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;

/**
 * Diese Klasse berechnet alle für GLÖZ7-Anforderungen relevanten Flächensummen.
 * 
 */
public class FruchtwechselFlaechensummen {

    // Gesamte Ackerlandfläche
    private double flaecheAckerland;

    // Beihilfefähige landw. Nutzfläche
    private double flaecheBeihilfefaehigeLf;

    // Gras- bzw. Grünfutterfläche
    private double flaecheGrasGruenFutter;

    // Gesamtfläche Dauergrünland
    private double flaecheDauergruenland;

    // Brachefläche
    private double flaecheBrache;

    // Leguminosenfläche
    private double flaecheLeguminosen;

    private FnnQueries fnnQueries;

    @Inject
    public FruchtwechselFlaechensummen(FnnQueries fnnQueries) {
        this.fnnQueries = fnnQueries;
    }

    /**
     * Betrachtet alle angemeldeten Flächen und Schläge des Flächenstammblatts und berechnet die relevanten Flächensummen. Vorher
     * muss sichergestellt sein, dass der Flächenstamm über den FnnQueries korrekt referenziert ist.
     */
    public void calculateAllFlaechensummen() {
        // All six sums are overwritten on every call. Before the first call every getter and ratio
        // works on 0.
        flaecheAckerland = fnnQueries.getGesamtflaecheAckerschlaege();
        flaecheGrasGruenFutter = fnnQueries.calculateGrasFlaechensumme();
        flaecheDauergruenland = fnnQueries.calculateDauergruenlandFlaechensumme();
        flaecheBrache = fnnQueries.calculateBracheFlaechensumme();
        flaecheLeguminosen = fnnQueries.calculateLeguminoseFlaechensumme();
        flaecheBeihilfefaehigeLf = fnnQueries.calculateBeihilfefaehigeLfFlaechensumme();
    }

    public double getFlaecheAckerland() {
        return flaecheAckerland;
    }

    public double getFlaecheGrasGruenFutter() {
        return flaecheGrasGruenFutter;
    }

    public double getFlaecheDauergruenland() {
        return flaecheDauergruenland;
    }

    public double getFlaecheBrache() {
        return flaecheBrache;
    }

    public double getFlaecheLeguminosen() {
        return flaecheLeguminosen;
    }

    public double getFlaecheBeihilfefaehigeLf() {
        return flaecheBeihilfefaehigeLf;
    }

    /**
     * Berechnet den Anteil der Flächen gog+legum+brache am Ackerland in Prozent
     */
    public double getAnteilGogLegBracheAnAckerland() {
        // Example: gras 20 + leguminosen 5 + brache 5 = 30 on Ackerland 40 gives 75 percent. With
        // Ackerland 0 the double division gives NaN or Infinity instead of throwing.
        return (this.getFlaecheGogLegBrache() * 100) / flaecheAckerland;
    }

    /**
     * Berechnet den Anteil der GOG+DGL-Flächen an der beihilfefähigen landwirtschaftlichen Nutzfläche in Prozent
     */
    public double getAnteilGogDglAnBeihilfefaehigerLf() {
        // Example: Dauergrünland 30 + gras 15 = 45 on beihilfefähige LF 60 gives 75 percent.
        return (this.getFlaecheDglGrasGruenFutter() * 100) / flaecheBeihilfefaehigeLf;
    }

    /**
     * Berechnet die Ackerlandfläche ohne die Flächen gog+legum+brache.
     */
    public double getAckerlandOhneGogLegBracheAnteil() {
        // Example: Ackerland 40 minus 30 gives 10. The result goes negative if the partial sums
        // exceed the Ackerland.
        return flaecheAckerland - this.getFlaecheGogLegBrache();
    }

    /**
     * Berechnet die Ackerlandfläche ohne die Gras- und Dauergrünlandflächen.
     */
    public double getAckerlandOhneGogGruenland() {
        // Dauergrünland is subtracted as well, so the result is lower than Ackerland minus gras
        // alone.
        return flaecheAckerland - this.getFlaecheDglGrasGruenFutter();
    }

    public double getFlaecheGogLegBrache() {
        return flaecheGrasGruenFutter + flaecheLeguminosen + flaecheBrache;
    }

    public double getFlaecheDglGrasGruenFutter() {
        return flaecheDauergruenland + flaecheGrasGruenFutter;
    }
}
