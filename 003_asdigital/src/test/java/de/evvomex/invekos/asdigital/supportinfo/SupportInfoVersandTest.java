/*
 * Checks sending an incomplete application (.pra) to the support. protoAntragSendAction builds
 * SupportInfoSendAction by hand from injected and mocked parts. A spied comment file writes a
 * fixed comment instead of opening its dialog, and the mocked progress dialog runs its task at
 * once on the calling thread. The first test redirects the WsMailer client into a local BOL folder
 * and checks the received package, its decrypted entries and where the comment file ends up. The
 * second test points the check URL at a closed local port and expects the error, the failure
 * notice and the package left in versendete_Antraege.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Key;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.backup.PiDatenTestSetup;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.net.ServerSocket;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * "Unvollständigen Antrag an den Support senden" (.pra) as SupportInfoFactory wires it: the comment
 * (dialog replaced), the encrypted package in versendete_Antraege, the send through the WsMailer
 * client into a local BOL folder and the BOL-ID shown; with the BOL server unreachable the
 * connection error is shown and the package stays.
 */
public class SupportInfoVersandTest extends PiDatenTestSetup {

	private File bol;
	private File versendet;
	private File gesendet;
	private File dokumente;

	@Before
	public void supportFolders() throws Exception {
		versendet = tmp.newFolder("versendete_Antraege");
		gesendet = tmp.newFolder("Nachrichten_Support", "gesendet");
		dokumente = tmp.newFolder("erstellte_Dokumente");
		sic.setVersendeteAntraegeDir(versendet.getPath());
		sic.setGesendeteNachrichtenSupportDirectory(gesendet.getPath());
		sic.setErstellteDokumenteDirectory(dokumente.getPath());
		bol = new File(tmp.getRoot(), "bol");
		// Runs the Runnable passed to showProgressDialog inline, so the send has finished before
		// the verifications below.
		doAnswer(inv -> {
			((Runnable) inv.getArgument(1)).run();
			return null;
		}).when(mbox).showProgressDialog(anyString(), any(Runnable.class));
		// Every yes/no question is answered with yes.
		when(mbox.isUserAnswerYes()).thenReturn(true);
	}

	@After
	public void resetConst() {
		// Const holds static settings shared by every test in the JVM, so each test's changes are
		// undone here.
		Const.setUseFakeBOLdir(false);
		Const.setFakeBOLdir(null);
		Const.WS_CHECK_URL = null;
	}

	private SupportInfoSendAction protoAntragSendAction() {
		SupportInfoCreator creator = injector.getInstance(SupportInfoCreator.class);
		// The spy keeps the real writeSupportInfoKommentarFile; only the dialog is replaced by
		// writing a fixed comment and mail address and returning true.
		SupportInfoKommentarFile kommentar = spy(injector.getInstance(SupportInfoKommentarFile.class));
		doAnswer(inv -> {
			kommentar.writeSupportInfoKommentarFile("Bitte den Antrag vor der Abgabe prüfen.", "max@example.org");
			return true;
		}).when(kommentar).createSupportInfoKommentarDialog();
		// The .pra file is created while the arguments are evaluated, before the action exists.
		return new SupportInfoSendAction(
				creator.createProtoAntragFile(creator.createProtoAntragSupportInfoFileContentProvider(), ".pra"),
				new WsMailerSendApplicationData(), mbox, "'Unvollständigen Antrag senden'", kommentar,
				injector.getInstance(SupportInfoFilenameGenerator.class), mock(AppConfiguration.class),
				mock(UserSpecificLockFileHandler.class),
				new AsdUserGenerator(sic, mock(GAInfo.class), mock(Antragsteller.class)));
	}

	@Test
	public void unvollstaendigerAntragReachesBolServerAndShowsBolId() throws Exception {
		// With the fake BOL folder on, the client writes into this folder instead of contacting a
		// server.
		Const.setUseFakeBOLdir(true);
		Const.setFakeBOLdir(bol.getPath());

		protoAntragSendAction().sendSupportInfoFile();

		// The empty fake folder hands out BOL-ID 1, and the package is expected in bol/1.
		verify(mbox).showInfoDialog(contains("BOL-ID: 1"));
		File[] received = new File(bol, "1").listFiles((d, n) -> n.endsWith(".pra"));
		assertEquals(1, received.length);
		// Same naming as the backups, supportInfo_ plus year, filesystem id, software version and
		// fourteen digits.
		assertTrue(received[0].getName().matches("supportInfo_2024_0042_1\\.24\\.0_\\d{14}\\.pra"));
		File zip = new File(tmp.getRoot(), "pra.zip");
		// Decrypted with the AS-specific cryptor, which holds the hash set in the setup.
		assertTrue(injector.getInstance(Key.get(FileCryptor.class, ASSpezifisch.class)).decrypt(received[0].getPath(), zip.getPath()));
		Set<String> entries = new TreeSet<>();
		try (ZipFile zf = new ZipFile(zip)) {
			zf.stream().forEach(e -> entries.add(e.getName()));
		}
		// The applicant's files sit under the pidaten/ prefix, while the GA save file lies at the
		// root of the archive.
		assertTrue(entries.toString(), entries.contains("pidaten/schlag_pi0042.shp"));
		assertTrue(entries.toString(), entries.contains("GA2024_0042.save"));
		// For example supportInfo_2024_0042_1.24.0_X.pra becomes
		// SupportInfo_Kommentar_2024_0042_1.24.0_X.txt.
		String kommentarName = "SupportInfo_Kommentar_" + received[0].getName().substring("supportInfo_".length()).replace(".pra", ".txt");
		assertTrue(entries.toString(), entries.contains(kommentarName));
		// The comment is kept in the sent messages folder, and no copy goes to
		// erstellte_Dokumente.
		assertTrue(new File(gesendet, kommentarName).isFile());
		assertFalse(new File(dokumente, kommentarName).exists());
	}

	@Test
	public void bolServerDownShowsConnectionErrorAndKeepsPackage() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; closing the socket leaves nothing listening
		// there, so the connection is refused.
		try (ServerSocket frei = new ServerSocket(0)) {
			port = frei.getLocalPort();
		}
		Const.WS_CHECK_URL = "http://127.0.0.1:" + port + "/bol";

		protoAntragSendAction().sendSupportInfoFile();

		verify(mbox).showErrorDialog(contains("Kein Versand möglich"), anyString());
		verify(mbox).showInfoDialog(contains("NICHT erfolgreich versendet"));
		// Exactly one .pra stays in versendete_Antraege, and both follow-up folders stay empty.
		assertEquals(1, versendet.listFiles((d, n) -> n.endsWith(".pra")).length);
		assertEquals(0, gesendet.listFiles().length);
		assertEquals(0, dokumente.listFiles().length);
	}
}
