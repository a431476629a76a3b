/*
 * Turns a Querpruefung row that names Anlagen-IDs into two checkers from the injected factory and
 * adds them to the Schlag checks. The no-overlap checker carries the ja text and the overlap
 * checker carries the nein text. Each becomes a warning when the row's matching okay flag is true
 * and an error otherwise. The GA plausibility message is written back onto the row first.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Dieser Creator erzeugt die Querprüfungen für die Anlagen-ID.
 *
 */
public class AnlagenQuerpruefungenCreator implements QuerpruefungenFnnCreator {

    // used to create the plausi text for the GA fields
    private String pruefMsg;

    private QuerpruefungCheckerFactory factory;

    @Inject
    public AnlagenQuerpruefungenCreator(QuerpruefungCheckerFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isAppropriate(Querpruefung querpruefung) {
        // An empty subcode string fails this test, whereas the Kulturgruppe creators treat empty
        // subcodes as absent; an empty Anlagen-ID passes, because it is checked only against null.
        String subCodes = querpruefung.getSubCodes();
	String anlagenIDs = querpruefung.getAnlageID();
	if (subCodes == null && anlagenIDs != null) {
            // plausi: prüfe Antragsdaten im FNN (Anlagen-ID) mit Angaben im GA
            return true;
	}
        return false;
    }

    @Override
    public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {
        String gaFeldname = querpruefung.getFeldname();
        String anlagenIDs = querpruefung.getAnlageID();
        Double schwellwert = querpruefung.getSchwellwert();
        String neinText = querpruefung.getNeinText();
        String jaText = querpruefung.getJaText();
        boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
        boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();

        // prepare plausi text for GA
        pruefMsg = "Für die Anlagen-ID(s) '" + anlagenIDs + "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren!";
        // The row keeps the message; the field only retains the last one built by this instance.
        querpruefung.setGaPlausiText(pruefMsg);

        // The no-overlap checker reports when the GA field is set but no Anlage matches; the
        // overlap checker below reports when the field is unset yet one matches.
        if (antragOkWennJa) {
            schlagChecks.addWarningChecker(
                    factory.createQuerpruefungAnlagenNoOverlapChecker(
                    gaFeldname, anlagenIDs, jaText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(
                    factory.createQuerpruefungAnlagenNoOverlapChecker(
                    gaFeldname, anlagenIDs, jaText, schwellwert));
        }

        if (antragOkWennNein) {
            schlagChecks.addWarningChecker(
                    factory.createQuerpruefungAnlagenOverlapChecker(
                    gaFeldname, anlagenIDs, neinText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(
                    factory.createQuerpruefungAnlagenOverlapChecker(
                    gaFeldname, anlagenIDs, neinText, schwellwert));
        }
    }

}
