/*
 * Base class for the backup and support tests; every test gets a fresh temporary folder and a
 * fresh injector. The @Before step writes the shapefile parts of two layers into pi and orig, each
 * with its own file name as content and with a checksum. It also writes a GA save file and an
 * encrypted info file, then creates the injector. Subclasses read and verify through the protected
 * fields and change files with the write helpers. Because every file holds its own name, a
 * subclass can check a restore by comparing read(f) with the file name.
 */
package de.evvomex.invekos.asdigital.backup;

import static org.mockito.Mockito.mock;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoAutomation;
import de.evvomex.invekos.asdigital.supportinfo.init.SupportInfoGuiceModule;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.sl.checksumtools.FileProviderSL;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;
import de.evvomex.invekos.gisap.util.UtilGuiceModule;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * An applicant's folders (pidaten/2024/pi0042 with orig/ and the Antraege folders) in a temporary
 * folder, and the object graph as the program wires it: UtilGuiceModule, SupportInfoGuiceModule and
 * FileProviderSL as the SL bundle binds it (without its GML export converters, which need the map).
 * Dialogs, restart, the GA form and the support mail are mocked.
 */
public abstract class PiDatenTestSetup {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * These instances are bound into the injector, so what a subclass sets on sic or verifies on
	 * the mocks is exactly what the code under test used.
	 */
	protected final SessionInfoContainer sic = new SessionInfoContainer();
	protected final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	protected final ApplicationRestarter restarter = mock(ApplicationRestarter.class);
	protected final SupportInfoAutomation supportInfoAutomation = mock(SupportInfoAutomation.class);
	/**
	 * A single CheckSumTool serves writeWithChecksum and the injector, so the digests written here
	 * are the ones the code under test checks.
	 */
	protected final CheckSumTool cst = new CheckSumTool();
	protected Injector injector;
	protected File pi;
	protected File orig;

	@Before
	public void createPiDaten() throws IOException {
		// newFolder creates the whole chain pidaten/2024/pi0042 under the temporary root.
		pi = tmp.newFolder("pidaten", "2024", "pi0042");
		orig = new File(pi, "orig");
		orig.mkdir();
		File antraege = tmp.newFolder("Antraege2024", "pi0042_Muster");
		sic.setFilesystemId("0042");
		sic.setAntragsJahr(2024);
		sic.setSoftwareVersion("1.24.0");
		sic.setVorgangsnummer("0");
		// The root is the pidaten folder itself, which LogsBackupTest later gives a second
		// applicant.
		sic.setPiDataRootDir(new File(tmp.getRoot(), "pidaten").getPath() + File.separator);
		sic.setPiDataDir(pi.getPath() + File.separator);
		sic.setShpDir(pi.getPath() + File.separator);
		sic.setPiOrigDataDir(orig.getPath() + File.separator);
		sic.setDatensicherungDir(dir(antraege, "Datensicherung"));
		sic.setDatensicherungSupportDirectory(dir(antraege, "Datensicherung_Support"));
		// Comes after the support directory is set, because the automatic backup folder is
		// expected to lie below it.
		new File(sic.getPiDataAutomaticBackupDir()).mkdirs();
		sic.setImportierteNachrichtenSupportDirectory(dir(antraege, "Nachrichten_Support/importiert"));
		// Six files in each of pi and orig, for example schlag_pi0042.dbf with the text
		// "schlag_pi0042.dbf", each followed by its checksum.
		for (String name : new String[] { "schlag_pi0042", "korrektur_pi0042" }) {
			for (String ext : new String[] { ".shp", ".shx", ".dbf" }) {
				writeWithChecksum(new File(pi, name + ext), name + ext);
				writeWithChecksum(new File(orig, name + ext), name + ext);
			}
		}
		// The GA save file gets no checksum, so tests can change it with plain write.
		write(new File(pi, "GA2024_0042.save"), "ga");
		// The info file of the initial data (precheck) names the Vorgangsnummer; encrypted without password.
		File info = new File(orig, "pi0042.info.tmp");
		write(info, "softwareVersion=1.24.0\nvorgangNr=0\n");
		// A FileCryptor with no password hash set encrypts the info file; the plain copy is
		// deleted right after.
		new FileCryptor().encrypt(info.getPath(), new File(orig, "pi0042.info").getPath());
		info.delete();

		PiSpecificFileNames names = new PiSpecificFileNames();
		// This fixed part matches the field shapefiles written above, schlag_pi0042.*.
		names.setAntragsschlagShapefileFixedPart("schlag_pi");
		// the GML export converters of FileProviderSL need the map; they are not part of backups
		FileProvider fileProvider = new FileProviderSL(sic, cst, null, null, null, names);
		injector = Guice.createInjector(new UtilGuiceModule(), new SupportInfoGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(SessionInfoContainer.class).toInstance(sic);
				bind(CheckSumTool.class).toInstance(cst);
				bind(FileProvider.class).toInstance(fileProvider);
				bind(MessageBoxCreator.class).toInstance(mbox);
				bind(ApplicationRestarter.class).toInstance(restarter);
				bind(SupportInfoAutomation.class).toInstance(supportInfoAutomation);
				bind(GAInfo.class).toInstance(mock(GAInfo.class));
			}
		});
		// at login the AS-specific cryptor gets the hash of the applicant's password
		injector.getInstance(Key.get(FileCryptor.class, ASSpezifisch.class)).setPasswordHash("hash-geheim2024");
	}

	/**
	 * Creates the folder and returns its path with a trailing separator, the form the other
	 * directory settings use.
	 */
	private static String dir(File parent, String name) {
		File d = new File(parent, name);
		d.mkdirs();
		return d.getPath() + File.separator;
	}

	/** A field change as the program commits it: the file and its checksum. */
	protected void writeWithChecksum(File f, String text) throws IOException {
		write(f, text);
		// The digest is made after the write, so it matches the new content; swapped, the file
		// would fail the check.
		cst.createMessageDigest(f);
	}

	protected static void write(File f, String text) throws IOException {
		// Files.writeString and readString use UTF-8, which keeps the umlauts in test texts
		// intact.
		Files.writeString(f.toPath(), text);
	}

	protected static String read(File f) throws IOException {
		return Files.readString(f.toPath());
	}
}
