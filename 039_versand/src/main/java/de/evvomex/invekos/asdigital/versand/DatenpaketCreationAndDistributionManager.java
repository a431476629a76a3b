/*
 * Runs one create-and-send cycle. It resets the send results, then runs the pre-send actions in
 * two stages: first directly, then inside a progress dialog on the display thread. Only if both
 * succeed does DatenpaketCreator build the encrypted package. If the user then answers yes,
 * DatenpaketVersand sends it and the post-send actions run; if the user answers no, the package is
 * deleted. The field additionalActions carries the second stage's result from the dialog's worker
 * back to this method.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Steuert die Erstellung und das Versenden eines Datenpakets.
 *
 */
public class DatenpaketCreationAndDistributionManager {

	private DatenpaketCreator paketCreator;
	private Datenpaket paket;
	private DatenpaketVersand paketVersand;
	private MessageBoxCreator mbox;
	private AdditionalPaketVersandActionsExecutor actionsExecutor;
	private DatenpaketVersandInformation datenpaketVersandInformation;

	/**
	 * Assigned only inside the dialog's runnable and read right after
	 * doAdditionalActionsBeforeVersand; it starts false and is never reset between calls.
	 */
	private boolean additionalActions;

	private final Logger logger = Logger.getLogger(DatenpaketCreationAndDistributionManager.class);

	public DatenpaketCreationAndDistributionManager(
			@Assisted DatenpaketCreator paketCreator,
			@Assisted Datenpaket paket,
			DatenpaketVersand paketVersand,
			MessageBoxCreator mbox,
			@Assisted AdditionalPaketVersandActionsExecutor actionsExecutor,
			@Assisted DatenpaketVersandInformation datenpaketVersandInformation) {
		this.paketCreator = paketCreator;
		this.paket = paket;
		this.paketVersand = paketVersand;
		this.mbox = mbox;
		this.actionsExecutor = actionsExecutor;
		this.datenpaketVersandInformation = datenpaketVersandInformation;
	}

	/**
	 * Erstellt ein Datenpaket und versendet es nach Bestätigung durch den Benutzer.
	 */
	public void managePackageCreationAndDistribution(final String formatType, final String paketBezeichnung) {

		// The same information object later receives this run's bolId and error text, so earlier
		// results are cleared first.
		datenpaketVersandInformation.reset();

		// Zunaechst muessen alle zusaetzlichen Aktionen vor der Paketerstellung durchgefuehrt und geprueft werden. Erst dann kann das Paket zusammengestellt werden
		if(actionsExecutor.doAdditionalActionsBeforeVersandWithoutSync()) {
			// The dialog's run call returns only after the runnable finishes, so additionalActions
			// is set before the next line reads it.
			doAdditionalActionsBeforeVersand();
			// Nur wenn Aktionen vor der Paketerstellung erfolgreich waren, wird das Paket erstellt
			if(additionalActions) {
				logger.info("Alle zus\u00e4tzlichen Aktionen vor der Paketerstellung waren erfolgreich --> Erstelle jetzt das Paket...");

				// Returns true only if zipping and encryption both worked; on false the user is
				// asked nothing and no message is shown here.
				boolean packageCreationSuccessful = paketCreator.createDatenpaket();

				if(packageCreationSuccessful) {
					// Erst wenn sichergestellt ist, dass das Paket erstellt wurde, wird die Frage gestellt
					mbox.showYesNoQuestionDialog("Ihre Daten liegen nun zum Versand bereit. Wollen sie das Datenpaket wirklich senden?", "Daten senden?");
					if(mbox.isUserAnswerYes()) {

						paketVersand.sendDatenpaketToWebservice(paket, formatType, paketBezeichnung, datenpaketVersandInformation);

						actionsExecutor.doMandatoryAdditionalActionsAfterVersand();
						// Both post-send action sets run after the send call whatever bolId it
						// stored, including -1.
						actionsExecutor.doAdditionalActionsAfterVersand();

					} else {
						logger.info("Benutzer m\u00f6chte das erstellte Paket nicht versenden --> Paket wird wieder gel\u00f6scht!");
						// Only the encrypted file remains at this point, because the creator
						// already removed the zip and the folder after encryption succeeded.
						paketCreator.deleteCreatedPaket();
					}
				}
			} else {
				logger.info("Eine der zus\u00e4tzlichen Aktionen, die vor der Paketerstellung durchgef\u00fchrt wurden, war fehlerhaft! Daher kein Paketversand!");
				mbox.showErrorDialog("Ihre Daten konnten nicht versendet werden. \n"
						+ "Bitte versuchen Sie es erneut. \n"
						+ "\n"
						+ "Bei anhaltenden Problemen wenden Sie sich bitte an das Supportteam.",
						"Unerwarteter Fehler");
			}
		} else {
			// Unlike the second-stage failure, this branch shows the user no dialog and only
			// writes a log entry.
			logger.info("Die Ausf\u00fchrung von actionsExecutor.doAdditionalActionsBeforeVersandWithoutSync() ging schief!");
		}
	}

	/**
	 * Führt Aktionen durch, die vor dem Versand des zu erstellenden Pakets ausgeführt werden
	 */
	private void doAdditionalActionsBeforeVersand() {
		PlatformGIS.syncInDisplayThread(new Runnable() {
			@Override
			public void run() {
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try {
					// fork=true runs the work off the UI thread; cancelable=false gives the user
					// no way to stop it.
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
							monitor.beginTask("Paketerstellung wird durchgef\u00fchrt...", IProgressMonitor.UNKNOWN);
							additionalActions = actionsExecutor.doAdditionalActionsBeforeVersand();
							monitor.done();
						}
					});
				} catch (Exception e) {
					// Any failure of the dialog is only logged, so additionalActions keeps its
					// previous value.
					logger.error("Fehler beim Erstellen des Datenpakets!", e);
				}
			}
		});
	}
}
