/*
 * Builds a real application package from a pi folder laid out in a temp dir, with the print and
 * FNN report tools mocked to write small PDF files, and sends it in two ways. antragspaketOfPi0042
 * must run first in each test. It creates the files, fills the shared SessionInfoContainer and
 * builds the Antragspaket, whose zip and content extension share one FileCryptor and one filename
 * provider. The first test sends into a local BOL folder and decrypts what arrives to check its
 * entries. The second points the check URL at a closed port and drives the whole workflow to see
 * the error dialog.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalMatchers.and;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.asDigitalWsMailer.general.Const;
import de.evvomex.asDigitalWsMailer.simulator.WsMailerSendApplicationData;
import de.evvomex.invekos.asdigital.datenpakete.actions.ShowAntragErstellenDialogAction;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsdatenUtil;
import de.evvomex.invekos.asdigital.datenpakete.antrag.Antragspaket;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketExtensions;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketWorkflow;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketWorkflowPreparation;
import de.evvomex.invekos.asdigital.datenpakete.antrag.Antragsversand;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsversandMessages;
import de.evvomex.invekos.asdigital.ga.AsdUserGenerator;
import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafFile;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenPDFCreationUtil;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionsExecutor;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.asdigital.versand.Vorgangsnummer;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;
import de.evvomex.invekos.gisap.sl.checksumtools.FileProviderSL;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.util.misc.SavedTimestamp;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.evvomex.invekos.ifkplugin.print.DruckTool;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Antrag senden": builds the application package of a pi folder with the product's classes, wired
 * as AntragSLGuiceModule binds them, and sends it through the WsMailer client into the local BOL
 * folder (USE_LOCAL_LAL_SERVER mode); with the BOL server unreachable the "Antrag senden" workflow shows the
 * connection error and the package stays. The printed PDFs and the UI are outside the job.
 */
public class AntragspaketVersandTest {

	/**
	 * Each test's pi folder, BOL folder and decrypted zip live here and are removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Shared by the filename provider, the zip, the file provider and the content extension, so
	 * all of them see the paths set in antragspaketOfPi0042.
	 */
	private final SessionInfoContainer sic = new SessionInfoContainer();
	/**
	 * The doAnswer stubs in antragspaketOfPi0042 make these mocks write a small file to the path
	 * they receive, so the PDFs exist for zipping.
	 */
	private final DruckTool druckTool = mock(DruckTool.class);
	private final FnnReportUtil fnnReportUtil = mock(FnnReportUtil.class);

	/**
	 * Const is static; without this reset the BOL folder setting or the check URL of one test
	 * would carry over into the next.
	 */
	@After
	public void resetConst() {
		Const.setUseFakeBOLdir(false);
		Const.setFakeBOLdir(null);
		Const.WS_CHECK_URL = null;
	}

	private AntragsdatenFilenameProvider filenames;
	private FileCryptor cryptor;
	private Antragspaket antragspaket;

