package de.evvomex.invekos.asdigital.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.backup.BackupCreator;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Klasse bereitet das Löschen der Antragsdaten und den erneuten Download dieser vor.
 *
 */
public class AntragsdatenDeletionUtil {
    /** Logger. */
    private Logger logger = Logger.getLogger(AntragsdatenDeletionUtil.class);

    private MessageBoxCreator mbox;

    private SessionInfoContainer sessionInfoContainer;

    private ApplicationRestarter applicationRestarter;

    private BackupCreator backupCreator;

    private ApplicationManager applicationManager;

    private EditModeToggle editModeToggle;

    @Inject
    public AntragsdatenDeletionUtil(MessageBoxCreator mbox, SessionInfoContainer sessionInfoContainer,
	    ApplicationRestarter applicationRestarter, BackupCreator backupCreator,
	    ApplicationManager applicationManager, EditModeToggle editModeToggle) {

	this.mbox = mbox;
	this.sessionInfoContainer = sessionInfoContainer;
	this.applicationRestarter = applicationRestarter;
	this.backupCreator = backupCreator;
	this.applicationManager = applicationManager;
	this.editModeToggle = editModeToggle;
    }

    /**
     * Welcher Dialog wird dem Benutzer beim Start der ungewollten Aktion angezeigt. Dieser bekommt Sicherheitshinweis
     * bezüglich der hierdurch verlorengehenden Daten.
     *
     * @return true, der Benutzer hat den Vorgang bestätigt, false - der Benutzer hat abgebrochen.
     */
    public boolean showAntragsdatenDeletionWarning() {

	logger.info("Aufruf Funktion 'Antragsdaten erneut herunterladen...'");

	// Zeige Informationstext...
	logger.info("Anzeige Hinweistext...");
	String msg = "Sie haben die Funktion 'Antragsdaten erneut herunterladen' aufgerufen. Ihre aktuell vorhandenen und "
		+ "von Ihnen möglicherweise bearbeiteten Daten werden vollständig gelöscht und "
		+ "durch die neu heruntergeladenen intialen Daten ersetzt. \n\n" + "ALLE GEMACHTEN ÄNDERUNGEN GEHEN "
		+ "HIERBEI VERLOREN! \n\n" + "Wollen Sie diesen Vorgang ausführen?";

	// The answer is read from mbox after this dialog, so the dialog must be shown before
	// isUserAnswerOk is asked.
	mbox.showOkCancelDialog(msg, "Initialdaten erneut herunterladen");

	if (mbox.isUserAnswerOk()) {
	    logger.info("Der Benutzer hat auf 'OK' geklickt, die Benutzerdaten können somit gelöscht und neu heruntergeladen werden.");

	    return true;

	} else {
	    logger.info("Der Benutzer hat auf 'Abbrechen' geklickt. Es werden keine neuen Initialdaten herunterlgeladen, Prozess wird abgebrochen.");

	    // On cancel the user also gets a confirmation that nothing was changed, besides the false
	    // result.
	    mbox.showOKDialog("Der erneute Download der initialen Daten wird abgebrochen. Ihre bestehenden Daten bleiben erhalten.",
		    "Vorgang abgebrochen");

	    return false;
	}

    }

    /**
     * Alle benötigten Schritte, um erneut Antragsdaten zu laden. Diese Methode führt alle Vorbereitungen für das
     * Nachladen der Antragsdaten durch.
     *
     * @return true, Vorbereitung des erneuten Downloads war erfolgreich, false - ein Fehler ist aufgetreten.
     */
    private boolean prepareAntragsdatenDeletion() {

	// The backup is made before the delPi marker, so a failing backup leaves no marker behind. Any
	// exception from either step is logged, shown to the user and turned into false instead of
	// being propagated.
	try {
	    createDatensicherungWhenBearbeitungsmodusIsInactive();

	    createDelPiFile();

	    return true;

	} catch (Exception e) {

	    logger.error("Fehler beim erneuten Download der Initialdaten!", e);

	    String errMsg = "Ein Fehler ist aufgetreten. Der Download Ihrer initialen Daten konnte nicht "
		    + "gestartet werden. Der Vorgang wird abgebrochen. \n\n"
		    + "Bitte versuchen Sie es erneut. Bei anhaltenden Problemen wenden Sie sich bitte an den Support.";

	    mbox.showErrorDialog(errMsg, "Vorgang abgebrochen");

	    return false;
	}
    }

