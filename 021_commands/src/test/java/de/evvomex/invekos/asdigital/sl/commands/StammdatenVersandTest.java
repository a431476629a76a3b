/*
 * Drives the Stammdaten send through the product's Guice wiring and checks what reaches the local
 * BOL folder. Each test first lays out the pi folder and then calls sendeStammdaten. That method
 * sets up the session, the BOL folder, the TAN and a mocked IFK, builds the injector and repeats
 * the post-login setup. It then registers the send actions and sends while Shell and
 * SendebestaetigungDialog constructions are mocked. The result comes from the Stammdaten-qualified
 * DatenpaketVersandInformation of the same injector. The confirmation dialog and the cryptor are
 * kept in fields for the assertions.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.invekos.asdigital.datenpakete.init.InitializerAddGeneralPaketversandActions;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.stammdaten.datenpaket.StammdatenVersandAction;
import de.evvomex.invekos.asdigital.stammdaten.init.InitializerAddAdditionalStammdatenVersandActions;
import de.evvomex.invekos.asdigital.stammdaten.init.StammdatenGuiceModule;
import de.evvomex.invekos.asdigital.tan.TANNummerChecker;
import de.evvomex.invekos.asdigital.tan.TANNummerUtil;
import de.evvomex.invekos.asdigital.versand.AsdigitalVersandGuiceModule;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.SendebestaetigungDialog;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;
import de.evvomex.invekos.gisap.util.UtilGuiceModule;
import de.evvomex.invekos.stammdaten.IFKSLProxy;
import de.saarland.lal.FileCryptor;
import de.saarland.lal.ifk.InVeKoSFormularKomponente;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.MockedConstruction;

/**
 * "Stammdaten senden" from the main menu: the saved SD form (.save and encrypted .profil.cry of the
 * pi folder) is packed, encrypted and sent through the WsMailer client into the local BOL folder
 * (USE_LOCAL_LAL_SERVER mode), wired by the Guice modules of Stammdaten and Versand with
 * StammdatenManagerSL as this bundle binds it. Outside the job: the SD form, the GA, the TAN and
 * message dialogs, the SWT shells of the send confirmation.
 */
