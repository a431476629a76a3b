package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.annotations.DefaultInstance;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.swt.widgets.Shell;

/**
 * Factory-Klasse für die für das Datenpaket-Versand benötigten Datenobjekte, die mit aktuellen Informationen
 * abhängig von der Anwendung bzw. vom Anwendungsbereich gefüllt werden.
 *
 */
@Singleton
public class DatenpaketVersandFactory {

	/**
	 * This singleton shares the same mbox and paketVersand with every manager it creates.
	 */
	private MessageBoxCreator mbox;
	private DatenpaketVersand paketVersand;

	private AdditionalPaketVersandActionContainer generalActions;

	@Inject
	public DatenpaketVersandFactory(MessageBoxCreator mbox, DatenpaketVersand paketVersand, @DefaultInstance AdditionalPaketVersandActionContainer generalActions) {
		this.mbox = mbox;
		this.paketVersand = paketVersand;
		this.generalActions = generalActions;
	}

	/**
	 * Instanziiert einen neuen DatenpaketCreationAndDistributionManager mit dem jeweils mitgelieferten DatenpaketCreator.
	 * Über diesen Manager kann das Datenpaket erstellt und versendet werden.
	 *
	 * @param packageCreator: für die jeweilige Anwendung konkrete Instanz eines DatenpaketCreator
	 * @param paket: Instanz für das Paket, wird vom DatenpaketCreator verwendet
	 * @param specificActions: AdditionalPaketVersandActions, die spezifisch für die jeweilige Anwendung bzw. Anwendungsbereich sind
	 * @param datenpaketVersandInformation: nimmt die Ergebnisse des Paketversands auf
	 * @return DatenpaketCreationAndDistributionManager
	 */
	public DatenpaketCreationAndDistributionManager createPackageCreationAndDistributionManager(@Assisted DatenpaketCreator packageCreator, @Assisted Datenpaket paket, @Assisted AdditionalPaketVersandActionContainer specificActions, @Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
		// The executor combines the specific actions passed in with the shared general actions.
		AdditionalPaketVersandActionsExecutor actionsExecutor = createAdditionalPaketVersandActionsExecutor(specificActions);
		// Built with new, so each call returns a separate manager with its own state.
		return new DatenpaketCreationAndDistributionManager(packageCreator, paket, paketVersand, mbox, actionsExecutor, datenpaketVersandInformation);
	}

	/**
	 * Instanziiert einen AdditionalPaketVersandActionsExecutor für die spezifischen und generellen
	 * (vor und nach Versand) Aktionen.
	 *
	 * @param specificActions: Enthält die vor und nach dem Paketversand für die entsprechende Anwendung bzw. den entsprechenden Anwendungsbereich notwendigen Aktionen.
	 * @return AdditionalPaketVersandActionsExecutor Executor für spezifische und generische Aktionen
	 */
	public AdditionalPaketVersandActionsExecutor createAdditionalPaketVersandActionsExecutor(AdditionalPaketVersandActionContainer specificActions) {
		return new AdditionalPaketVersandActionsExecutor(specificActions, generalActions);
	}

	/**
	 * Instanziiert einen SendebestaetigungDialog
	 *
	 * @param datenpaketVersandInformation: DatenpaketVersandInformation, mit dem Ergebnis des Paketversands
	 * @return SendebestaetigungDialog zum Anzeigen in der GUI
	 */
	private SendebestaetigungDialog createSendebestaetigungDialog(@Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
		// Each call opens a new top-level Shell for the dialog.
		return new SendebestaetigungDialog(new Shell(), datenpaketVersandInformation);
	}

	/**
	 * Instanziiert einen DatenpaketVersandInformationSaver, über welchen die Sendebestaetigung gespeichert werden kann
	 *
	 * @param datenpaketVersandInformation: DatenpaketVersandInformation, mit dem Ergebnis des Paketversands
	 * @return DatenpaketVersandInformationSaver, zum Speichern der Sendebestaetigung
	 */
	private DatenpaketVersandInformationSaver createDatenpaketVersandInformationSaver(@Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
		return new DatenpaketVersandInformationSaver(datenpaketVersandInformation);
	}

	/**
	 * Instanziiert eine neue Instanz der ShowAndSaveSendebestaetigungAction
	 *
	 * @param datenpaketVersandInformation: DatenpaketVersandInformation, mit dem Ergebnis des Paketversands
	 * @return ShowAndSaveSendebestaetigungAction
	 */
	public ShowAndSaveSendebestaetigungAction createShowAndSaveSendebestaetigungAction(@Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
		// The dialog, the saver and the action all get the same information object, so the saver
		// stores exactly what the dialog shows.
		return new ShowAndSaveSendebestaetigungAction(createSendebestaetigungDialog(datenpaketVersandInformation), createDatenpaketVersandInformationSaver(datenpaketVersandInformation), datenpaketVersandInformation);
	}

}
