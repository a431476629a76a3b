/*
 * Handles rows that name a Kulturgruppe, a Kulisse and non-empty subcodes. After writing a GA
 * plausibility message listing all three onto the row, it builds the subcode-aware no-overlap
 * checker with the ja text and the overlap checker with the nein text. Without a dynamic GA field
 * both checkers are always added, as a warning or an error according to the okay flags. With one,
 * the GA state at creation time decides which checkers exist at all, and each checker created is
 * also registered as dynamic.
 */
package de.evvomex.invekos.asdigital.querpruefungen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Dieser Creator erzeugt Querpruefungen für eine Kombination von
 * Kulturgruppe, Kulisse und Subcode-Angabe.
 */
public class KulturgruppenKulissenSubcodeQuerpruefungenCreator implements QuerpruefungenFnnCreator {

    private QuerpruefungValidator querpruefungValidator;
    private QuerpruefungCheckerFactory factory;
    // used to create the plausi text for the GA fields
    private String plausiMsg;
    /**
     * Answers whether a given GA field is filled at the moment the checkers are created.
     */
    private GAInfo gaInfo;

    @Inject
    public KulturgruppenKulissenSubcodeQuerpruefungenCreator(QuerpruefungValidator querpruefungValidator,
            QuerpruefungCheckerFactory factory, GAInfo gaInfo) {
        this.querpruefungValidator = querpruefungValidator;
        this.factory = factory;
        this.gaInfo = gaInfo;
    }

    @Override
    public boolean isAppropriate(Querpruefung querpruefung) {
        String kulisse = querpruefung.getKulisse();
        String ktg = querpruefung.getKulturgruppe();
        String subcodes = querpruefung.getSubCodes();

        // Accepts exactly those rows with non-empty subcodes that the Kulturgruppe/Kulisse creator
        // without subcodes rejects.
        if (subcodes != null && !subcodes.isEmpty() && kulisse != null && ktg != null && !ktg.isEmpty() && !kulisse.isEmpty()) {
            // plausi: prüfe Antragsdaten im FNN an Kt- und Kulisse-Spalte mit Angaben im GA
            return true;
        }
        return false;
    }

    @Override
    public void createQuerpruefungen(Querpruefung querpruefung, DomainObjectCheckCategory<ISchlag> schlagChecks) {
        String kulisse = querpruefung.getKulisse();
        String ktg = querpruefung.getKulturgruppe();
        String subcodes = querpruefung.getSubCodes();
        boolean antragOkWennJa = querpruefung.isAntragOkayWennJa();
        boolean antragOkWennNein = querpruefung.isAntragOkayWennNein();
        String jaText = querpruefung.getJaText();
        String neinText = querpruefung.getNeinText();
        String gaFeldname = querpruefung.getFeldname();
        Double schwellwert = querpruefung.getSchwellwert();
        String dynamicGaFeld = querpruefung.getDynamicGaFeld();
        // Evaluated before the null test on the dynamic field, though it is only used in that
        // test's else branch.
        boolean isDynamicGaFeldGefuellt = gaInfo.istFeldGefuelltInGA(dynamicGaFeld);

        // prepare plausi text for GA
        plausiMsg = "Für die Kulturgruppe '" + ktg + "', Kulisse '" + kulisse + "' und Subcodes '" + subcodes + "' haben Sie im FNN und GA abweichende Angaben gemacht. Bitte korrigieren.";
        querpruefung.setGaPlausiText(plausiMsg);

        // Example: ja okay true and nein okay false give a warning no-overlap checker and an error
        // overlap checker here.
        if (dynamicGaFeld == null) {
            if (antragOkWennJa) {
                schlagChecks.addWarningChecker(
                        factory.createKulissenKtgSubcodesNoOverlapChecker(
                        gaFeldname, ktg, kulisse, subcodes, jaText, schwellwert));
            } else {
                schlagChecks.addErrorChecker(
                        factory.createKulissenKtgSubcodesNoOverlapChecker(
                        gaFeldname, ktg, kulisse, subcodes, jaText, schwellwert));
            }

            if (antragOkWennNein) {
                schlagChecks.addWarningChecker(
                        factory.createKulissenKtgSubcodesOverlapChecker(
                        gaFeldname, ktg, kulisse, subcodes, neinText, schwellwert));
            } else {
                schlagChecks.addErrorChecker(
                        factory.createKulissenKtgSubcodesOverlapChecker(
                        gaFeldname, ktg, kulisse, subcodes, neinText, schwellwert));
            }
        } else {
            // Filled dynamic field: only checkers whose okay flag is true are created, as
            // warnings, so with both flags false nothing is added. The same instance goes into the
            // warning list and the dynamic list.
            if (isDynamicGaFeldGefuellt) {
                if (antragOkWennJa) {
                    QuerpruefungenKulissenKtgSubcodesNoOverlapChecker checker = factory.createKulissenKtgSubcodesNoOverlapChecker(gaFeldname, ktg, kulisse, subcodes, jaText, schwellwert);
                    schlagChecks.addWarningChecker(checker);
                    schlagChecks.addDynamicChecker(checker);
                }

                if (antragOkWennNein) {
                    QuerpruefungenKulissenKtgSubcodesOverlapChecker checker = factory.createKulissenKtgSubcodesOverlapChecker(gaFeldname, ktg, kulisse, subcodes, neinText, schwellwert);
                    schlagChecks.addWarningChecker(checker);
                    schlagChecks.addDynamicChecker(checker);
                }
            } else {
                // Unfilled dynamic field: only checkers whose okay flag is false are created, as
                // errors, and again also as dynamic. With ja okay true and nein okay false, only
                // the error overlap checker is added here, while a filled field would yield only
                // the warning no-overlap checker.
                if (!antragOkWennJa) {
                    QuerpruefungenKulissenKtgSubcodesNoOverlapChecker checker = factory.createKulissenKtgSubcodesNoOverlapChecker(gaFeldname, ktg, kulisse, subcodes, jaText, schwellwert);
                    schlagChecks.addErrorChecker(checker);
                    schlagChecks.addDynamicChecker(checker);
                }

                if (!antragOkWennNein) {
                    QuerpruefungenKulissenKtgSubcodesOverlapChecker checker = factory.createKulissenKtgSubcodesOverlapChecker(gaFeldname, ktg, kulisse, subcodes, neinText, schwellwert);
                    schlagChecks.addErrorChecker(checker);
                    schlagChecks.addDynamicChecker(checker);
                }
            }
        }

    }

}
