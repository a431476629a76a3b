/*
 * Checks the start-time checksum check run by InitializerCheckSumTool on the data built by
 * PiDatenTestSetup. The @Before step makes the initial PiDaten backup and runs the check once on
 * untouched data, which leaves a consistent backup and its marker. Each test then tampers with
 * files and reruns the check. It then compares restored contents, checksums, dialogs and whether
 * the program was flagged to close.
 */
package de.evvomex.invekos.asdigital.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import de.evvomex.invekos.asdigital.supportinfo.init.InitializerCheckSumTool;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.zipfile.PiDatenBackup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * At start (MIDLOGIN) the .chk files of the applicant's data are checked. All right: a consistent
 * backup is made. A file changed behind the program's back: the initial PiDaten zip is restored and
 * the last saved state put back (kept files or the last consistent backup), else the program closes.
 */
public class ChecksumStartTest extends PiDatenTestSetup {

	private InitializerCheckSumTool checksumAtStart;
	private ApplicationCloseRestartController closeRestart;

	@Before
	public void firstStart() throws Exception {
		// The initial PiDaten backup has to exist before the first check, because recovering a
		// changed orig file restores from it.
		injector.getInstance(PiDatenBackup.class).backupPiDatenDirectory();
		checksumAtStart = injector.getInstance(InitializerCheckSumTool.class);
		closeRestart = injector.getInstance(ApplicationCloseRestartController.class);
		// This run on consistent data creates the consistent backup that the later recoveries fall
		// back on.
		checksumAtStart.initialize();
		assertTrue(new File(pi, ".lastConsistentBackup").exists());
	}

	@Test
	public void fieldFileChangedOutsideIsRecoveredFromLastConsistentBackup() throws Exception {
		File dbf = new File(pi, "schlag_pi0042.dbf");
		// A plain write with no checksum stands for a change made outside the program.
		write(dbf, "von aussen geändert");

		checksumAtStart.initialize();

		// The setup wrote every file with its own name as content, so the name is what a correct
		// restore brings back.
		assertEquals("schlag_pi0042.dbf", read(dbf));
		assertTrue(cst.checkPIMessageDigests(pi));
		verify(mbox).showInfoDialog(anyString());
		assertFalse(closeRestart.mustApplicationBeClosed());
	}

	@Test
	public void origChangedOutsideIsRestoredAndSavedFieldsKept() throws Exception {
		File dbf = new File(pi, "schlag_pi0042.dbf");
		// A saved change with a matching checksum, so only the orig file is inconsistent; the
		// saved field must survive and no info dialog may appear.
		writeWithChecksum(dbf, "gespeicherte Änderung");
		write(new File(orig, "schlag_pi0042.shp"), "von aussen geändert");

		checksumAtStart.initialize();

		assertEquals("schlag_pi0042.shp", read(new File(orig, "schlag_pi0042.shp")));
		assertEquals("gespeicherte Änderung", read(dbf));
		assertTrue(cst.checkPIMessageDigests(pi));
		verify(mbox, never()).showInfoDialog(anyString());
		assertFalse(closeRestart.mustApplicationBeClosed());
	}

	@Test
	public void withoutUsableBackupTheProgramCloses() throws Exception {
		// Deleting every automatic backup leaves no consistent state to recover, so the support
		// info automation must start and the close flag must be set.
		for (File bkp : new File(sic.getPiDataAutomaticBackupDir()).listFiles()) {
			bkp.delete();
		}
		write(new File(pi, "schlag_pi0042.dbf"), "von aussen geändert");

		checksumAtStart.initialize();

		verify(supportInfoAutomation).startSupportinfoVersandAutomation(anyString());
		assertTrue(closeRestart.mustApplicationBeClosed());
	}
}
