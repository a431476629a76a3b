/*
 * Runs a startup integrity check on the PI data directory and picks one of two follow-ups: a
 * consistent backup when the check passes, or the checksum error handler when it fails. The whole
 * check is skipped while the application controller reports that a restart is needed. Because of
 * @Singleton, Guice keeps one instance of this initializer per injector.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.backup.ConsistentBackup;
import de.evvomex.invekos.asdigital.checksum.ChecksumErrorHandler;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;

import org.apache.log4j.Logger;

@Singleton
public class InitializerCheckSumTool implements Initializer {

	private final Logger logger = Logger.getLogger(InitializerCheckSumTool.class);

	private final CheckSumTool cst;
	private final SessionInfoContainer sessionInfoContainer;
	private final ConsistentBackup consistentBackup;
	private final ApplicationCloseRestartController applicationController;
	private final ChecksumErrorHandler checksumErrorHandler;

	@Inject
	public InitializerCheckSumTool(CheckSumTool cst, SessionInfoContainer sessionInfoContainer,	ApplicationCloseRestartController applicationController, 
			FileProvider fileProvider, ConsistentBackup consistentBackup,ChecksumErrorHandler checksumErrorHandler) {
		this.cst = cst;
		this.sessionInfoContainer = sessionInfoContainer;
		this.applicationController = applicationController;
		this.consistentBackup = consistentBackup;
		this.checksumErrorHandler = checksumErrorHandler;
	}

	/**
	 * Prüft ob alle Checksummen ok sind. Wenn ja konsistente Datensicherung erzeugen
	 */
	@Override
	public void initialize() throws Exception {

		// When a restart is pending, neither branch runs, so this start produces no backup and no
		// error handling.
		if (!applicationController.isRestartNeeded()) {

			// The directory comes from the session container's PI data path. Only the boolean
			// result is used: true leads to the backup, false to the error handler.
			boolean checksumsOk = cst.checkPIMessageDigests(new File(sessionInfoContainer.getPiDataDir()));
			if (checksumsOk) {
				logger.info("Checksummen bei Anwendungsstart geprüft - alle Checksummen ok!");
				// The backup is made only after a passing check, so it never follows a start whose
				// check failed.
				consistentBackup.createConsistentBackup();
			} else {
				logger.info("Checksummen bei Anwendungsstart geprüft - fehlerhafte Checksumme gefunden!");
				// Only a log line and this handler call follow a failed check; this class does
				// nothing more with the result.
				checksumErrorHandler.handleChecksumError();
			}
		}

	}
}
