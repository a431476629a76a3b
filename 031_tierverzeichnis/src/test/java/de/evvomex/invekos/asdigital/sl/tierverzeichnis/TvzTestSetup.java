/*
 * Prepares a program home in a given folder and builds injectors for the register module on it.
 * The constructor writes the code lists and header-only encrypted animal files and fills one
 * SessionInfoContainer. Each start() builds a fresh injector that binds that same session and
 * MessageBoxCreator mock. Tests can therefore start the program several times over the same files
 * and verify dialogs across all starts. Data passes between starts only through the files in the
 * pi folder.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.CodelisteFilesTVZ;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisCSVFiles;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerTierverzeichnisLeitdateien;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.TierverzeichnisGuiceModule;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.consistency.ConsistencyCreator;
import de.evvomex.invekos.gisap.consistency.ConsistencyDialogFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainlogic.common.OverlapWhitelistCreator;
import de.evvomex.invekos.gisap.ui.attributtabelle.DateFormatter;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentProviderCreator;
import de.evvomex.invekos.gisap.ui.util.MainToolbarActivator;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;
import de.evvomex.invekos.gisap.util.UtilGuiceModule;

import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Builds the program's TVZ object graph (TierverzeichnisGuiceModule) on a pi folder in a temporary
 * folder, with the code lists of the year and the UI's message boxes mocked; start() runs the
 * initializers that load code lists and the encrypted animal files as the program does at start.
 */
public class TvzTestSetup {

	/**
	 * Every injector that start() builds shares this session, and tests change its folders before
	 * calling start().
	 */
	public final SessionInfoContainer session = new SessionInfoContainer();
	/**
	 * One mock serves all starts, so verifications count the dialogs of every injector.
	 */
	public final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	/**
	 * This is the pi folder of filesystem ID 0042 in the year 2024, where the register files are
	 * read and saved.
	 */
	public final File pi;
	private final File config;

	public TvzTestSetup(File root) throws IOException {
		// The year 2024 in these paths matches the Antragsjahr set on the session below.
		pi = new File(root, "pidaten/2024/pi0042");
		new File(pi, "orig").mkdirs();
		config = new File(root, "ivkGisConfig/2024");
		config.mkdirs();
		// The art list holds code -1 for "unbekannt" next to the usable arts, and the header line
		// is part of the file.
		write(new File(config, "tierverzeichnis_art.csv"), "Code;Bezeichnung\n-1;unbekannt\n1;beantragt\n2;Ersatztier\n3;nicht beantragt\n");
		write(new File(config, "tierverzeichnis_aenderungsgrund.csv"), "Code;Bezeichnung\n1;Abgang\n2;Zugang\n3;Ersatz\n");
		// Only 276 and 250 are known country codes, so any other code fails the ID checks.
		write(new File(config, "iso_laendercodes.csv"), "Land;Kontinent;Nummer;Code;Text\nDeutschland;EU;276;DE;Deutschland\nFrankreich;EU;250;FR;Frankreich\n");
		// the register as the authority's initial data package brings it: encrypted, header only
		encrypt(new File(pi, "rinder.csv.cry"), "#ID;KALBUNG;HITNR;ART;AENDERUNG\n");
		encrypt(new File(pi, "schafe.csv.cry"), "#ID;ERSATZID;HITNR;ART;AENDERUNG;ABGANG\n");
		// Antragsjahr 2024 is the year against which the sheep Abgang dates are checked.
		session.setAntragsJahr(2024);
		session.setFilesystemId("0042");
		// Both data folders end with a separator.
		session.setPiDataDir(pi.getPath() + File.separator);
		session.setPiOrigDataDir(pi.getPath() + File.separator + "orig" + File.separator);
	}

	/** A program start: a new injector that reads code lists and the saved register. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Injector start() throws Exception {
		// The register file locator is mocked to point at the code lists written by the
		// constructor.
		final TierverzeichnisFiles tvzFiles = mock(TierverzeichnisFiles.class);
		when(tvzFiles.getArtLeitdatei()).thenReturn(new File(config, "tierverzeichnis_art.csv").getPath());
		when(tvzFiles.getAenderungsgrundLeitdatei()).thenReturn(new File(config, "tierverzeichnis_aenderungsgrund.csv").getPath());
		final CodelisteFilesTVZ codelisteFiles = mock(CodelisteFilesTVZ.class);
		when(codelisteFiles.getIsoLaendercodesCsvFilePath()).thenReturn(new File(config, "iso_laendercodes.csv").getPath());
		// TierverzeichnisGuiceModule and UtilGuiceModule supply the real graph, while the third
		// module binds the shared session and message box and adds bindings the program gets from
		// other modules.
		Injector injector = Guice.createInjector(new TierverzeichnisGuiceModule(), new UtilGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(SessionInfoContainer.class).toInstance(session);
				bind(MessageBoxCreator.class).toInstance(mbox);
				bind(TierverzeichnisFiles.class).toInstance(tvzFiles);
				bind(CodelisteFilesTVZ.class).toInstance(codelisteFiles);
				// as AttributTabelleGuiceModule and ConsistencyGuiceModule of the program do
				requestStaticInjection(DateFormatter.class);
				// ConsistencyCreator is an assisted-inject factory interface, and
				// FactoryModuleBuilder generates its implementation.
				install(new FactoryModuleBuilder().build(ConsistencyCreator.class));
				// outside the jobs: the map and its commands, the application, the check dialog, the layers, the tables
				for (Class c : new Class[] { CommandFactory.class, ActiveMapCommandExecutor.class, ApplicationManager.class,
						ConsistencyDialogFactory.class, LayerManager.class,
						OverlapWhitelistCreator.class, TableContentProviderCreator.class, MainToolbarActivator.class, ApplicationRestarter.class })
					bind(c).toInstance(mock(c));
			}
		});
		// The art and Änderungsgrund lists and the country codes load first; the animal files come
		// last, after the lists their entries are checked against.
		injector.getInstance(InitializerTierverzeichnisLeitdateien.class).initialize();
		injector.getInstance(InitializerIsoLaendercodes.class).initialize();
		injector.getInstance(InitializerTierverzeichnisCSVFiles.class).initialize();
		return injector;
	}

	/**
	 * Writes the text to a temporary .plain file beside the target, encrypts it into the target
	 * with FileCryptor and deletes the plain file, so only the encrypted file remains.
	 */
	public static void encrypt(File cry, String text) throws IOException {
		File plain = new File(cry.getPath() + ".plain");
		write(plain, text);
		new FileCryptor().encrypt(plain.getPath(), cry.getPath());
		plain.delete();
	}

	/**
	 * Writes as UTF-8 and replaces any existing file; the parent folder must already exist.
	 */
	public static void write(File file, String text) throws IOException {
		Files.writeString(file.toPath(), text);
	}
}
