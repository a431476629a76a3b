package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;

/**
 * Zum Erstellen des Paketnamens und -ordners fuer das zu verschickende
 * Modulpaket.
 */
public class AnwendungsbereichSendenPackage {

	private static String PACKAGENAME = "|typ|_pi|asid|_|zeitstempel|";
	private static String PACKAGESUFFIX = "";

	private String packageDir;

	protected SessionInfoContainer sessionInfoContainer;

	@Inject
	public AnwendungsbereichSendenPackage(SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}

	/**
	 * Initialiserung des Paketordners.
	 * @return Ergebnis der Paketerstellung
	 */
	public boolean initializePackage() {
		// Cleared first so that a path from an earlier initialization does not survive into the
		// new package.
		packageDir = "";
		return createNewPackage();
	}

	/**
	 * Setzt den Pfad des Modulpakets im Ordner zum Senden
	 */
	private boolean createNewPackage() {
		String versendeteModulPakete = sessionInfoContainer.getVersendeteModulPaketeDir();
		// The package folder lies directly below the directory for sent module packages from the
		// session info.
		packageDir = versendeteModulPakete+File.separator+getCurrentPackageName();
		return false;
	}

	private String getCurrentPackageName() {
		return null;
	}
}