	private void antragspaketOfPi0042() throws Exception {
		File pi = tmp.newFolder("pidaten", "2024", "pi0042");
		new File(pi, "orig").mkdir();
		write(new File(pi, "schlag_pi0042.shp"), "schlaege");
		// Present in the pi folder but absent from the expected zip entries, so the package has to
		// leave it out.
		write(new File(pi, "pi.properties.cry"), "nicht im Paket");
		write(new File(pi, "GA2024_0042.save"), "ga");
		write(new File(pi, "GA0042.profil.cry"), "profil");
		write(new File(pi, "schafe.csv.cry"), "schafe");
		write(new File(pi, "rinder.csv.cry"), "rinder");
		// Lies in orig/, yet the expected entry is pi0042_check.cry at the zip root, while the
		// shape file keeps its pi0042/ prefix.
		write(new File(pi, "orig/pi0042_check.cry"), "check");
		sic.setFilesystemId("0042");
		sic.setAntragsJahr(2024);
		sic.setSoftwareVersion("1.24.0");
		// Directory strings end in the separator because names are appended to them directly, as
		// the test does with the Erstellte-Dokumente path.
		sic.setPiDataDir(pi.getPath() + File.separator);
		sic.setPiOrigDataDir(pi.getPath() + File.separator + "orig" + File.separator);
		sic.setErstellteDokumenteDirectory(tmp.newFolder("erstellte_Dokumente").getPath() + File.separator);
		// Only a call with false as third argument writes the FNN PDF; with another value the file
		// would be missing from the package.
		doAnswer(inv -> write(new File((String) inv.getArgument(0)), "%PDF fnn")).when(fnnReportUtil)
				.createPdfReport(anyString(), any(), eq(false));
		doAnswer(inv -> write(new File((String) inv.getArgument(0)), "%PDF ga")).when(druckTool).printCirali(anyString(), anyBoolean());
		doAnswer(inv -> write(new File((String) inv.getArgument(0)), "%PDF sd")).when(druckTool).printStammdaten(anyString(), anyBoolean());

		// initFilenamesAndDirectories runs before the provider is used, so the PDF names read in
		// the assertions are the ones it set up.
		filenames = new AntragsdatenFilenameProvider(sic, new SavedTimestamp(new DateTimeTool()));
		filenames.initFilenamesAndDirectories();
		cryptor = new FileCryptor();
		// This one cryptor encrypts the package and later decrypts the received copy, so both
		// sides use the same password hash.
		cryptor.setPasswordHash("initial-hash");
		antragspaket = new Antragspaket(filenames,
				new AntragZipFileImpl(null, sic, new ZipFileUtil(), null, new FileUtil(), cryptor,
						new FileProviderSL(sic, null, null, null, null, null)),
				sic,
				new AntragPackageContentExtensionSL(sic, druckTool, filenames, mock(MessageBoxCreator.class), fnnReportUtil,
						mock(StammdatenManager.class), new StammdatenPDFCreationUtil(druckTool, filenames),
						mock(StammdatenChangesHandler.class), new MutterschafFile(sic, cryptor), new MutterkuhFile(sic, cryptor),
						new AntragspaketExtensions()),
				new DatenpaketVersandInformation(), new FileUtil());
	}

	@Test
	public void antragspaketIsSentEncryptedAndReceivesBolId() throws Exception {
		antragspaketOfPi0042();
		// Not created here; the send is expected to create bol/1 holding the package and
		// absender.properties.
		File bol = new File(tmp.getRoot(), "bol");
		Const.setUseFakeBOLdir(true);
		Const.setFakeBOLdir(bol.getPath());
		AntragsdatenUtil antragsdatenUtil = new AntragsdatenUtil();
		antragsdatenUtil.setTanNummer("123456");
		DatenpaketVersandInformation info = new DatenpaketVersandInformation();
		Antragsversand versand = new Antragsversand(new AsdUserGenerator(sic, mock(GAInfo.class), mock(Antragsteller.class)),
				antragsdatenUtil, new WsMailerSendApplicationData(), antragspaket, new Vorgangsnummer(), info);

		// The package has to exist before versendeAntrag, which sends it.
		assertTrue(antragspaket.createAntragspaket());
		assertTrue(versand.versendeAntrag());

		// The first upload into an empty BOL folder is expected to get BOL-ID 1, used also as
		// Vorgangsnummer and as the subfolder name.
		assertEquals("1", info.getBolId());
		assertEquals("1", info.getVorgangsnummer().getVorgangsnummer());
		String name = antragspaket.getAntragspaketName();
		// A copy stays in the Erstellte-Dokumente folder as name/name.lal after sending.
		assertTrue(new File(sic.getErstellteDokumenteDirectory() + name, name + ".lal").isFile());
		File received = new File(bol, "1/" + name + ".lal");
		Properties absender = new Properties();
		try (FileReader in = new FileReader(new File(bol, "1/absender.properties"))) {
			absender.load(in);
		}
		// The sender properties carry the TAN from AntragsdatenUtil and the filesystem id as pi.
		assertEquals("123456", absender.getProperty("tan"));
		assertEquals("0042", absender.getProperty("pi"));

		File zip = new File(tmp.getRoot(), "paket.zip");
		// decrypt answers true on success and writes the plain zip to the given path.
		assertTrue(cryptor.decrypt(received.getPath(), zip.getPath()));
		Set<String> entries = new TreeSet<>();
		try (ZipFile zf = new ZipFile(zip)) {
			zf.stream().forEach(e -> entries.add(e.getName()));
		}
		// Exact entry set: the shape file under pi0042/, all others at the root, the three PDFs
		// under the provider's names, and no pi.properties.cry.
		assertEquals(new TreeSet<>(Set.of("pi0042/schlag_pi0042.shp", "pi0042_check.cry", filenames.getFnnPdfString(),
				"GA2024_0042.save", filenames.getGaPdfString(), "GA0042.profil.cry", filenames.getSDPdfString(), "schafe.csv.cry",
				"rinder.csv.cry")), entries);
	}

