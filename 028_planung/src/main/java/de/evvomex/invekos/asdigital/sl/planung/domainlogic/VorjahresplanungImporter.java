/*
 * Carries last year's planning into the current application layer in two passes. First, each
 * Antragsschlag that last year's planning marks as deleted is looked up through the
 * AntragsschlagMatcher and removed from the AntragsschlagStore. Then every retrieved
 * Vorjahres-Planungsschlag is copied onto its matched current Antragsschlag, added as a new one,
 * or recorded as not taken over. Both passes update one injected VorjahresplanungImportResult,
 * which importPlanung returns, and the list of Planungsschläge not taken over is written to disk
 * once, after the import loop.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.planung.commands.PlanungSimpleFeatureSourceInfoCreator;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagFromFeatureFactory;
import de.evvomex.invekos.gisap.features.SimpleFeatureSourceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public class VorjahresplanungImporter {

    private static final Logger logger = Logger.getLogger(VorjahresplanungImporter.class);

    private final AntragsschlagMatcher antragsschlagMatcher;
    private final AntragsschlagFromPlanungSetter antragsschlagFromPlanungSetter;
    private final PlanungSimpleFeatureSourceInfoCreator planungFeatureSourceCreator;
    private final PlanungsschlagFromFeatureFactory planungsschlagFactory;
    private final AntragsschlagStore antragsschlagStore;
    /**
     * Collects Planungsschläge that have no current counterpart; it is filled during the import
     * loop and persisted by storeToDisk after it.
     */
    private final NichtUebernommenePlanungsschlaege nichtUebernommenePlanungsschlaege;
    /**
     * Shared by both passes and returned as is; nothing here resets its counters, so a second
     * importPlanung call on the same instance adds to the earlier counts.
     */
    private final VorjahresplanungImportResult importResult;

    @Inject
    public VorjahresplanungImporter(AntragsschlagMatcher antragsschlagMatcher,
            AntragsschlagFromPlanungSetter antragsschlagFromPlanungSetter,
            PlanungSimpleFeatureSourceInfoCreator planungFeatureSourceCreator,
            PlanungsschlagFromFeatureFactory planungsschlagFactory, AntragsschlagStore antragsschlagStore,
            NichtUebernommenePlanungsschlaege nichtUebernommenePlanungsschlaege,
            VorjahresplanungImportResult importResult) {
        this.antragsschlagMatcher = antragsschlagMatcher;
        this.antragsschlagFromPlanungSetter = antragsschlagFromPlanungSetter;
        this.planungFeatureSourceCreator = planungFeatureSourceCreator;
        this.planungsschlagFactory = planungsschlagFactory;
        this.antragsschlagStore = antragsschlagStore;
        this.nichtUebernommenePlanungsschlaege = nichtUebernommenePlanungsschlaege;
        this.importResult = importResult;
    }

    /**
     * es werden die laut Vorjahresplanung gelöschten Schläge aus den aktuellen
     * Antragsschlägen entfernt. Anschließend werden die Schläge aus der
     * Vorjahresplanung in die Antragsebene eingefügt
     * 
     * @param vorjahresPlanungsschlaege
     * @throws IOException
     */
    public VorjahresplanungImportResult importPlanung(VorjahresPlanungsschlaege vorjahresPlanungsschlaege)
            throws IOException {
        logger.info("Importiere Vorjahresplanung");

        // Deletion runs first; an IOException here ends the method before any Planungsschlag is
        // imported.
        deleteLautPlanungNichtMehrBeantragteAntragsschlaege();
        importPlanungsschlaegeIntoAntragsebene(vorjahresPlanungsschlaege);

        logger.info("Import der Vorjahresplanung beendet.");
        return importResult;
    }

    

    private void importPlanungsschlaegeIntoAntragsebene(VorjahresPlanungsschlaege vorjahresPlanungsschlaege)
            throws IOException {
        Collection<Planungsschlag> vorjahresPlanungsschlaegeCollection = vorjahresPlanungsschlaege.getRetrievedVorjahresplanung();
        logger.info(vorjahresPlanungsschlaegeCollection.size() + " Schläge aus Vorjahresplanung sind in aktuellen Antrag einzufügen.");

        // Records Teilschläge already added as new Antragsschläge so the loop skips them when it
        // reaches them; the lookup goes by equals through ArrayList.contains and is linear in the
        // list size.
        Collection<Planungsschlag> schonHinzugefuegteTeilschlaege = new ArrayList<>();

        Iterator<Planungsschlag> it = vorjahresPlanungsschlaegeCollection.iterator();
        while (it.hasNext()) {
            Planungsschlag vorjahresPlanungsschlag = it.next();

            // Example: suppose A, B and C come back for one another from
            // retrieveAndereTeilschlaege and A is reached first and matched. A's planning goes
            // onto the match, B and C are added as new Antragsschläge and skipped here later,
            // giving ersetzt=1 and neu=2.
            if (schonHinzugefuegteTeilschlaege.contains(vorjahresPlanungsschlag)) {
                logger.debug("Schon als Teilschlag verarbeitet: " + vorjahresPlanungsschlag);
                continue;
            }
            
            logger.debug("Verarbeite Vorjahresplanungsschlag " + vorjahresPlanungsschlag);

            // A Planungsschlag not derived from an Antragsschlag needs no match and always becomes
            // a new Antragsschlag.
            if (vorjahresPlanungsschlag.isNichtAusAntragsschlagEntstanden()) {
                logger.debug("Planungsschlag ist im Vorjahr nicht aus Antragsschlag entstanden --> füge neuen Antragsschlag ein");
                addNewAntragsschlagFor(vorjahresPlanungsschlag);
                importResult.incNeueAntragsschlaege();
            } else {
                // Fetched before matching but used only on a match; without a match the other
                // Teilschläge are not marked, so each one is handled on its own when the loop
                // reaches it.
                Collection<Planungsschlag> andereTeilschlaege = vorjahresPlanungsschlaege
                        .retrieveAndereTeilschlaege(vorjahresPlanungsschlag);

                // es muss einen aktuellen Antragsschlag geben, mit dem der
                // Planungsschlag korrespondiert; auf diesen wird die Planung übertragen,
                // die übrigen Teilschläge werden als neue Antragsschläge eingefügt
                SchlagSLLandwirt antragsschlag = antragsschlagMatcher.findMatchFor(vorjahresPlanungsschlag);

                // A null match means no current Antragsschlag corresponds, so the Planungsschlag
                // is counted and listed as not transferable instead of being added.
                if (antragsschlag != null) {
                    importResult.incErsetzteAntragsschlaege();
                    antragsschlagFromPlanungSetter.copyPlanungTo(antragsschlag, vorjahresPlanungsschlag);
                    for (Planungsschlag teilPlanungsschlag : andereTeilschlaege) {
                        addNewAntragsschlagFor(teilPlanungsschlag);
                        schonHinzugefuegteTeilschlaege.add(teilPlanungsschlag);
                        importResult.incNeueAntragsschlaege();
                    }
                } else {
                    importResult.incNichtUebernehmbarePlanungsschlaege();
                    logger.info("Vorjahresplanungsschlag nicht übernommen, da kein korrespondierender Antragsschlag dieses Jahr existiert: " + vorjahresPlanungsschlag);
                    nichtUebernommenePlanungsschlaege.add(vorjahresPlanungsschlag);
                }
            }
        }
        // Called once after the loop, also when nothing was collected.
        nichtUebernommenePlanungsschlaege.storeToDisk();
        logger.info("Statistik Übernahme Vorjahresplanungsschläge: automatisch übernommen="
                + importResult.getErsetzteAntragsschlaegeCount() + " nicht übernehmbar="
                + importResult.getNichtUebernehmbarePlanungsschlaegeCount() + " neu hinzugefügt="
                + importResult.getNeueAntragsschlaegeCount());
    }

    
    /**
     * Public so callers can add a single Planungsschlag. It builds the new Antragsschlag from the
     * planning, adds it to the store and returns it. It touches no counter, so callers inside this
     * class increment importResult themselves.
     */
    public SchlagSLLandwirt addNewAntragsschlagFor(Planungsschlag vorjahresPlanungsschlag) throws IOException {
        SchlagSLLandwirt neuerAntragsschlag = antragsschlagFromPlanungSetter
                .initializeNewSchlagFromPlanung(vorjahresPlanungsschlag);
        antragsschlagStore.addToStore(neuerAntragsschlag);
        return neuerAntragsschlag;
    }

    /**
     * hierbei werden die laut Vorjahresplanung gelöschten Antragsschläge
     * gelesen; der jeweils korrespondierende aktuelle Antragsschlag wird über
     * den {@link AntragsschlagMatcher} ermittelt und aus dem Store gelöscht
     * 
     * @throws IOException
     */
    private void deleteLautPlanungNichtMehrBeantragteAntragsschlaege() throws IOException {
        // Reads the Vorjahr store of Antragsschläge deleted in the planning layer; all of its
        // features are loaded into one collection before the loop.
        SimpleFeatureSourceInfo deletedAntragsschlaegeFeatureSourceInfo = planungFeatureSourceCreator
                .createDeletedAntragsschlaegeInPlanungsebeneStoreInfoVorjahr();

        Collection<SimpleFeature> allDeletedAntragsschlagFeatures = deletedAntragsschlaegeFeatureSourceInfo
                .getAllFeatures();
        logger.info(allDeletedAntragsschlagFeatures.size() + " laut Vorjahresplanung zu löschenden Antragsschläge");
        
        for (SimpleFeature deletedAntragsschlagInPlanungFeature : allDeletedAntragsschlagFeatures) {
            // Wraps the feature as a Planungsschlag through createNonPromotingSchlag so it can go
            // to the same matcher the import uses.
            Planungsschlag deletedAntragsschlagInPlanungVorjahr = planungsschlagFactory
                    .createNonPromotingSchlag(deletedAntragsschlagInPlanungFeature);
            logger.debug("Laut Vorjahresplanung zu löschender Schlag: " + deletedAntragsschlagInPlanungVorjahr);
            SchlagSLLandwirt korrespondierenderAntragsschlag = antragsschlagMatcher.findMatchFor(deletedAntragsschlagInPlanungVorjahr);
            // A missing counterpart is only logged; it neither fails the method nor changes any
            // counter.
            if (korrespondierenderAntragsschlag != null) {
                logger.debug("Lösche in aktueller Antraggschlagebene " + korrespondierenderAntragsschlag);
                antragsschlagStore.deleteFromStore(korrespondierenderAntragsschlag);
                importResult.incGeloeschteAntragsschlaege();
            } else {
                logger.info("Laut Vorjahresplanung zu löschener Antragsschlag existiert nicht.");
            }
        }

        logger.info("Behandlung der laut Vorjahresplanung zu löschenden Antragsschläge ist beendet.");
    }

}
