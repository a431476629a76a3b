/*
 * Adds the injected AutomaticLogsBackupOnShutdown to ApplicationShutdownListeners at
 * initialization time; nothing else is stored or scheduled.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.logsbackup.AutomaticLogsBackupOnShutdown;
import de.evvomex.invekos.gisap.ApplicationShutdownListeners;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Registriert die Sicherung des logs-Ordners beim Herunterfahren der Anwendung.
 *
 */
public class InitializerAutomaticLogsBackupOnShutdown implements Initializer {

	private AutomaticLogsBackupOnShutdown automaticLogsBackupOnShutdown;
	private ApplicationShutdownListeners applicationShutdownListeners;

	@Inject
	public InitializerAutomaticLogsBackupOnShutdown(AutomaticLogsBackupOnShutdown automaticLogsBackupOnShutdown,ApplicationShutdownListeners applicationShutdownListeners) {
		this.automaticLogsBackupOnShutdown = automaticLogsBackupOnShutdown;
		this.applicationShutdownListeners = applicationShutdownListeners;
	}

	@Override
	public void initialize() throws Exception {
		// The listener is absent until this initializer runs. Its executor is set by
		// InitializerAutomaticLogsBackup, not by this class.
		applicationShutdownListeners.addListener(automaticLogsBackupOnShutdown);
	}
}
