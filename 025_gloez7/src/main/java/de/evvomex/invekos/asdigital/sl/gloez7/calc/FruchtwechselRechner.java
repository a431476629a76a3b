package de.evvomex.invekos.asdigital.sl.gloez7.calc;

/**
 * Dieses Objekt hält das Ergebnis der Prüfungen GLÖZ7-relevanter Flächensummen vor. Das Ergebnis besteht immer
 * aus boolean (Verpflichtet wurde GLÖZ7 und wurde diese eingehalten) und der jeweiligen textuellen Erläuterung.
 * 
 */
public class FruchtwechselRechner {

    private String erlaeuterung;

    private String ergebnis;

    private boolean ergebnisPositiv;

    private boolean verpflichtet;

    private FruchtwechselFlaechensummenPruefer fruchtwechselFlaechensummenPruefer;

    public FruchtwechselRechner(FruchtwechselFlaechensummenPruefer fruchtwechselFlaechensummenPruefer) {
        this.fruchtwechselFlaechensummenPruefer = fruchtwechselFlaechensummenPruefer;
    }

    /**
     * Stellt anhand der Flächensummen für Ackerland, Gras, Dauergrünland, Leguminosen und Brache sowie der beihilfefähigen
     * landw. Nutzfläche fest, ob eine GLÖZ7-Verpflichtung besteht, und setzt die zugehörige Erläuterung.
     * 
     * @return Gibt true zurück, wenn eine Verpflichtung besteht, sonst false
     */
    public boolean pruefeVerpflichtung() {
        // Each call resets the explanation and both flags, so no earlier result carries over.
        // Without an obligation the result counts as positive.
        erlaeuterung = "Es besteht keine GLÖZ7-Verpflichtung";
        ergebnisPositiv = true;
        verpflichtet = false;
        // An obligation exists only when none of the three exemptions applies.
        if (!fruchtwechselFlaechensummenPruefer.isAckerlandBelowThreshold()
                && !fruchtwechselFlaechensummenPruefer.isGogLegBracheHigherAsAckerlandAnteil()
                && !fruchtwechselFlaechensummenPruefer.isGogDglHigherAsBeihilfefaehigeLFAnteil()) {
            verpflichtet = true;
            erlaeuterung = "Es besteht eine GLÖZ7-Verpflichtung! Wird diese eingehalten?";

            return true;
        }
        return false;
    }

    /**
     * Prüft, ob die GLÖZ7-Verpflichtung eingehalten wurde.
     * 
     * @return Gibt true zurück, wenn GLÖZ7 eingehalten wurde, sonst false
     */
    public boolean pruefeEinhaltung() {
        // All three conditions must hold. ergebnis stays null until this method has run.
        ergebnisPositiv = !fruchtwechselFlaechensummenPruefer.isSelbstfolgeImDrittenJahr()
                && fruchtwechselFlaechensummenPruefer.isAnteilFWAnALHigherThreshold()
                && fruchtwechselFlaechensummenPruefer.isAnteilFWundZFUSAnALHigherThreshold();

        if (ergebnisPositiv) {
            ergebnis = "Die GLÖZ7-Verpflichtung wurde eingehalten.";
        } else {
            ergebnis = "Die GLÖZ7-Verpflichtung wurde nicht eingehalten.";
        }
        return ergebnisPositiv;
    }

    public boolean isVerpflichtet() {
        return verpflichtet;
    }

    public String getErgebnis() {
        return ergebnis;
    }

    public String getErlaeuterung() {
        return erlaeuterung;
    }

    public boolean isErgebnisPositiv() {
        return ergebnisPositiv;
    }
}
