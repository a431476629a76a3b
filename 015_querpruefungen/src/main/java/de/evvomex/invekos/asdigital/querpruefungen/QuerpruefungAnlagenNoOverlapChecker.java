/*
 * Reports a result with the configured text when the named GA field is set but no Anlage matches
 * the given IDs. When the field is unset, or when a match is found, it adds nothing. The creators
 * pass the row's ja text and choose warning or error severity when they register it.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;

/**
 * Prüft, ob bei gesetztem GA-Feld mindestens eine Anlage mit einer der
 * angegebenen Anlagen-IDs existiert.
 */
public class QuerpruefungAnlagenNoOverlapChecker extends QuerpruefungChecker {

    private String gaFeldname;
    private String anlagenIDs;
    private String text;

    public QuerpruefungAnlagenNoOverlapChecker(@Assisted QuerpruefungUtil querpruefungUtil,
            @Assisted GaChecker gaChecker, @Assisted SchlagKulissenChecker schlagChecker,
            String gaFeldname, String anlagenIDs, String text, Double schwellwert) {
        // The threshold goes to the base class; this check makes no area comparison.
        super(querpruefungUtil, gaChecker, schlagChecker, schwellwert);
        this.gaFeldname = gaFeldname;
        this.anlagenIDs = anlagenIDs;
        this.text = text;
    }

    @Override
    protected void executeCheck() {
        boolean gaFieldsAreFilled = areGaFieldsFilled(gaFeldname);
        // The Anlage lookup runs even when the GA field is unset, and in that case its result is
        // ignored.
        boolean anlageWithIdExists = anlageWithIDExists(anlagenIDs);

        if (gaFieldsAreFilled) {
            if (anlageWithIdExists) {
                // plausi okay, tue nichts!
                logger.trace("Es gibt mindestens eine Anlage mit ID '" + anlagenIDs + "', Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Keine Plausi!");
            } else {
                // Fehler!
                logger.trace("Es gibt keine Anlage mit ID '" + anlagenIDs + "', Häkchen im GA bei Feld '" + gaFeldname + "' ist gesetzt. Plausi!");
                // This is the only branch that records a result.
                addCheckResult(text);
            }
        } else {
            // prüfe hier nicht weiter
            logger.trace("Häkchen im GA bei Feld '" + gaFeldname + "' ist nicht gesetzt. Prüfe hier nicht weiter!");
        }
    }

}
