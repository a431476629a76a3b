/*
 * Prepares the static configuration of Const from injected services, then starts it. The services
 * supply the web service config path, the request directories and the success and error texts.
 * Environment variables decide whether request sending is simulated against a local directory.
 * Every setter runs before c.init(), and the logged endpoints are read afterwards, so init sees
 * the complete configuration.
 */
package de.evvomex.invekos.asdigital.druck.util;

import com.google.inject.Inject;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * The InitializerAsDigitalClient
 */
public class InitializerAsDigitalClient implements Initializer {

	private IvkGISConfigFiles ivkGISConfigFiles;
	private SessionInfoContainer sic;
	private IvkGISFileManager ivkGISFileManager;

	private Logger logger = Logger.getLogger(InitializerAsDigitalClient.class);

	/**
	 * Constructor
	 */
	@Inject
	public InitializerAsDigitalClient(final IvkGISConfigFiles ivkGISConfigFiles,
	                                  final SessionInfoContainer sic,
	                                  final IvkGISFileManager ivkGISFileManager) {
		this.ivkGISConfigFiles = ivkGISConfigFiles;
		this.sic = sic;
		this.ivkGISFileManager = ivkGISFileManager;
	}
	/**
	 * @see de.evvomex.invekos.gisap.init.Initializer#initialize()
	 */
	@Override
	public void initialize() throws Exception {
		// An instance is needed only for the final init call; everything before it goes through
		// static setters of Const.
		Const c = new Const();

		// Angabe des Pfades der Konfigurationsdatei fuer WebService Server
		Const.setConfigFilePath(ivkGISConfigFiles.getWebServiceConfigPath());

		// Angabe der Verzeichnisse fuer die Antraege der Schlaege
		Const.setPiSpecificAntraegeDir(sic.getPiDataDir() + File.separator + "antraege_pi" + sic.getFilesystemId());
		// The desktop directory is derived from the session's application year, so the session
		// container must already hold that year when initialize runs.
		Const.setDesktopAntraegeDir(ivkGISFileManager.getDesktopPath(sic.getAntragsJahr()));

		// Erfolgs- und Fehlermeldungstext nach Versand Nettoantragsdaten
		Const.setSuccessMessage(Messages.SUCCESS_MESSAGE);
		Const.setErrorMessage(Messages.ERROR_MESSAGE);


		// Environment Variable USE_LOCAL_LAL_SERVER (=true) gesetzt, wird der Antragsversand an einen lokalen Server simuliert!
		String useLocalServerAntragsversand = System.getenv("USE_LOCAL_LAL_SERVER");
		// With the literal first, an unset variable (null) falls into the else branch, so real
		// sending is the default; only the exact lowercase "true" enables simulation, and "TRUE"
		// does not.
		if ("true".equals(useLocalServerAntragsversand)) {
			logger.info("ANTRAGSVERSAND WIRD SIMULIERT!!!");

			// Flag zum oeffnen eines lokalen BOL-Verzeichnisses (anstatt des echten Servers)
			Const.setUseFakeBOLdir(true);
			// If LOCAL_LAL_SERVER_DIRECTORY is unset, fakeDir is null; it is logged as 'null' and
			// passed to Const unchanged.
			String fakeDir = System.getenv("LOCAL_LAL_SERVER_DIRECTORY");
			logger.info("VERWENDE VERZEICHNIS '" + fakeDir + "' FÜR DEN SIMULIERTEN ANTRAGSVERSAND");
			Const.setFakeBOLdir(fakeDir);
		}

		else {
			logger.info("ECHTER ANTRAGSVERSAND WIRD AUSGEFÜHRT!");
			Const.setUseFakeBOLdir(false);
		}

		// Runs after all setters above, so it receives the config path, both directories, both
		// messages and the simulation settings.
		c.init();

		// The values below are read from Const after init, so the log shows the state init left
		// behind.
		logger.info("asDigitalClient initialisiert - gefundene Parameter für den Antragsversand: ");
		logger.info("wsdl-URL: " + Const.WS_CHECK_URL);
		logger.info("Druckquittung-URL: " + Const.WS_BOL_QUITTUNG_URL);
		logger.info("Rückmeldung bei erfolgreichem Antragsversand: " + Const.SUCCESS_MESSAGE_LAL);
	}
}
