/*
 * Installs the initial data package received from the server. digestInitialUpdatePackage stores
 * user number and year, derives the working directories from them, copies the package into the
 * user's update directory and checks its checksum. On a match it confirms the download with the
 * update server and calls handleInitialUpdatePackage, which unzips the archive, registers the
 * Luftbild and Leitdatei handlers with the shared CSV processor and lets it dispatch every listed
 * file. The progress bar rises by 15 twice and then ends at 100. The protected helpers for login,
 * orthophoto cleanup, info file, cleanup and log entries are not called in this class; they use
 * the fields filled during a run.
 */
package de.evvomex.invekos.asdigital.updates.initdata;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.login.PasswordUtil;
import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;
import de.evvomex.invekos.gisap.login.LoginUtil;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * Diese Klasse dient zur Verarbeitung eines initialen Updatepakets vom Server.
 */
public abstract class InitialDataDigester
{
	private final Logger logger = Logger.getLogger(InitialDataDigester.class);

	protected final LayerModeDetector layerModeDetector;
	protected final AppConfiguration appConf;
	protected final UpdateMessagesManager updateMessagesManager;
	protected final IvkGISFileManager ivkGisFileManager;
	protected final UpdatesHandler updatesHandler;
	protected final UpdatesFactory updatesFactory;
	protected final UpdateServer updateServer;
	protected final LoginUtil loginUtil;
	protected final PasswordUtil passwordUtil;
	protected final UpdateDigester updateDigester;
	protected final UpdateFileUtils updateFileUtils;
	protected final PrecheckInfofile precheckInfofile;
	protected final InitialDataCsvFileProcessor initialDataCsvFileProcessor;
	protected FileUtil fileUtil;
	protected UpdateProgressBarHandler updateProgressBarHandler;

	/**
	 * Current user number and year; defineDirectories reads them through the getters, so they must
	 * be set before it runs.
	 */
	protected String bnr;
	protected int jahr;

	protected String ivkGisConfigDir;
	protected String orthosDir;
	protected String piSpecificDir;
	protected String origDirectory;
	protected String updateDir;
	protected File unzippedDir;
	protected String anlagenDir;

	/**
	 * Filled only by unzipAndDeleteUpdateFile, so cleanUserSpecificUpdateDir needs an unpacked
	 * package first.
	 */
	protected UpdateFileUnzipped updateFileUnzipped;
	protected String updateName;

	/**
	 * Guice supplies every dependency except the update server, which the caller passes in through
	 * assisted injection.
	 */
	@Inject
	public InitialDataDigester(LayerModeDetector layerModeDetector, AppConfiguration appConf,
			UpdateMessagesManager updateMessagesManager, IvkGISFileManager ivkGisFileManager,
			UpdatesHandler updatesHandler, UpdatesFactory updatesFactory, @Assisted UpdateServer updateServer,
			LoginUtil loginUtil, PasswordUtil passwordUtil, UpdateDigester updateDigester,
			UpdateFileUtils updateFileUtils, PrecheckInfofile precheckInfofile,
			InitialDataCsvFileProcessor initialDataCsvFileProcessor, FileUtil fileUtil,
			UpdateProgressBarHandler updateProgressBarHandler)
	{
		this.layerModeDetector = layerModeDetector;
		this.appConf = appConf;
		this.updateMessagesManager = updateMessagesManager;
		this.ivkGisFileManager = ivkGisFileManager;
		this.updateServer = updateServer;
		this.updatesFactory = updatesFactory;
		this.updatesHandler = updatesHandler;
		this.loginUtil = loginUtil;
		this.passwordUtil = passwordUtil;
		this.updateDigester = updateDigester;
		this.updateFileUtils = updateFileUtils;
		this.precheckInfofile = precheckInfofile;
		this.initialDataCsvFileProcessor = initialDataCsvFileProcessor;
		this.fileUtil = fileUtil;
		this.updateProgressBarHandler = updateProgressBarHandler;
	}

	/**
	 * Methode zum Auspacken des initialen Updatepakets und Verarbeiten der
	 * darin enthaltenen csv-Dateien.
	 */
	protected void handleInitialUpdatePackage(String bnr, int jahr, UpdateFileZipped updateFile, String hashedInitPw)
			throws Exception
	{

		// Paket auspacken
		unzipAndDeleteUpdateFile(updateFile);

		// InitialDataCategories registrieren
		registerInitialDataCategoriesToHandle();

		// Fortschrittsbalken setzen
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 15);