	@Test
	public void bolServerDownShowsConnectionErrorAndKeepsPackage() throws Exception {
		antragspaketOfPi0042();
		// Port 0 lets the system pick a free port; the socket closes when the try ends, so nothing
		// listens at the URL and the connection is refused.
		try (ServerSocket frei = new ServerSocket(0)) {
			Const.WS_CHECK_URL = "http://127.0.0.1:" + frei.getLocalPort() + "/bol";
		}
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		// Every OK question is answered yes, so the workflow runs on to the send.
		when(mbox.isUserAnswerOk()).thenReturn(true);
		AntragsdatenUtil antragsdatenUtil = new AntragsdatenUtil();
		antragsdatenUtil.setTanNummer("123456");
		DatenpaketVersandInformation info = new DatenpaketVersandInformation();
		Antragsversand versand = new Antragsversand(new AsdUserGenerator(sic, mock(GAInfo.class), mock(Antragsteller.class)),
				antragsdatenUtil, new WsMailerSendApplicationData(), antragspaket, new Vorgangsnummer(), info);
		AntragsversandMessages messages = new AntragsversandMessages(antragspaket, info, mbox);
		ShowAntragErstellenDialogAction dialog = mock(ShowAntragErstellenDialogAction.class);
		when(dialog.executeAdditionalAction()).thenReturn(true);
		// A spy keeps the real preparation logic; doAnswer routes createAntragspaket to the
		// Antragspaket under test without calling the spied method while stubbing.
		AntragspaketWorkflowPreparation preparation = spy(
				new AntragspaketWorkflowPreparation(messages, mock(DocumentCreationUtil.class), versand, antragspaket));
		doAnswer(inv -> antragspaket.createAntragspaket()).when(preparation).createAntragspaket();

		AdditionalPaketVersandActionsExecutor checks = mock(AdditionalPaketVersandActionsExecutor.class);
		// Both pre-send checks pass, so the workflow reaches the actual send.
		when(checks.doAdditionalActionsBeforeVersandWithoutSync()).thenReturn(true);
		when(checks.executeAdditionalActionsBeforeVersand()).thenReturn(true);

		new AntragspaketWorkflow(checks, antragspaket, info, messages, dialog, mock(DocumentCreationUtil.class), preparation)
				.startAntragspaketWorkflow();

		// The error text must contain both the fixed message and the refused connection reported
		// by the client.
		verify(mbox).showErrorDialog(and(contains("Daten konnten nicht an das Ministerium"), contains("Connection refused")),
				eq("Fehler!"));
		// -1 means that no BOL-ID was received.
		assertEquals("-1", info.getBolId());
		String name = antragspaket.getAntragspaketName();
		// The built package stays in place when sending fails.
		assertTrue(new File(sic.getErstellteDokumenteDirectory() + name, name + ".lal").isFile());
	}

	/**
	 * Returns null so it can serve as the answer body in doAnswer stubs of void methods.
	 */
	private static Object write(File file, String text) throws IOException {
		Files.writeString(file.toPath(), text);
		return null;
	}
}