    /**
     * Bereitet das Löschen der Antragsdaten vor und führt anschließend den Neustart der Anwendung durch. Hierbei wird
     * zuerst die Datensicherung erstellt und die 'delPi'-Datei erzeugt.
     */
    public void prepareAntragsdatenDeletionWithRestart() {

	if (prepareAntragsdatenDeletion()) {
	    restartApplication();
	}
    }

    /**
     * Zeigt einen Hinweis an und bereitet das Löschen der Antragsdaten vor, führt aber KEINEN automatischen Neustart
     * der Anwendung durch.
     *
     * @return true, Vorbereitung des erneuten Downloads war erfolgreich, false - ein Fehler ist aufgetreten.
     */
    public boolean prepareAntragsdatenDeletionWithoutRestart() {

	// This text announces an automatic restart, but this method does not restart; the caller has
	// to do that.
	String msg = "!! A C H T U N G !! \n\n" + "Das soeben verarbeitete Updatepaket veranlasst das erneute Herunterladen "
		+ "Ihrer initialen Daten. \n" + "Ihre aktuell vorhandenen und von Ihnen möglicherweise bearbeiteten Daten "
		+ "werden vollständig gelöscht und durch die neu heruntergeladenen intialen Daten ersetzt. \n\n"
		+ "ALLE GEMACHTEN ÄNDERUNGEN GEHEN HIERBEI VERLOREN! \n\n"
		+ "Bitte geben Sie nach dem automatischen Neustart der Anwendung Ihr INITIALPASSWORT an!";

	mbox.showInfoDialog(msg);

	// The result of the preparation is passed on unchanged, so the caller can decide about the
	// restart.
	return prepareAntragsdatenDeletion();
    }

    /**
     * Führt den Neustart der Anwendung durch.
     */
    private void restartApplication() {

	logger.info("Anwendung neu starten...");

	String msg = "Die Anwendung wird nun neu gestartet. \n\n"
		+ "HINWEIS: Nach dem Neustart müssen Sie Ihr Initialpasswort angeben, NICHT das von Ihnen gewählte Passwort!";

	// The hint about the initial password is shown before the asynchronous restart starts.
	mbox.showOKDialog(msg, "Neustart nötig");

	applicationRestarter.restartAsync();

    }

    /**
     * Dokumentierung des Löschwunsches durch die Datei 'delPi' im PI-Datenverzeichnis.
     *
     * @throws Exception wenn die Datei nicht erzeugt werden kann
     */
    private void createDelPiFile() throws Exception {

	logger.info("Erzeugung 'delPi'-Datei..." );

	// The marker path is the PI data directory plus the separator plus "delPi". It is only created
	// here, never read.
	String delPiFileName = this.sessionInfoContainer.getPiDataDir() + java.io.File.separator + "delPi";
	File delPiFile = new File(delPiFileName);
	// If the file already exists, createNewFile just returns false, so repeated calls are
	// harmless. An IOException, for example for a missing directory, reaches
	// prepareAntragsdatenDeletion.
	delPiFile.createNewFile();
    }

    /*
     * Erzeugen einer Datensicherung; ein aktiver Bearbeitungsmodus wird vorher beendet.
     */
    private void createDatensicherungWhenBearbeitungsmodusIsInactive() {

	logger.info("Datensicherung erstellen...");

	// Edit mode is ended first so that the backup can include the current edits.
	if (applicationManager.isBearbeitungsmodusAktiv()) {
	    mbox.showOKDialog("Der Bearbeitungsmodus im FNN wird nun automatisch beendet.", "FNN-Bearbeitung noch aktiv");

	    // If ending edit mode fails, nothing is stopped; the backup below then holds the last
	    // saved data.
	    if (!editModeToggle.executeToggleEditCommand()) {
		logger.info("Bearbeitungsmodus im FNN konnte nicht beendet werden. Erstelle Datensicherung mit den zuletzt gespeicherten Daten!");
	    }
	}

	// The backup is always made, whether edit mode was active or not.
	backupCreator.createDatensicherung();

    }

}
