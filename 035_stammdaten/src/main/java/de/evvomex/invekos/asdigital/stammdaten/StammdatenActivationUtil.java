package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

/**
 * Hilfsklasse, mit welcher festgestellt werden kann, ob das Modul Stammdaten
 * aktiviert werden kann. Das Stammdatenmodul wird erst ab einem gewissen
 * Antragsjahr verfuegbar sein.
 * 
 */
@Singleton
public class StammdatenActivationUtil {

	private SessionInfoContainer sessionInfoContainer;
	private MessageBoxCreator mbox;

	// Erstes Antragsjahr, ab dem das Stammdatenmodul verfuegbar ist
	private static final int antragsjahrGrenze = 2021;

	/**
	 * Guice fills this static field only through static injection. Until that has run, getInstance
	 * returns null.
	 */
	@Inject
	public static StammdatenActivationUtil instance;

	/**
	 * Standard-Konstruktor
	 */
	@Inject
	public StammdatenActivationUtil(SessionInfoContainer sessionInfoContainer, MessageBoxCreator mbox) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.mbox = mbox;
	}

	public static StammdatenActivationUtil getInstance() {
		return instance;
	}

	/**
	 * True, wenn das Modul Stammdaten das gewaelte Antragsjahr verwenden darf.
	 * 
	 * @return
	 */
	public boolean isStammdatenActivationAllowed() {
		boolean granted = false;

		int antragsjahr = sessionInfoContainer.getAntragsJahr();

		// The bound is inclusive. Antragsjahr 2021 is allowed and 2020 is not.
		if (antragsjahr >= antragsjahrGrenze)
			granted = true;

		return granted;
	}

	/**
	 * Zeigt einen Hinweis, dass das Modul Stammdaten erst ab dem Antragsjahr
	 * 2021 zur Verfuegunt stehen wird!
	 */
	public void showHinweis() {
		// The text repeats the year 2021 literally, so it must change together with
		// antragsjahrGrenze.
		String message = "Das Stammdatenmodul wird erst ab der Antragskampagne 2021 zur Verfügung stehen! Für die Antragsjahre vor 2021 können Sie Ihre Stammdaten weiterhin im Bereich 'Gemeinsamer Antrag' aufrufen und bearbeiten.";
		mbox.showOKDialog(message, "Bereich nicht verfügbar!");

		// Plausistatus dauerhaft auf OK setzen, damit die (nicht
		// durchzufuehrende) Konsistenzpruefung der (Stammdaten-)Domaene
		// keinen Einfluss mehr hat
		StammdatenPlausistatus.getInstance().forceStatusAlwaysOK();
	}
}