public class StammdatenVersandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Bound as the injector's SessionInfoContainer, so every injected class reads the paths set in
	 * sendeStammdaten.
	 */
	private final SessionInfoContainer sic = new SessionInfoContainer();
	/**
	 * One mock for all message dialogs; its yes answer confirms the send, and its calls are
	 * verified afterwards.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	/**
	 * Set by each test before sendeStammdaten, which reads it; left null, that method throws.
	 */
	private File pi;
	private File bol;

	/**
	 * Const is static; this reset keeps the BOL folder setting from carrying over into other
	 * tests.
	 */
	@After
	public void resetConst() {
		Const.setUseFakeBOLdir(false);
		Const.setFakeBOLdir(null);
	}

	private FileCryptor cryptor;
	private SendebestaetigungDialog sendebestaetigung;

	private DatenpaketVersandInformation sendeStammdaten() throws Exception {
		sic.setFilesystemId("0042");
		sic.setAntragsJahr(2024);
		sic.setSoftwareVersion("1.24.0");
		sic.setPiDataDir(pi.getPath() + File.separator);
		sic.setVersendeteModulPaketeDir(tmp.newFolder("versendete_Modulpakete").getPath());
		sic.setErstellteDokumenteDirectory(tmp.newFolder("erstellte_Dokumente").getPath() + File.separator);
		// Not created here; a successful send is expected to create bol/1.
		bol = new File(tmp.getRoot(), "bol");
		Const.setUseFakeBOLdir(true);
		Const.setFakeBOLdir(bol.getPath());
		Antragsteller antragsteller = new Antragsteller();
		antragsteller.setTan("123456");
		InVeKoSFormularKomponente ifk = mock(InVeKoSFormularKomponente.class);
		// The send writes the SD form first; true lets it continue, and the call is verified after
		// the send.
		when(ifk.schreibeFormular()).thenReturn(true);
		// Answers yes to the Stammdaten senden? question.
		when(mbox.isUserAnswerYes()).thenReturn(true);
		// Guice rejects keys bound twice, so the anonymous module only adds keys the three modules
		// leave unbound.
		Injector injector = Guice.createInjector(new StammdatenGuiceModule(), new AsdigitalVersandGuiceModule(),
				new UtilGuiceModule(), new AbstractModule() {
					@Override
					protected void configure() {
						// as CommandsGuiceModuleAsDigitalSL does (its other bindings are the map's)
						bind(StammdatenManager.class).to(StammdatenManagerSL.class);
						bind(SessionInfoContainer.class).toInstance(sic);
						bind(MessageBoxCreator.class).toInstance(mbox);
						bind(Antragsteller.class).toInstance(antragsteller);
						bind(GAInfo.class).toInstance(mock(GAInfo.class));
						bind(ApplicationRestarter.class).toInstance(mock(ApplicationRestarter.class));
						// the TAN dialog answers with the applicant's TAN
						bind(TANNummerUtil.class).toInstance(new TANNummerUtil(new TANNummerChecker(antragsteller)) {
							@Override
							public String getTanNummer() {
								return "123456";
							}
						});
					}
				});
		// as ASSpezifischerFileCryptorInitializer and InitializerIFKSL do after the login
		injector.getInstance(Key.get(FileCryptor.class, ASSpezifisch.class)).setPasswordHash("initial-hash");
		// The send writes the form through this proxy, so it needs the IFK first.
		injector.getInstance(IFKSLProxy.class).setIfk(ifk);
		// Marks the SD plausibility status as passed before sending.
		injector.getInstance(StammdatenPlausistatus.class).setCurrentStatus(true);
		// Inside this try every new Shell and SendebestaetigungDialog is a mock, so no display is
		// needed; leaving the try restores normal construction.
		try (MockedConstruction<Shell> shells = mockConstruction(Shell.class);
				MockedConstruction<SendebestaetigungDialog> dialog = mockConstruction(SendebestaetigungDialog.class)) {
			// These register the general and the Stammdaten-specific send actions and must run
			// before sendeStammdatenPaket.
			injector.getInstance(InitializerAddGeneralPaketversandActions.class).initialize();
			injector.getInstance(InitializerAddAdditionalStammdatenVersandActions.class).initialize();

			injector.getInstance(StammdatenVersandAction.class).sendeStammdatenPaket();

			verify(ifk).schreibeFormular();
			// The first dialog built during the send; get(0) throws if none was built.
			sendebestaetigung = dialog.constructed().get(0);
			// Taken from the injector, so it carries the hash set after login and can decrypt the
			// received package.
			cryptor = injector.getInstance(Key.get(FileCryptor.class, ASSpezifisch.class));
			return injector.getInstance(Key.get(DatenpaketVersandInformation.class, Stammdaten.class));
		}
	}

	@Test
	public void stammdatenPaketReachesBolServerWithSaveAndProfileAndShowsBolId() throws Exception {
		// Both contents are compared byte for byte after decrypting, so the package must carry the
		// files unchanged.
		byte[] save = "NAME=Muster".getBytes();
		byte[] profil = { 7, 1, 2, 3, 5, 8 };
		// what saving the SD form leaves in the pi folder
		pi = tmp.newFolder("pidaten", "2024", "pi0042");
		Files.write(new File(pi, "SD2024_0042.save").toPath(), save);
		Files.write(new File(pi, "SD0042.profil.cry").toPath(), profil);
		DatenpaketVersandInformation info = sendeStammdaten();

		verify(mbox).showYesNoQuestionDialog(anyString(), eq("Stammdaten senden?"));
		assertEquals("1", info.getBolId());
		String paket = info.getPaketname();
		// Pattern pi<id>_Stammdaten_<any>_<version>_<TAN>.sd; with id 0042, version 1.24.0 and TAN
		// 123456 the name ends in _1.24.0_123456.sd, with the dots escaped in the regex.
		assertTrue(paket, paket.matches("pi0042_Stammdaten_.+_1\\.24\\.0_123456\\.sd"));
		// The first upload into an empty BOL folder goes into subfolder 1.
		File received = new File(bol, "1/" + paket);
		assertTrue(received.isFile());
		File zip = new File(tmp.getRoot(), "sd.zip");
		assertTrue(cryptor.decrypt(received.getPath(), zip.getPath()));
		Map<String, byte[]> entries = new TreeMap<>();
		try (ZipFile zf = new ZipFile(zip)) {
			for (ZipEntry e : Collections.list(zf.entries()))
				entries.put(e.getName(), zf.getInputStream(e).readAllBytes());
		}
		// Exactly these two entries at the zip root, and nothing else from the pi folder.
		assertEquals(Set.of("SD2024_0042.save", "SD0042.profil.cry"), entries.keySet());
		assertArrayEquals(save, entries.get("SD2024_0042.save"));
		assertArrayEquals(profil, entries.get("SD0042.profil.cry"));
		// the send confirmation, shown and saved beside the package
		verify(sendebestaetigung).open();
		// The confirmation file is named Sendebestaetigung_ plus the package name without .sd plus
		// .txt.
		String bestaetigung = Files.readString(new File(sic.getVersendeteModulPaketeDir(),
				"Sendebestaetigung_" + paket.replace(".sd", "") + ".txt").toPath());
		assertTrue(bestaetigung, bestaetigung.contains("BOL-ID: 1"));
	}

	@Test
	public void missingProfileFileSendsNoPackage() throws Exception {
		// Only the .save file; there is no SD0042.profil.cry.
		pi = tmp.newFolder("pidaten", "2024", "pi0042");
		Files.writeString(new File(pi, "SD2024_0042.save").toPath(), "NAME=Muster");
		DatenpaketVersandInformation info = sendeStammdaten();

		// Without the profile the send fails and gets BOL-ID -1 and a cause containing the
		// not-sent notice, and no bol/1 folder appears.
		assertFalse(info.isSuccess());
		assertEquals("-1", info.getBolId());
		assertTrue(info.getFehlerursache(), info.getFehlerursache().contains("Das Paket wurde NICHT versendet."));
		assertFalse(new File(bol, "1").exists());
	}
}
