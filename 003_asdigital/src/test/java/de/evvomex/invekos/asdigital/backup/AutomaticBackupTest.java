/*
 * Checks the automatic backup against the folders and injector that PiDatenTestSetup builds. The
 * .lastConsistentBackup marker is read as a properties file whose "path" entry names the backup.
 */
package de.evvomex.invekos.asdigital.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.evvomex.invekos.gisap.files.PropertiesFile;

import java.io.File;

import org.junit.Test;
import org.locationtech.udig.project.EditManagerEvent;

/**
 * After a commit of the map (POST_COMMIT, -1) a .bkp goes to Datensicherung_Support/backup_pidaten,
 * at most every 10 minutes; only a backup whose files pass the checksum check is named in the
 * marker .lastConsistentBackup.
 */
public class AutomaticBackupTest extends PiDatenTestSetup {

	@Test
	public void commitCreatesConsistentBackupAtMostEveryTenMinutes() throws Exception {
		AutomaticBackupCreator creator = injector.getInstance(AutomaticBackupCreator.class);

		// Two commit events in direct succession: the second falls inside the ten-minute interval,
		// so exactly one backup file is expected.
		creator.changed(new EditManagerEvent(null, -1, null, null));
		creator.changed(new EditManagerEvent(null, -1, null, null));

		File[] backups = new File(sic.getPiDataAutomaticBackupDir()).listFiles();
		assertEquals(1, backups.length);
		assertEquals(backups[0].getAbsolutePath(), marker().getProperty("path"));
	}

	@Test
	public void inconsistentBackupIsNotMarked() throws Exception {
		ConsistentBackup consistentBackup = injector.getInstance(ConsistentBackup.class);
		assertTrue(consistentBackup.createConsistentBackup());
		String consistent = marker().getProperty("path");

		// Written without a new checksum, so the file's .chk no longer matches its content.
		write(new File(pi, "korrektur_pi0042.shp"), "ohne neue Checksumme");
		Thread.sleep(1000); // the backup name carries the second

		assertEquals(false, consistentBackup.createConsistentBackup());
		// The inconsistent backup is still written, giving two files, but the marker keeps naming
		// the first one.
		assertEquals(2, new File(sic.getPiDataAutomaticBackupDir()).listFiles().length);
		assertEquals(consistent, marker().getProperty("path"));
	}

	private PropertiesFile marker() throws Exception {
		// getPiDataDir ends with a separator, so the marker lies directly inside the applicant
		// folder.
		PropertiesFile marker = new PropertiesFile(sic.getPiDataDir() + ".lastConsistentBackup");
		marker.load();
		return marker;
	}
}
