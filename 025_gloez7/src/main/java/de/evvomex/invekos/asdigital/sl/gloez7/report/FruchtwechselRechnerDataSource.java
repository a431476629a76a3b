/*
 * Holds one flat set of area sums, shares and the crop-rotation result as plain JavaBean
 * properties, so a Jasper bean data source can read them by getter name.
 * FruchtwechselRechnerReportPreparation copies values in through the setters, and the report
 * template reads them back; the class does no computing of its own. Any property that is never set
 * keeps its Java default: 0.0 for areas and shares, null for the two texts and false for the two
 * flags.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.report;

public class FruchtwechselRechnerDataSource {

    /**
     * The area fields are primitive doubles, so the report always gets a number, and 0.0 stands
     * both for an unset area and for a truly empty one.
     */
    private double flaecheAckerland;
    private double flaecheLandwirtschaft;
    private double flaecheGrasGruenFutter;
    private double flaecheLeguminosen;
    private double flaecheDauergruenland;
    private double flaecheBrache;
    /**
     * These two texts are the only reference-typed fields, so they stay null until set, and the
     * template then receives null.
     */
    private String ergebnis;
    private String erlaeuterung;
    private boolean ergebnisPositiv;
    private boolean verpflichtet;
    private double flaecheFW;
    private double flaecheSF3;
    private double flaecheZFUS;
    private double flaecheSF;
    private double flaecheRSF;

    /**
     * Both shares are stored exactly as the caller delivers them; nothing here checks that they
     * agree with flaecheFW, flaecheZFUS or flaecheGG.
     */
    private double anteilFlaecheFWAnFlaecheGG;
    private double anteilFlaecheFWAndFlaecheZFUSAnFlaecheGG;

    private double flaecheGogLegBrache;
    private double flaecheDglGog;
    
    private double anteilDglGogAnAL;
    private double anteilGogLegBracheAnAL;
    
    /**
     * The two remainder values are copied in rather than derived here from flaecheAckerland and
     * the other areas, so they change only through their own setters.
     */
    private double restlichesAckerlandOhneGogLegBrache;
    private double restlichesAckerlandOhneGogDgl;
    
    private double flaecheGG;

    /**
     * This setter takes a boxed Double but stores a primitive, so passing null throws
     * NullPointerException on unboxing; the same holds for each setter in this class whose
     * parameter is Double.
     */
    public void setFlaecheLandwirtschaft(final Double landwirtschaft) {
        this.flaecheLandwirtschaft = landwirtschaft;
    }

    public double getFlaecheLandwirtschaft() {
        return flaecheLandwirtschaft;
    }

    public void setFlaecheAckerland(final Double ackerland) {
        this.flaecheAckerland = ackerland;
    }

    public double getFlaecheAckerland() {
        return flaecheAckerland;
    }

    public void setFlaecheGrasGruenFutter(final Double gog) {
        this.flaecheGrasGruenFutter = gog;
    }

    public double getFlaecheGrasGruenFutter() {
        return flaecheGrasGruenFutter;
    }

    public void setFlaecheLeguminosen(final Double leguminosen) {
        this.flaecheLeguminosen = leguminosen;
    }

    public double getFlaecheLeguminosen() {
        return flaecheLeguminosen;
    }

    public void setFlaecheDauergruenland(final Double dgl) {
        this.flaecheDauergruenland = dgl;
    }

    public double getFlaecheDauergruenland() {
        return flaecheDauergruenland;
    }

    public void setFlaecheBrache(final Double brache) {
        this.flaecheBrache = brache;
    }

    public double getFlaecheBrache() {
        return flaecheBrache;
    }

    public void setFlaecheFW(final Double flaecheFW) {
        this.flaecheFW = flaecheFW;
    }

    public double getFlaecheFW() {
        return flaecheFW;
    }

    public void setFlaecheZFUS(final Double flaecheZFUS) {
        this.flaecheZFUS = flaecheZFUS;
    }

    public double getFlaecheZFUS() {
        return flaecheZFUS;
    }

    public void setFlaecheSF(final Double flaecheSF) {
        this.flaecheSF = flaecheSF;
    }

    public double getFlaecheSF() {
        return flaecheSF;
    }

    public void setFlaecheRSF(final Double flaecheRSF) {
        this.flaecheRSF = flaecheRSF;
    }

    public double getFlaecheRSF() {
        return flaecheRSF;
    }

    public void setFlaecheSF3(final Double flaecheSF3) {
        this.flaecheSF3 = flaecheSF3;
    }

    public double getFlaecheSF3() {
        return flaecheSF3;
    }

    /**
     * Unlike the neighbouring area setters, this one takes a primitive double, so it cannot
     * receive null.
     */
    public void setFlaecheGG(final double flaecheGG) {
        this.flaecheGG = flaecheGG;
    }

    public double getFlaecheGG() {
        return flaecheGG;
    }

    public void setErgebnis(String ergebnis) {
        this.ergebnis = ergebnis;
    }

    public String getErgebnis() {
        return ergebnis;
    }

    public void setErlaeuterung(String erlaeuterung) {
        this.erlaeuterung = erlaeuterung;
    }

    public String getErlaeuterung() {
        return erlaeuterung;
    }

    public void setErgebnisPositiv(boolean ergebnisPositiv) {
        this.ergebnisPositiv = ergebnisPositiv;
    }

    /**
     * This getter uses the get prefix for a boolean, which bean introspection accepts, so the
     * property is exposed as ergebnisPositiv.
     */
    public boolean getErgebnisPositiv() {
        return ergebnisPositiv;
    }

    /**
     * The property name follows this accessor pair, so anything reading by bean name sees
     * verpflichtung, not the field name verpflichtet.
     */
    public void setVerpflichtung(boolean verpflichtet) {
        this.verpflichtet = verpflichtet;
    }

    public boolean getVerpflichtung() {
        return verpflichtet;
    }

    public void setAnteilFlaecheFWAnFlaecheGG(double anteil) {
        this.anteilFlaecheFWAnFlaecheGG = anteil;
    }

    public double getAnteilFlaecheFWAnFlaecheGG() {
        return anteilFlaecheFWAnFlaecheGG;
    }

    public void setAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG(double anteil) {
        this.anteilFlaecheFWAndFlaecheZFUSAnFlaecheGG = anteil;
    }

    public double getAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG() {
        return anteilFlaecheFWAndFlaecheZFUSAnFlaecheGG;
    }

    public void setFlaecheGogLegBrache(double flaecheGogLegBrache) {
        this.flaecheGogLegBrache = flaecheGogLegBrache;
    }

    public double getFlaecheGogLegBrache() {
        return flaecheGogLegBrache;
    }

    public void setFlaecheDglGog(double flaecheDglGog) {
        this.flaecheDglGog = flaecheDglGog;
    }

    public double getFlaecheDglGog() {
        return flaecheDglGog;
    }

    public void setAnteilDglGogAnAL(double anteil) {
        this.anteilDglGogAnAL = anteil;
    }

    public double getAnteilDglGogAnAL() {
        return anteilDglGogAnAL;
    }

    public void setAnteilGogLegBracheAnAL(double anteil) {
        this.anteilGogLegBracheAnAL = anteil;
    }

    public double getAnteilGogLegBracheAnAL() {
        return anteilGogLegBracheAnAL;
    }

    public void setRestlichesAckerlandOhneGogLegBrache(double ackerRest) {
        this.restlichesAckerlandOhneGogLegBrache = ackerRest;
    }

    public double getRestlichesAckerlandOhneGogLegBrache() {
        return restlichesAckerlandOhneGogLegBrache;
    }

    public void setRestlichesAckerlandOhneGogDgl(double ackerRest) {
        this.restlichesAckerlandOhneGogDgl = ackerRest;
    }

    public double getRestlichesAckerlandOhneGogDgl() {
        return restlichesAckerlandOhneGogDgl;
    }
}
