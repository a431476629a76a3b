package de.evvomex.invekos.asdigital.ifk.actions;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;

/**
 * Action-Klasse, die zum Resetten der Cirali dient.
 *
 */
@Singleton
public class ResetCiraliAction {
	/**
	 * Set by static injection from IfkActionsGuiceModule; null until then.
	 */
	@Inject
	static ResetCiraliAction instance;

	// dependencies:
	protected MessageBoxCreator mbox;
	protected PreShutdownUtil preShutdownUtil;
	private ApplicationRestarter applicationRestarter;
	private GaPlausistatus gaPlausistatus;

	private Logger logger = Logger.getLogger(ResetCiraliAction.class);

	@Inject
	/**
	 *  Konstruktor
	 *  
	 * @param mbox
	 * @param preShutdownUtil
	 * @param applicationRestarter
	 * @param gaPlausistatus
	 */
	public ResetCiraliAction(
			MessageBoxCreator mbox,
			PreShutdownUtil preShutdownUtil,
			ApplicationRestarter applicationRestarter,
			GaPlausistatus gaPlausistatus
			) {
		this.mbox = mbox;
		this.preShutdownUtil = preShutdownUtil;
		this.applicationRestarter = applicationRestarter;
		this.gaPlausistatus = gaPlausistatus;
	}

	/**
	 * liefert die statisch erzeugte Instanz der Klasse zurück
	 * 
	 * @return
	 */
	public static final ResetCiraliAction getInstance() {
		// ResetGACommand and ResetSDCommand call methods on this result directly, so injection
		// must happen before either command runs.
		return instance;
	}

	/**
	 * Setzt den GA zurück (nach Sicherheitsabfrage)
	 */
	public void resetGA() {
		String msg = "Um den GA zurücksetzen zu können, muss die Anwendung neu gestartet werden. Wenn Sie auf 'OK' drücken wird die Anwendung neu gestartet. Wenn Sie auf 'Abbrechen' drücken wird der Vorgang abgebrochen.";

		mbox.showOkCancelDialog(msg, "GA zurücksetzen");

		// Cancel ends the action before any state changes: no status is written and no restart
		// happens.
		if (mbox.isUserAnswerCancel()) {
			logger.info("Der Anwender hat auf 'Abbrechen' gedrückt --> Vorgang wird abgebrochen.");
			return;
		}
		// ab hier: Der Anwender hat auf 'OK' gedrückt
		logger.info("Der Anwender hat auf 'OK' gedrückt --> die Anwendung wird neu gestartet");
		
		// auf 'nicht-plausibel' setzen.
		gaPlausistatus.setCurrentStatus(false);
		// The non-plausible status is written to file before the reset, so it is stored before the
		// application restarts.
		gaPlausistatus.writeStatusToFile();
		
		// Keep this order: write the status, then reset the GA, then restart. The restart comes
		// last so both earlier steps finish first.
		preShutdownUtil.resetGa();
		
        // anschließend noch schnell restarten
		restartNow();
	}
		
	/**
	 * Zurücksetzen der Stammdaten; derzeit ohne Funktion.
	 */
	public void resetSD() {
		// nicht weiter implementiert
	}

	/**
	 * nachdem 'OK' gedrückt wurde: neu starten und zwar gleich!
	 */
	protected void restartNow() {
        // warten, bis der Anwender 'OK' bestätigt hat
        while (!mbox.isUserAnswerOk()) { }

        applicationRestarter.restartAsync();
	}
}
