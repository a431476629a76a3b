/*
 * Abstract base for handling update packages: subclasses implement the package-specific steps
 * (aerial images, data updates, area updates, precheck packages), and the base supplies shared
 * file helpers. These helpers scan folders recursively for a "pi"+filesystem-id subfolder, an
 * ORTHOS folder or .sld/.cirali files, and also copy directories and delete descriptor and other
 * files. Call setBenutzernummer and setJahr before getOrigPath, because it uses those values when
 * the session holds no original data directory. startSoftwareUpdateInstaller installs nothing
 * itself: it sets restart flags and hands the update content and unzipped file to the installer
 * starter.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareupdateInstallerStarter;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

public abstract class UpdatesHandler {


	//Parameters
	private String benutzernummer = null;
	/**
	 * Stays 0 until setJahr is called; getOrigPath passes it to the file manager as it stands.
	 */
	private int jahr = 0;
	protected SessionInfoContainer sic;
	/**
	 * In this class it is only stored by setLuftbildCounter and returned by getLuftbildCounter.
	 */
	private int luftbildCounter;
	protected IvkGISFileManager ivkGisFileManager;
	private final UpdatesFactory updatesFactory;
	/**
	 * Null until startSoftwareUpdateInstaller fetches it from the factory.
	 */
	private UpdateManager updateManager;
	private final ApplicationCloseRestartController applicationController;
	private final SoftwareupdateInstallerStarter softwareupdateInstallerStarter;
	private AntragsdatenDeletionUtil antragsdatenDeletionUtil;
	protected UpdateMessagesManager updateMessagesManager;
	private final Logger logger = Logger.getLogger(UpdatesHandler.class);

	
	@Inject
	public UpdatesHandler(SessionInfoContainer sic, IvkGISFileManager ivkGIS, UpdatesFactory updatesFactory, ApplicationCloseRestartController applicationController, SoftwareupdateInstallerStarter softwareupdateInstallerStarter, UpdateMessagesManager updateMessagesManager, AntragsdatenDeletionUtil antragsdatenDeletionUtil) {
		this.sic = sic;
		this.ivkGisFileManager = ivkGIS;
		this.updatesFactory = updatesFactory;
		this.applicationController = applicationController;
		this.softwareupdateInstallerStarter = softwareupdateInstallerStarter;
		this.updateMessagesManager = updateMessagesManager;
		this.antragsdatenDeletionUtil = antragsdatenDeletionUtil;
	}
	
	public abstract boolean handleLuftbilddaten(UpdateFileZipped updateFile, String updatesFromPath);
	public abstract String getLuftbildFolder(File updateFile);
	public abstract boolean digestLuftbilder(UpdateFileZipped updateFile, String updatesFromPath);
	public abstract boolean moveUpdateToDestination(File updateFile, String updateToPath);
	public abstract boolean moveDatenUpdateToDestination(UpdateFileZipped updateFile, String updateToPath);
	public abstract String getFeatureID(SimpleFeature simpleFeature, String layerName);
	public abstract boolean checkIfGebietIsAlreadyKnown(String landkreisUpdatereferenzNummer);
	public abstract String generateReferenzdatenPaketname(String landkreisname);
	public abstract boolean handleGebietsUpdates(File folderWithZippedUpdateFiles, File specificUserGebietstypFolderPath);
	
	public abstract boolean handleGeneralPrecheckPackage(UpdateFileZipped updateFile);
	public abstract boolean handleSpecificPrecheckPackage(UpdateFileZipped updateFile);
	
	/**
	 * A directory set in the session wins; otherwise the path is derived from benutzernummer and
	 * jahr, which are null and 0 unless their setters ran first.
	 */
	public String getOrigPath() {
		String origPath;
		if (sic.getPiOrigDataDir() == null) {
			origPath = ivkGisFileManager.getOriginalPiDataDir(getBenutzernummer(), getJahr());	
		} else {
			origPath = sic.getPiOrigDataDir();
		}
		return origPath;
	}
	
	
	/*
	 * Ist Luftbild bereits im Orthos-Verzeichnis vorhanden?
	 */
	public boolean doesLuftbildAlreadyExistInOrthosDir(String lbName){
		
		boolean doesExist = false;
		String orthosDir = this.ivkGisFileManager.getOrthosDir();
		
		// Only direct children of the orthos directory are compared by exact name, so a same-named
		// image in a subfolder is not found; a missing directory gives false.
		if(new File(orthosDir).exists()){
			for(File f : new File(orthosDir).listFiles()){
				if(f.getName().equals(lbName)){
					doesExist = true;
				}
			}
			return doesExist;
		}else{
			return doesExist;
		}
		
	}
		
	protected String getLuftbildPathUnzipped(File lbFile) {
		// Example: for "/data/up/lb1.zip", getFullPath keeps its trailing separator, so the result
		// is "/data/up/" + separator + "lb1", i.e. "/data/up//lb1" on Unix.
		String luftbildPathUnzipped = FilenameUtils.getFullPath(lbFile.getAbsolutePath())+File.separator+FilenameUtils.getBaseName(lbFile.getAbsolutePath());
		return luftbildPathUnzipped;		
	}
	
	public void setBenutzernummer(String bnr) {
		this.benutzernummer = bnr;
	}
	
	protected String getBenutzernummer() {
		return this.benutzernummer;
	}
	
	public void setJahr(int jahr) {
		this.jahr = jahr;
	}
	
	protected int getJahr() {
		return this.jahr;
	}
	
	public void setLuftbildCounter(int c) {
		this.luftbildCounter = c;
	}
	
	public int getLuftbildCounter() {
		return this.luftbildCounter;
	}
	
	public abstract boolean digestSpecificDatenupdate(UpdateFileZipped updateFile);
	public abstract boolean digestGeneralDatenupdate(UpdateFileZipped updateFile);
	
	/**
	 * Subdirectories are searched depth-first, and later siblings are examined when an earlier
	 * subtree has no match. A name matches if it merely contains "pi" plus the filesystem id.
	 * Returns null when no matching subdirectory is found.
	 */
	protected String getSpecificPiSubfolder(File folder) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				if (file.getName().contains("pi"+sic.getFilesystemId())) {
					return file.getAbsolutePath();
				} else {
					String found = getSpecificPiSubfolder(file);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}
	
	protected boolean handleUpdateForUserDataDeletion() {
		logger.info("Starte Erzeugung benutzerspezifische delPi-Datei...");
		// Passes on the util's own success flag unchanged.
		return antragsdatenDeletionUtil.prepareAntragsdatenDeletionWithoutRestart();
		
	}
	
	protected void deleteFile(File file) {
		// A file that does not exist is skipped without a log entry.
		if (file.exists()) {
			logger.info("Lösche Datei '"+file.getAbsolutePath()+"' ...");
			file.delete();
		}
	}

	/**
	 * Matches the exact, case-sensitive directory name "ORTHOS" at any depth; plain files are
	 * never inspected.
	 */
	protected boolean doesUpdatePackageContainLuftbilder(File folder) {
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) {
				if (file.getName().equals("ORTHOS")) {
					return true;
				}
				else {
					if (doesUpdatePackageContainLuftbilder(file)) {
						return true;
					} else {
						continue;
					}
				}
			} 
		}
		return false;
	}
	
	protected boolean doesUpdatePackageContainSldOrCirali(File folder){
		for (File file : folder.listFiles()) {
			if (file.isFile()) {
				// A substring test, so a name such as "style.sld.bak" also counts; directories are
				// searched recursively.
				if (file.getName().contains(".sld") || file.getName().contains(".cirali")) {
					return true;
				}
			}
			else {
				if (doesUpdatePackageContainSldOrCirali(file)) {
					return true;
				} else {
					continue;
				}
			}
		}
		return false;
	}
	
	protected boolean copySrcDirToDestDir(File srcDir, File destDir) {
		try {
			// The source folder becomes a child of destDir: copying "orthos" into "/x" yields
			// "/x/orthos". Any exception is logged and reported as false.
			FileUtils.copyDirectoryToDirectory(srcDir, destDir);
			logger.info("Ordner '"+srcDir.getName()+"' erfolgreich kopiert nach '"+destDir.getAbsolutePath()+"'!");
			return true;
		} catch (Exception e) {
			logger.error("Fehler beim Kopieren des Ordners '"+srcDir.getName()+"' samt allen Unterordnern in das "
					+ "Verzeichnis '"+destDir.getAbsolutePath()+"'!", e);
			return false;
		}
	}
	
	public void startSoftwareUpdateInstaller(UpdateFileUnzipped updateFileUnzipped, String updateFileContent) {
		
				logger.info("Starte Verarbeitung von Softwareupdate '"+updateFileUnzipped.getName()+"'!");
				logger.info("AS-Digital schliessen...");
				
					try {
						// The manager is kept in the field so the flag set on it can be read later
						// through the same object.
						updateManager = updatesFactory.getUpdateManager();
						// These flags are set one after another, so if a later line throws, the
						// flags already set stay set while the error message is shown.
						updateManager.setStartSoftwareUpdateInstaller(true);
						applicationController.setRestartNeededToInstallSoftwareUpdate(true);
						softwareupdateInstallerStarter.setUpdateContent(updateFileContent);
						softwareupdateInstallerStarter.setUnzippedUpdatefile(updateFileUnzipped);
					} catch (Exception e) {
						updateMessagesManager.showErrorMessage("Fehler beim Neustart der Anwendung, " +
							"um ein Softwareupdate einzuspielen!");
						logger.error("Fehler beim Neustart der Anwendung, um ein Softwareupdate einzuspielen!", e);
					} 
		
	}
	
	protected void deleteDescriptorFile(String updateFileBasename) {
		logger.info("Deskriptor-Datei wegl\u00f6schen...");
		// Example: base name "upd_1" resolves to descriptorDir + separator + "upd_1.txt"; nothing
		// happens if that file is absent.
		File descFile = new File(this.ivkGisFileManager.getDescriptorDir()+File.separator+updateFileBasename+".txt");
		if (descFile.exists()) descFile.delete();
	}
	

	
}
