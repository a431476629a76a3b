package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.File;

/**
 * Klasse, welche sich um die Verwaltung von Prozessen im Bereich Stammdaten
 * kuemmert. Z.B. beim Wechseln der Ansicht koennen bestimmte Daten/Ressourcen
 * geschlossen oder geladen/geoeffnet werden.
 * 
 */
@Singleton
public class StammdatenManager {

	@Inject
	private static StammdatenManager instance;

	@Inject
	public StammdatenManager() {

	}

	public static StammdatenManager getInstance() {
		return instance;
	}

	/**
	 * Methode, welche beim Wechseln der Ansicht in das Modul Stammdaten bzw.
	 * aus dem Modul Stammdaten hinaus aufgerufen werden und als Folge
	 * bestimmte Daten/Ressourcen schliessen oder laden/oeffnen kann bzw. muss.
	 * 
	 * @param status
	 */
	public void manageStammdatenWhenSwitchingView(boolean status) {

	}

	/**
	 * Methode, welche beim Antragsversand den Namen des Stammdatenpakets (=Name
	 * der zu versendeten Datei) und die Existenz der Datei fuer den aktuellen
	 * Bereich Stammdaten sicherstellen muss.
	 * 
	 * @return
	 */
	public boolean schreibeFormularBeforeAntragsversand() {
		return false;
	}

	/**
	 * Liefert die File, in welcher die Stammdaten (im Klartext) gespeichert
	 * werden.
	 * 
	 * @return
	 */
	public File getStammdatenSaveFile() {
		return null;
	}

	/**
	 * Liefert die File, welche fuer die Profilverwaltung (ehemals
	 * Persoenliche(s) Profil/Antraege) gedacht ist.
	 * 
	 * @return
	 */
	public File getStammdatenProfilFile() {
		return null;
	}

	public boolean checkExistenceOfProfilFile() {
		return true;
	}
}