		// die initialen csv-Dateilisten des Updates verarbeiten
		initialDataCsvFileProcessor.downloadContentOfAllCsvFilesInDirectory(this.unzippedDir, this.updateDir, jahr);

	}

	/**
	 * Methode zum Auspacken des ZIP-Files und Löschen der ZIP-Datei
	 */
	private void unzipAndDeleteUpdateFile(UpdateFileZipped updateFile)
	{
		this.updateName = updateFile.getName();
		// The unzipped file and its directory are read from the archive object only after
		// unzipping, and the archive is deleted last.
		updateFile.unzipUpdateFile();
		this.updateFileUnzipped = updateFile.getUnzippedUpdateFile();
		// The CSV processor later scans this directory for the package lists.
		this.unzippedDir = updateFileUnzipped.getUnzippedUpdateFile();
		updateFile.deleteUpdateFile();

	}

	/**
	 * Methode zum Registrieren der Kategorien, die in der Paketübersicht
	 * vorkommen können.
	 */
	protected void registerInitialDataCategoriesToHandle() throws Exception
	{
		// The keys must match the category column of the lists exactly; each call creates fresh
		// handlers and replaces earlier ones in the processor's map.
		this.initialDataCsvFileProcessor.addCategoryHandler("Luftbild", this.updatesFactory.createLuftbildDataHandler());
		this.initialDataCsvFileProcessor.addCategoryHandler("Leitdatei", this.updatesFactory.createLeitdateienDataHandler());
	}

	/**
	 * Methode zum Herunterladen, Prüfen und Einspielen des initialen Datenpakets.
	 */
	public void digestInitialUpdatePackage(Softwarepackage initialDataUpdate, String bnr, int jahr, String hashedPw)
	{
		// Init mode stays on for the whole run and is ended by the last statement of this method.
		this.updatesFactory.startInitMode();
		checkForOfflineOrOnlineModeUsage();
		// These setters must run before defineDirectories, which builds paths from getBnr and
		// getJahr.
		setBnr(bnr);
		setJahr(jahr);
		defineDirectories();
		this.updatesHandler.setBenutzernummer(bnr);
		this.updatesHandler.setJahr(jahr);

		logger.info("Initiales Datenpaket verarbeiten...");

		String initialPackageName = this.appConf.getInitialDataPackage();
		// Example: a configured name daten_|JAHR|.zip with jahr 5 becomes daten_5.zip; every
		// occurrence of the placeholder is replaced.
		String paketname = initialPackageName.replace("|JAHR|", String.valueOf(jahr));

		UpdateFileZipped updateFile = null;
		try
		{
			updateFile = this.updatesFactory.createUpdateFile();
			updateFile.setName(paketname);
			// updateDir comes from defineDirectories as the data update directory plus the user
			// number.
			updateFile.setPath(this.updateDir);

			this.updateFileUtils.copySoftwarepackageToDir(initialDataUpdate, updateFile.getUpdateFile(), paketname);
			// The expected checksum from the server is written next to the copy for the
			// checkChecksum call that follows.
			updateFile.writeChecksumToFile(initialDataUpdate.getChecksum());

			if (updateFile.checkChecksum())
			{
				logger.info("Download des Pakets '" + paketname
						+ "' am Server best\u00e4tigt. Starte Verarbeitung des Pakets...");
				// The download is confirmed only after the checksum matched; on a mismatch nothing
				// is confirmed or unpacked.
				this.updateServer.confirmDownload(paketname, "Data", bnr);

				updateProgressBarHandler.setText("Verarbeite initiale Daten...");
				updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 15);

				// Exceptions from unzipping or handler registration reach the catch below; errors
				// while reading a list are logged inside the CSV processor and do not reach it.
				handleInitialUpdatePackage(bnr, jahr, updateFile, hashedPw);
			} else
			{
				this.updateMessagesManager.showErrorMessage("Checksummenfehler! Initiale Daten werden nicht eingespielt!"
						+ System.lineSeparator()
						+ "Versuchen Sie es bitte erneut und wenden Sie sich bei anhaltenden Problemen an den Support!");
				updateProgressBarHandler.setText("Checksummenfehler! Initiale Daten werden nicht eingespielt!");
				// The bar is set to 100 so the run shows as finished even though no data were
				// installed.
				updateProgressBarHandler.setProgressBarValue(100);
				logger.info("Checksummenfehler beim Pr\u00fcfen des initialen Datenpakets '" + paketname + "'!");
			}
		} catch (Exception e)
		{
			updateProgressBarHandler.setText("Initiale Daten konnten nicht eingespielt werden!");
			updateProgressBarHandler.setProgressBarValue(100);
			this.updateMessagesManager.showErrorMessage("Initiale Daten konnten nicht eingespielt werden. Versuchen Sie es erneut und wenden Sie sich bei anhaltenden Problemen bitte an den Support!");
			logger.error("Fehler beim Erstellen der UpdateDatei '" + this.updateDir + File.separator + paketname
					+ "'!", e);
		} finally
		{
			// updateFile stays null if createUpdateFile throws; otherwise the received archive is
			// deleted after success, mismatch or exception.
			if (updateFile != null)
			{
				updateFile.deleteUpdateFile();
			}
		}

		// Reached after success, checksum mismatch and caught exceptions alike, so in these cases
		// the bar is stopped and init mode ended.
		updateProgressBarHandler.setText("Verarbeitung der initialen Daten erfolgreich.");
		updateProgressBarHandler.setProgressBarValue(100);
		updateProgressBarHandler.stopUpdateProgressBar();
		this.updatesFactory.endInitMode();
	}

	/**
	 * Marks the user as logged in, then verifies user number and year in the office variant, and
	 * otherwise writes a login file from the hashed password.
	 */
	protected void handleLogin(String bnr, int jahr, String hashedPw)
	{
		this.loginUtil.setLoggedIn(true);
		if (this.appConf.isAmtsversion())
		{
			this.loginUtil.verify(bnr, String.valueOf(jahr));
		} else
		{
			this.passwordUtil.createLoginFile(hashedPw, bnr, jahr);
		}
	}

	/**
	 * Methode zum Löschen der ORTHOS*-Dateien im Orthos-Verzeichnis
	 */
	protected void createLuftbildkatalog(String orthosDir)
	{

		/*
		 * Falls die Software im Onlinemodus betrieben wird, muss der
		 * Luftbildverzeichnis-Inhalt nicht gelöscht werden.
		 */
		if (!this.layerModeDetector.isOnlineModeActive())
		{

			// PRESERVE_ORTHOS set to true, in any letter case, keeps the files; an unset variable
			// or any other value lets them be deleted.
			String preserveOrthos = System.getenv("PRESERVE_ORTHOS");
			if (!"true".equalsIgnoreCase(preserveOrthos))
			{

				/*
				 * Die ORTHOS*-Dateien werden gelöscht, damit
				 * Platz für die neuen Ortho-Daten geschaffen wird.
				 */
				Collection<File> orthosFiles = FileUtils.listFiles(new File(orthosDir),
						new WildcardFileFilter("ORTHOS*"), null);
				// Only top-level files matching ORTHOS* are removed; deleteQuietly does not throw,
				// so one file that cannot be deleted does not stop the loop.
				Iterator<File> orthosFileIter = orthosFiles.iterator();
				while (orthosFileIter.hasNext())
				{
					File f = orthosFileIter.next();
					logger.info("Datei '" + f.getName() + "' wird gelöscht");
					FileUtils.deleteQuietly(f);
				}

			}
		}
	}

	/**
	 * Methode zum Schreiben der precheck-Infodatei.
	 */
	protected void writePrecheckInfofile(String vorgangsnummer)
	{
		this.logger.info("Veranlasse Schreiben info-Datei...");
		this.precheckInfofile.writeInfoFile(vorgangsnummer);
	}

	/**
	 * Methode prueft, ob ../ivkgis/pidaten vorhanden ist, und zaehlt in diesem
	 * Fall dessen Eintraege. Das Ergebnis wird nicht weiterverwendet.
	 */
	protected void checkForOfflineOrOnlineModeUsage()
	{
		int pidatenDirContentCount = 0;

		// The pi data root is resolved from the file manager on each call, and it is listed only
		// if it exists.
		File pidatenDir = new File(this.ivkGisFileManager.getPiDataRootDir());
		if (pidatenDir.exists())
		{
			pidatenDirContentCount = pidatenDir.listFiles().length;

		}

	}

	protected void setBnr(String bnr)
	{
		this.bnr = bnr;
	}

	protected String getBnr()
	{
		return this.bnr;
	}

	protected void setJahr(int jahr)
	{
		this.jahr = jahr;
	}

	protected int getJahr()
	{
		return this.jahr;
	}

	protected void defineDirectories()
	{

		// Paths are joined by plain concatenation, so orig and Anlagen become subdirectories only
		// if the manager's paths end in a separator, e.g. .../123/ gives .../123/orig.
		this.ivkGisConfigDir = this.ivkGisFileManager.getIvkGisConfigDir();
		this.orthosDir = this.ivkGisFileManager.getOrthosDir();
		this.piSpecificDir = this.ivkGisFileManager.getPiDataDir(getBnr(), getJahr());
		this.origDirectory = this.piSpecificDir + "orig";
		// The update directory is per user: data update directory U and user number 123 give U123.
		this.updateDir = this.ivkGisFileManager.getDataUpdateDir() + getBnr();
		this.anlagenDir = this.ivkGisFileManager.getDocsPath() + "Anlagen";
	}

	/**
	 * Methode zum Löschen des benutzerindividuellen Paketverzeichnis im ivkgis-Pfad (updatespackages/Benutzernummer)
	 */
	protected void cleanUserSpecificUpdateDir()
	{
		// The unpacked content is removed before the user's update directory itself is deleted.
		this.updateFileUnzipped.deleteUnzippedFile();

		if (new File(this.updateDir).exists())
		{
			try
			{
				new File(this.updateDir).delete();
			} catch (Exception e)
			{
				this.logger.error("Fehler beim Wegl\u00F6schen des Verzeichnisses '" + this.updateDir + "'!", e);
			}
		}
	}

	/**
	 * Methode zum Schreiben von LogEinträgen in die Logdatei.
	 */
	protected void updateLogfile(String updateName)
	{
		// Logeintrag
		this.updateDigester.updateLogfileSpecificPackageInstalled(updateName, jahr);
	}

}
