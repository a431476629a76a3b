package de.evvomex.invekos.asdigital.sl.gloez7.calc;

/**
 * Diese Klasse führt logische Prüfungen auf den berechneten Flächensummen für die
 * GLÖZ7-Anforderungen aus und liefert mehrere boolesche Werte zurück.
 * 
 */
public class FruchtwechselFlaechensummenPruefer {

    // Grenzwert, unter dem das Ackerland für Fruchtwechsel und Selbstfolge unbeachtlich ist
    private static final Double ACKERLAND_THRESHOLD = new Double(10);

    private FruchtwechselFlaechensummen fruchtwechselFlaechensummen;

    private FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag;

    public FruchtwechselFlaechensummenPruefer(FruchtwechselFlaechensummen fruchtwechselFlaechensummen,
            FruchtwechselFlaechensummenBySchlag fruchtwechselFlaechensummenBySchlag) {
        this.fruchtwechselFlaechensummen = fruchtwechselFlaechensummen;
        this.fruchtwechselFlaechensummenBySchlag = fruchtwechselFlaechensummenBySchlag;
    }

    /**
     * Prüft, ob die gesamte Ackerlandfläche unter dem Schwellenwert liegt
     */
    public boolean isAckerlandBelowThreshold() {
        // Strict comparison: an Ackerland of exactly 10 already counts as reaching the threshold.
        if (fruchtwechselFlaechensummen.getFlaecheAckerland() < ACKERLAND_THRESHOLD)
            return true;
        return false;
    }

    /**
     * Prüft, ob mehr als 75% des Ackerlandes mit Gras/Grünfutter, Leguminosen oder Brache belegt sind und das übrige
     * Ackerland höchstens 50 beträgt
     */
    public boolean isGogLegBracheHigherAsAckerlandAnteil() {
        // Both parts must hold. Exactly 75 percent is not enough, while exactly 50 remaining is
        // still allowed.
        if (fruchtwechselFlaechensummen.getAnteilGogLegBracheAnAckerland() > 75
                && fruchtwechselFlaechensummen.getAckerlandOhneGogLegBracheAnteil() <= 50)
            return true;
        return false;
    }

    /**
     * Prüft, ob mehr als 75% der beihilfefähigen landw. Nutzfläche mit Gras/Grünfutter oder Dauergrünland belegt sind
     * und das übrige Ackerland höchstens 50 beträgt
     */
    public boolean isGogDglHigherAsBeihilfefaehigeLFAnteil() {
        if (fruchtwechselFlaechensummen.getAnteilGogDglAnBeihilfefaehigerLf() > 75
                && fruchtwechselFlaechensummen.getAckerlandOhneGogGruenland() <= 50)
            return true;
        return false;
    }

    public boolean isAnteilFWAnALHigherThreshold() {
        // Inclusive bound: exactly 33 percent of GG passes.
        if (fruchtwechselFlaechensummenBySchlag.getAnteilFlaecheFWAnFlaecheGG() >= 33)
            return true;
        return false;
    }

    public boolean isAnteilFWundZFUSAnALHigherThreshold() {
        // Inclusive bound: exactly 66 passes. Example: FW 40 + ZFUS 26 of GG 100 gives 66 and
        // passes.
        if (fruchtwechselFlaechensummenBySchlag.getAnteilFlaecheFWAndFlaecheZFUSAnFlaecheGG() >= 66)
            return true;
        return false;
    }

    public boolean isSelbstfolgeImDrittenJahr() {
        // Any positive SF3 area, however small, counts.
        if (fruchtwechselFlaechensummenBySchlag.getFlaecheSF3() > 0)
            return true;
        return false;
    }

}
