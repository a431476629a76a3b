/*
 * Serves as the base for the Querpruefung checkers. It keeps a GA field checker, a Schlag/Kulisse
 * checker, a utility for Anlagen lookups and the area threshold, and exposes small methods that
 * delegate to them. Subclasses implement executeCheck by combining these answers and calling
 * addCheckResult; the base class's own executeCheck does nothing.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;
import de.evvomex.invekos.gisap.consistency.AbstractCommonConsistencyChecker;

/**
 * Basisklasse für Querprüfungs-Checker mit gemeinsamen Hilfsmethoden für
 * GA-, Schlag- und Anlagenprüfungen.
 *
 */
public class QuerpruefungChecker extends AbstractCommonConsistencyChecker {

    // prüft, ob Felder im GA gesetzt sind
    private GaChecker gaChecker;

    // prüft Schläge gegen Kulissen, Subcodes und AUKM-Codes
    private SchlagKulissenChecker schlagChecker;

    // Für die Existenzprüfung von Anlagen-IDs
    private QuerpruefungUtil querpruefungUtil;

    // Schwellwert für die Flächenprüfungen der Schläge
    protected Double schwellwert;

    /**
     * The threshold is stored as given and forwarded by the area-based helpers below.
     */
    public QuerpruefungChecker(@Assisted QuerpruefungUtil querpruefungUtil, @Assisted GaChecker gaChecker,
            @Assisted SchlagKulissenChecker schlagChecker, Double schwellwert) {
        this.gaChecker = gaChecker;
        this.schlagChecker = schlagChecker;
        this.querpruefungUtil = querpruefungUtil;
        this.schwellwert = schwellwert;
    }

    public boolean areGaFieldsFilled(String gaFeldname) {
        return (gaChecker.checkIfGivenFieldsAreFilled(gaFeldname));
    }

    /**
     * Each Schlag helper here, except doesSchlagHasSubcode, passes the stored threshold as the
     * last argument, so every check made by one checker uses that checker's threshold.
     */
    public boolean doesSchlagOverlapWithKulisse(String kulturgruppe, String kulisse) {
        return schlagChecker.doSchlaegeOverlapWithKulisse(kulturgruppe, kulisse, schwellwert);
    }

    public boolean doesSchlagHasSubcodeAndOverlapWithKulisse(String kulturgruppe, String kulisse, String subcodes) {
        return schlagChecker.doSchlaegeHasSubcodeAndOverlapWithKulisse(kulturgruppe, kulisse, subcodes, schwellwert);
    }

    public boolean enoughSchlagflaecheWithAukmCodes(String aukmCodes) {
        return schlagChecker.isThereEnoughSchlagflaecheWithAukmCodes(aukmCodes, schwellwert);
    }

    public boolean enoughSchlagflaecheWithSubCode(String subcodes) {
        return schlagChecker.isThereEnoughSchlagflaecheWithSubcode(subcodes, schwellwert);
    }

    /**
     * Protected, like doesSchlagHasSubcode and executeCheck, so only subclasses and this package
     * can call it.
     */
    protected boolean anlageWithIDExists(String anlagenIDs) {
        return querpruefungUtil.anlageWithIdExists(anlagenIDs);
    }

    protected boolean doesSchlagHasSubcode(String subcodes) {
        return schlagChecker.doSchlaegeHaveSubcode(subcodes);
    }

    /**
     * Subclasses override this; an instance of this base class records no results.
     */
    @Override
    protected void executeCheck() throws Exception {
        // noop
    }

}
