/*
 * End-to-end test of sending an FNN package. FnnDatenpaketCreator zips the shapefile and info file
 * handed out by a mocked FileProvider, and FileCryptor encrypts the zip. DatenpaketVersand then
 * passes the result to the WsMailer simulator. With the fake BOL folder switched on in Const, the
 * simulator stores the package under bol/<id>/. The test checks the BOL id, the ".fnn.lal" name,
 * the removal of the working folder and the sender properties. Finally it decrypts the stored file
 * with the same cryptor and compares the zip entries.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersand;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "FNN senden": the FNN package (shapefiles + pi info file) is zipped, encrypted to *.fnn.lal and
 * sent through the WsMailer client into the local BOL folder (USE_LOCAL_LAL_SERVER mode).
 */
public class FnnDatenpaketVersandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void resetConst() {
		// Const keeps this switch and path statically, so it is reset to stop later tests from
		// using this test's deleted folder.
		Const.setUseFakeBOLdir(false);
		Const.setFakeBOLdir(null);
	}

	@Test
	public void fnnPaketIsSentEncryptedAndReceivesBolId() throws Exception {
		File pi = tmp.newFolder("pi0042");
		File schlag = new File(pi, "schlag_pi0042.shp");
		Files.writeString(schlag.toPath(), "schlaege");
		File info = new File(pi, "pi0042.info");
		Files.writeString(info.toPath(), "info");
		SessionInfoContainer sic = new SessionInfoContainer();
		sic.setFilesystemId("0042");
		sic.setAntragsJahr(2024);
		sic.setSoftwareVersion("1.24.0");
		sic.setVersendeteModulPaketeDir(tmp.newFolder("versendete_Modulpakete").getPath());
		FileProvider fileProvider = mock(FileProvider.class);
		// A mutable copy is returned, as a bare List.of would throw on any add or remove by the
		// caller.
		when(fileProvider.getFnnFilesForVersand()).thenReturn(new ArrayList<>(List.of(schlag)));
		when(fileProvider.getInfoFile()).thenReturn(info);
		File bol = new File(tmp.getRoot(), "bol");
		Const.setUseFakeBOLdir(true);
		Const.setFakeBOLdir(bol.getPath());
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		// The mocked progress dialog runs its Runnable, the second argument, at once on the
		// calling thread, so sending has finished when showProgressDialog returns.
		doAnswer(inv -> {
			((Runnable) inv.getArgument(1)).run();
			return null;
		}).when(mbox).showProgressDialog(anyString(), any(Runnable.class));
		FileCryptor cryptor = new FileCryptor();
		FnnDatenpaket paket = new FnnDatenpaket(sic, new DateTimeTool(), new FileUtil());
		// Kept to compare with the "bezeichnung" the BOL folder records.
		String bezeichnung = paket.getPaketbezeichnung();
		DatenpaketVersandInformation versandInfo = new DatenpaketVersandInformation();

		assertTrue(new FnnDatenpaketCreator(paket, new ZipFileUtil(), cryptor, new FileUtil(), fileProvider).createDatenpaket());
		new DatenpaketVersand(new AsdUserGenerator(sic, mock(GAInfo.class), new Antragsteller()), new WsMailerSendApplicationData(), mbox)
				.sendDatenpaketToWebservice(paket, "ivkantrag", paket.getPaketbezeichnung(), versandInfo);

		// In the fresh BOL folder the id is "1", which is also the subfolder read below.
		assertEquals("1", versandInfo.getBolId());
		File lal = new File(paket.getEncryptedDatenpaketName());
		assertTrue(lal.getName().endsWith(".fnn.lal"));
		// The unencrypted working folder no longer exists after creation and sending.
		assertFalse(new File(paket.getFolderForDatenpaket()).exists());
		Properties absender = new Properties();
		try (FileReader in = new FileReader(new File(bol, "1/absender.properties"))) {
			absender.load(in);
		}
		assertEquals("ivkantrag", absender.getProperty("handler"));
		assertEquals(bezeichnung, absender.getProperty("bezeichnung"));
		File zip = new File(tmp.getRoot(), "fnn.zip");
		// decrypt answers true on success; the same FileCryptor instance undoes its own
		// encryption.
		assertTrue(cryptor.decrypt(new File(bol, "1/" + lal.getName()).getPath(), zip.getPath()));
		Set<String> entries = new TreeSet<>();
		try (ZipFile zf = new ZipFile(zip)) {
			zf.stream().forEach(e -> entries.add(e.getName()));
		}
		// The entries carry no folder prefix, so both files lie at the root of the zip; the
		// TreeSet makes the comparison independent of order.
		assertEquals(new TreeSet<>(Set.of("schlag_pi0042.shp", "pi0042.info")), entries);
	}
}
