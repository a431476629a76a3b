/*
 * Mirrors the Anlagen no-overlap check: it reports the configured text when the named GA field is
 * unset although an Anlage with one of the IDs exists, and stays silent whenever the field is set.
 * The creators give it the row's nein text.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

/**
 * Prüft, ob bei nicht gesetztem GA-Feld keine Anlage mit einer der
 * angegebenen Anlagen-IDs existiert.
 */
public class QuerpruefungAnlagenOverlapChecker extends QuerpruefungChecker {

    private String gaFeldname;
    private String anlagenIDs;
    private String text;

    public QuerpruefungAnlagenOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
            @Assisted GaChecker gaChecker, @Assisted SchlagKulissenChecker schlagChecker,
            String gaFeldname, String anlagenIDs, String text, Double schwellwert) {
        // The threshold reaches the base class, but no area check is made here.
        super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
        this.gaFeldname = gaFeldname;
        this.anlagenIDs = anlagenIDs;
        this.text = text;
    }

    @Override
    protected void executeCheck() {
        boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
        // Looked up even when the GA field is set, where the answer is not used.
        boolean anlageWithIdExists = anlageWithIDExists(anlagenIDs);

        // A set field ends the check regardless of any Anlagen.
        if (gaFieldsAreFilled) {
            // prüfe hier nicht weiter
            logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Prüfe hier nicht weiter!");
        } else {
            if (anlageWithIdExists) {
                // plausibilitätsfehler
                logger.trace("Es gibt eine Anlage mit ID '" + anlagenIDs + "', Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. Plausi!");
                // This is the only branch that records a result.
                addCheckResult(text);
            } else {
                // plausi okay, tue hier nichts!
                logger.trace("Es gibt keine Anlage mit ID '" + anlagenIDs + "', Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. Keine Plausi!");
            }
        }
    }

}
