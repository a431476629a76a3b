/*
 * Offers, during an application phase, to take last year's planned Schläge over into the current
 * application year, and imports them if the user agrees. initialize() first checks the phase and
 * whether the takeover is already recorded. It then loads the previous-year planning and asks a
 * yes/no question only if such planning exists. After that it imports the planning, commits, shows
 * the import statistics and finally sets the marker. Because the marker is written last, it is set
 * only if the import, commit and dialog all finish without an exception.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresPlanungsschlaege;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresplanungImportResult;
import de.evvomex.invekos.asdigital.sl.planung.domainlogic.VorjahresplanungImporter;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.VorjahresplanungUebernommenMarkerfile;
import de.evvomex.invekos.gisap.commands.edit.CommitCommandExecutor;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

public class InitializerUebernahmePlanungVorjahr implements Initializer {

    private final VorjahresPlanungsschlaege vorjahresPlanungsschlaege;
    private final VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile;
    private final VorjahresplanungImporter vorjahresplanungImporter;
    private final MessageBoxCreator messageBoxCreator;
    private final CommitCommandExecutor commitCommandExecutor;
    private final Antragsphasen antragsphasen;

    @Inject
    public InitializerUebernahmePlanungVorjahr(VorjahresPlanungsschlaege vorjahresPlanungsschlaege,
                                               VorjahresplanungUebernommenMarkerfile planungUebernommenMarkerfile,
                                               VorjahresplanungImporter vorjahresplanungImporter,
                                               Antragsphasen antragsphasen,
                                               MessageBoxCreator messageBoxCreator,
                                               CommitCommandExecutor commitCommandExecutor) {
        this.vorjahresPlanungsschlaege = vorjahresPlanungsschlaege;
        this.planungUebernommenMarkerfile = planungUebernommenMarkerfile;
        this.vorjahresplanungImporter = vorjahresplanungImporter;
        this.antragsphasen = antragsphasen;
        this.messageBoxCreator = messageBoxCreator;
        this.commitCommandExecutor = commitCommandExecutor;
    }


    @Override
    public void initialize() throws Exception {
        // If it is not an application phase, or the takeover is already recorded, nothing is
        // loaded and the user is not asked.
        if (this.antragsphasen.isAntragsphase() && (!this.planungUebernommenMarkerfile.isVorjahresplanungSchonUebernommen())) {
            // Loads into the same object that existsVorjahresPlanung() then queries and that
            // importPlanung() receives, so this call must come first.
            this.vorjahresPlanungsschlaege.retrieveVorjahresplanung();
            // Because of short-circuit evaluation, the dialog appears only when previous-year
            // planning exists. If the user answers No, nothing is imported and the marker is not
            // written.
            if (this.vorjahresPlanungsschlaege.existsVorjahresPlanung() && userWillPlanungUebernehmen()) {
                VorjahresplanungImportResult importResult = this.vorjahresplanungImporter.importPlanung(this.vorjahresPlanungsschlaege);
                // Commit is switched on and run right after the import, so the imported Schläge
                // are committed before the user sees the result dialog.
                this.commitCommandExecutor.shouldCommit(true);
                this.commitCommandExecutor.commit();
                // The message tells the user that the takeover can be undone with "FNN-Daten
                // zurücksetzen" and how to recognise taken-over Schläge, and it ends with the
                // import statistics.
                this.messageBoxCreator.showInfoDialog("Die Vorjahresplanung wurde übernommen."
                        + "\nSie kann bei Bedarf durch Aufruf von \"FNN-Daten zurücksetzen\" wieder verworfen werden."
                        +"\nIm FNN können aus der Vorjahresplanung übernommene Schläge in der Tabelle unter Reiter ' Schlagerfassung' am Inhalt der Spalte 'Erläuterung' erkannt werden."
                        + "\n\nErgebnis der Übernahme:\n\n"
                        + importResult.getStatistik());
                // Reached only after the import, commit and info dialog. If any earlier step
                // throws, the exception leaves initialize() and the marker stays unset.
                this.planungUebernommenMarkerfile.markVorjahresplanungAlsUebernommen();
            }
        }
    }

    /**
     * The dialog does not return the answer. The answer is read afterwards from the same
     * MessageBoxCreator, so the show call must come before isUserAnswerYes().
     */
    private boolean userWillPlanungUebernehmen() {
        this.messageBoxCreator.showYesNoQuestionDialog("Sollen die im vergangenen Jahr geplanten Schläge in das laufende Antragsjahr übernommen werden?\n"
                + "Beachten Sie, dass dadurch Schläge des aktuellen Antrags durch ihre korrespondierende Vorjahresplanung ersetzt werden.", "Vorjahresplanung übernehmen?");
        return this.messageBoxCreator.isUserAnswerYes();
    }
}
