/*
 * Handles Querpruefung rows that name both a Kulturgruppe and a Kulisse but no subcodes. It writes
 * a GA plausibility message onto the row, naming either the Kulturgruppe alone or the display name
 * of the layer found for the Kulisse. It then adds a no-overlap checker with the ja text and an
 * overlap checker with the nein text to the Schlag checks. The okay flags decide, per checker,
 * whether it is a warning or an error.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.layer.LayerManager;

/**
 * Dieser Creator erzeugt die Querpruefungen für eine Kombination von
 * Kulturgruppe und Kulisse.
 */
public class KulturgruppenKulissenQuerpruefungenCreator implements QuerpruefungenFnnCreator {

    // used to create the plausi text for the GA fields
    private String plausiMsg;

    private QuerpruefungCheckerFactory factory;
    private LayerManager layerManager;
    /**
     * Decides whether a Kulisse counts as undefined, and maps a defined one to the ID used for the
     * layer lookup.
     */
    private QuerpruefungValidator querpruefungValidator;

    @Inject
    public KulturgruppenKulissenQuerpruefungenCreator(QuerpruefungCheckerFactory factory, LayerManager layerManager,
            QuerpruefungValidator querpruefungValidator) {
        this.factory = factory;
        this.layerManager = layerManager;
        this.querpruefungValidator = querpruefungValidator;
    }

    @Override
    public boolean isAppropriate(Querpruefung querpruefung) {
        String kulisse = querpruefung.getKulisse();
        String ktg = querpruefung.getKulturgruppe();
        String subcodes = querpruefung.getSubCodes();
        // Null and empty subcodes both count as absent. This is the exact complement of the
        // subcode test in KulturgruppenKulissenSubcodeQuerpruefungenCreator, whose other
        // conditions are identical, so at most one of the two accepts a row.
        boolean noSubcodes = (subcodes == null || subcodes.isEmpty());

        // The null checks come before isEmpty, so neither isEmpty call is made on null.
        if (noSubcodes && kulisse != null && ktg != null && !ktg.isEmpty() && !kulisse.isEmpty()) {
            // plausi: prüfe Antragsdaten im FNN an Kt- und Kulisse-Spalte mit Angaben im GA
            return true;
        }
        return false;
    }

    @Override
    public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {
        String kulisse = querpruefung.getKulisse();
        String ktg = querpruefung.getKulturgruppe();
        boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
        boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();
        String jaText = querpruefung.getJaText();
        String neinText = querpruefung.getNeinText();
        String gaFeldname = querpruefung.getFeldname();
        Double schwellwert = querpruefung.getSchwellwert();

        // prepare plausi text for GA
        if (querpruefungValidator.isKulisseUndefined(kulisse)) {
            plausiMsg = "Für die Kulturgruppe '" + ktg + "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren!";
        } else {
            String kulisseName = querpruefungValidator.getKulissenName(kulisse);
            // Requires a layer registered under the mapped name, since the lookup result is used
            // without a null check.
            String layerName = layerManager.getLayerByID(kulisseName).getName();
            plausiMsg = "Für den Antrag auf '" + layerName + "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren!";
        }
        querpruefung.setGaPlausiText(plausiMsg);

        // The ja text goes to the no-overlap checker and the nein text to the overlap checker, as
        // in the Anlagen and AUKM creators.
        if (antragOkWennJa) {
            schlagChecks.addWarningChecker(
                    factory.createQuerpruefungNoOverlapChecker(
                    gaFeldname, ktg, kulisse, jaText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(
                    factory.createQuerpruefungNoOverlapChecker(
                    gaFeldname, ktg, kulisse, jaText, schwellwert));
        }

        if (antragOkWennNein) {
            schlagChecks.addWarningChecker(
                    factory.createQuerpruefungOverlapChecker(
                    gaFeldname, ktg, kulisse, neinText, schwellwert));
        } else {
            schlagChecks.addErrorChecker(
                    factory.createQuerpruefungOverlapChecker(
                    gaFeldname, ktg, kulisse, neinText, schwellwert));
        }
    }

}
