/*
 * Sets up the periodic logs backup. initialize creates a one-thread scheduler, hands it to the
 * injected AutomaticLogsBackupOnShutdown so that object can reach it later, and then schedules
 * createAutomaticLogsBackup on it.
 */
package de.evvomex.invekos.asdigital.supportinfo.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.logsbackup.AutomaticLogsBackup;
import de.evvomex.invekos.asdigital.logsbackup.AutomaticLogsBackupOnShutdown;
import de.evvomex.invekos.gisap.init.Initializer;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Startet die automatische Sicherung des logs-Ordners alle 10 Minuten.
 *
 */
public class InitializerAutomaticLogsBackup implements Initializer {

	private Logger logger = Logger.getLogger(InitializerAutomaticLogsBackup.class);

	private AutomaticLogsBackup automaticLogsBackup;
	/**
	 * A new pool is created on each initialize call, so a second call would replace this reference
	 * with another pool.
	 */
	private ScheduledExecutorService executorService;
	private AutomaticLogsBackupOnShutdown automaticLogsBackupOnShutdown;

	@Inject
	public InitializerAutomaticLogsBackup(AutomaticLogsBackup automaticLogsBackup,AutomaticLogsBackupOnShutdown automaticLogsBackupOnShutdown) {
		this.automaticLogsBackup = automaticLogsBackup;
		this.automaticLogsBackupOnShutdown = automaticLogsBackupOnShutdown;
	}

	@Override
	public void initialize() throws Exception {
		logger.info("Initialize automatic backups of logs-dir");

		executorService = Executors.newScheduledThreadPool(1);
		// The executor is handed over before anything is scheduled, so the shutdown object already
		// holds it when the first run starts.
		automaticLogsBackupOnShutdown.setAutomaticLogsBackupExecutorService(executorService);

		// With delay 0 and period 10, the first backup runs at once and later ones at 10, 20, 30
		// minutes. A slow run delays the next one instead of overlapping it, and an exception
		// thrown from a run suppresses all later runs.
		executorService.scheduleAtFixedRate(new Runnable() {

			@Override
			public void run() {
				automaticLogsBackup.createAutomaticLogsBackup();
			}
		}, 0, 10, TimeUnit.MINUTES);

	}
}
