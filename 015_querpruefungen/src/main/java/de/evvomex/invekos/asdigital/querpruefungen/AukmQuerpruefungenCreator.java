/*
 * Builds two checkers for a Querpruefung row that carries AUKM codes and adds them to the Schlag
 * checks: a GA no-overlap checker with the ja text and a GA overlap checker with the nein text.
 * Each is a warning when the matching okay flag is set and an error otherwise. A GA plausibility
 * message naming the codes is first stored on the row.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Dieser Creator erzeugt die Querprüfungen für die AUKM-Codes.
 *
 */
public class AukmQuerpruefungenCreator implements QuerpruefungenFnnCreator {

    // used to create the plausi text for the GA fields
    private String aukmPlausiMsg;

    private QuerpruefungCheckerFactory factory;

    @Inject
    public AukmQuerpruefungenCreator(QuerpruefungCheckerFactory factory) {
        this.factory = factory;
    }

    @Override
    public boolean isAppropriate(Querpruefung querpruefung) {
        // Only null is rejected, so an empty code string qualifies. Subcodes and Anlagen-ID are
        // ignored, so a row with null subcodes and an Anlagen-ID also satisfies
        // AnlagenQuerpruefungenCreator.
        if (querpruefung.getAukmCodes() != null) {
            // plausi  : prüfe Antragsdaten im FNN (AUKM-Code) mit Angaben im GA
            return true;
        }
        return false;
    }

    @Override
    public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {
        String aukmCodes = querpruefung.getAukmCodes();
        boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
        boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();
        String jaText = querpruefung.getJaText();
        String neinText = querpruefung.getNeinText();
        Double schwellwert = querpruefung.getSchwellwert();
        String gaFeldname = querpruefung.getFeldname();

        // prepare plausi text for GA
        aukmPlausiMsg = "Für den/die AUKM-Code(s) '" + aukmCodes + "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren!";
        querpruefung.setGaPlausiText(aukmPlausiMsg);

        // Example: ja okay true and nein okay false give a warning no-overlap checker plus an
        // error overlap checker.
        if (antragOkWennJa) {
            schlagChecks.addWarningChecker(factory.createQuerpruefungAukmGaNoOverlapChecker(gaFeldname, aukmCodes, jaText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(factory.createQuerpruefungAukmGaNoOverlapChecker(gaFeldname, aukmCodes, jaText, schwellwert));
        }

        if (antragOkWennNein) {
            schlagChecks.addWarningChecker(factory.createQuerpruefungAukmGaOverlapChecker(gaFeldname, aukmCodes, neinText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(factory.createQuerpruefungAukmGaOverlapChecker(gaFeldname, aukmCodes, neinText, schwellwert));
        }
    }
}
