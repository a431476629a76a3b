/*
 * Checks the manual backup through SupportInfoFactory, DatenEinspielenUtil and
 * InitializerDatensicherungEinspielen on the data built by PiDatenTestSetup. The first test runs
 * the whole cycle: create a backup, change files, choose the backup with the user confirming, and
 * expect the restart request and the marker file. The initializer, run as at the next start, must
 * then bring back the old contents and remove the marker. The other two tests check that a backup
 * is refused for a different Vorgangsnummer and for a different password hash, with no restart.
 */
package de.evvomex.invekos.asdigital.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Key;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.backup.init.InitializerDatensicherungEinspielen;
import de.saarland.lal.FileCryptor;

import java.io.File;

import org.junit.Test;

/**
 * "Datensicherung erstellen" writes an encrypted .bkp; "Datensicherung einspielen" checks it, leaves
 * the marker data.backup and restarts; at the next start the COMMON initializer restores the files.
 */
public class DatensicherungTest extends PiDatenTestSetup {

	@Test
	public void backupRestoresChangedFields() throws Exception {
		SupportInfoFactory factory = injector.getInstance(SupportInfoFactory.class);
		assertTrue(factory.createDatensicherung(sic.getDatensicherungDir()));
		File bkp = new File(factory.getFullPathLastDatensicherung());
		assertEquals(new File(sic.getDatensicherungDir()), bkp.getParentFile());
		// The name is built from the setup's session values, year 2024, filesystem id 0042 and
		// software version 1.24.0, followed by fourteen digits.
		assertTrue(bkp.getName().matches("2024_0042_1\\.24\\.0_\\d{14}\\.bkp"));

		File dbf = new File(pi, "schlag_pi0042.dbf");
		// Both a checksummed field change and a change to the GA form, so the restore is shown to
		// cover both kinds of file.
		writeWithChecksum(dbf, "Schlag 1 geteilt");
		write(new File(pi, "GA2024_0042.save"), "ga geändert");

		// The mocked message box answers the confirmation question with OK.
		when(mbox.isUserAnswerOk()).thenReturn(true);
		injector.getInstance(DatenEinspielenUtil.class).processChosenDaten(bkp.getPath(), "file");
		verify(restarter).restartAsync();
		assertTrue(new File(pi, "data.backup").exists());

		// Stands in for the next start; the restart itself is only a mock.
		injector.getInstance(InitializerDatensicherungEinspielen.class).initialize();
		// the copy the restore leaves in the system temp folder
		new File(System.getProperty("java.io.tmpdir"), bkp.getName()).delete();

		// All three values are those the setup wrote before the backup was created.
		assertEquals("schlag_pi0042.dbf", read(dbf));
		assertTrue(cst.checkMessageDigest(dbf));
		assertEquals("ga", read(new File(pi, "GA2024_0042.save")));
		assertFalse(new File(pi, "data.backup").exists());
		verify(mbox).showOKDialog(anyString(), eq("Sicherung eingespielt"));
	}

	@Test
	public void backupOfAnotherVorgangIsRefused() throws Exception {
		SupportInfoFactory factory = injector.getInstance(SupportInfoFactory.class);
		assertTrue(factory.createDatensicherung(sic.getDatensicherungDir()));
		// The setup's encrypted info file names vorgangNr=0, so the session now belongs to a
		// different process than the backup.
		sic.setVorgangsnummer("4711");

		injector.getInstance(DatenEinspielenUtil.class).processChosenDaten(factory.getFullPathLastDatensicherung(), "file");

		verify(mbox).showErrorDialog(anyString(), eq("Datensicherung kann nicht eingespielt werden"));
		verify(restarter, never()).restartAsync();
		assertFalse(new File(pi, "data.backup").exists());
	}

	@Test
	public void backupOfAnotherApplicantCannotBeDecrypted() throws Exception {
		SupportInfoFactory factory = injector.getInstance(SupportInfoFactory.class);
		assertTrue(factory.createDatensicherung(sic.getDatensicherungDir()));
		// The backup was encrypted under the hash set in the setup; after this change the
		// AS-specific cryptor holds a different one.
		injector.getInstance(Key.get(FileCryptor.class, ASSpezifisch.class)).setPasswordHash("hash-anderer");

		injector.getInstance(DatenEinspielenUtil.class).processChosenDaten(factory.getFullPathLastDatensicherung(), "file");

		verify(mbox).showErrorDialog(anyString(), eq("Datensicherung kann nicht eingespielt werden"));
		verify(restarter, never()).restartAsync();
	}
}
