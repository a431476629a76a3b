/*
 * Processes downloaded update packages for the SL variant by unzipping them and copying or moving
 * their contents into the application's data directories. moveDatenUpdateToDestination routes each
 * package by its descriptor: a specific Kulissen package is staged in areaUpdate by
 * handleGebietsUpdates, any other specific package has its pidaten subfolder copied, and every
 * other type has all top-level entries copied into the root directory. Aerial images in ORTHOS
 * folders are moved by moveOrthosFiles, whose count reaches handleGebietsUpdates through the
 * inherited Luftbild counter. Paths come from the session container first and fall back to the
 * file manager. The precheck and digest entry points wrap these paths and then delete the zip or
 * the descriptor file.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareupdateInstallerStarter;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.DeleteWorkspaceFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class UpdatesHandlerSL extends UpdatesHandler {

	/**
	 * Source of the root, ORTHOS and pi data paths used here; the constructor's separate
	 * fileManager argument goes only to the superclass.
	 */
	private final IvkGISFileManager ivkGisFileManager;

	/**
	 * Writes the marker file when a package brings aerial images or SLD/Cirali data.
	 */
	private final DeleteWorkspaceFile delWspcFile;
	
	private final Logger logger = Logger.getLogger(UpdatesHandlerSL.class);

	@Inject
	public UpdatesHandlerSL(SessionInfoContainer sessionInfoContainer, IvkGISFileManager fileManager, UpdatesFactory updatesFactory, ApplicationCloseRestartController applicationController,
			SoftwareupdateInstallerStarter softwareupdateInstallerStarter, UpdateMessagesManager updateMessagesManager, DeleteWorkspaceFile delWspcFile, AntragsdatenDeletionUtil antragsdatenDeletionUtil, IvkGISFileManager ivkGisFileManager) {
		super(sessionInfoContainer, fileManager, updatesFactory, applicationController, softwareupdateInstallerStarter, updateMessagesManager, antragsdatenDeletionUtil);
		
		this.delWspcFile = delWspcFile;
		this.ivkGisFileManager = ivkGisFileManager;
		
		// The session's application year wins; without one, the current calendar year is used, and
		// getPiRootDirForCurrentYear later builds its path from this value.
		Calendar cal = new GregorianCalendar();
		int year;
		if (sessionInfoContainer.getAntragsJahr() == null) {
			year = cal.get(Calendar.YEAR);
		} else {
			year = sessionInfoContainer.getAntragsJahr();
		}
		setJahr(year);
	}
	
	/**
	 * Any exception while moving is logged and turned into false, so callers only see the boolean.
	 */
	public boolean handleLuftbilddaten(UpdateFileZipped updateFile, String lbFolderInReferenzDaten) {
		try {
			logger.info("Luftbild-Dateien werden in ORTHOS-Ordner kopiert...");
			updateFile.moveUpdateFileToUpdateDirectory(lbFolderInReferenzDaten);
			return true;
		} catch (Exception e) {
			logger.error("Fehler beim Kopieren der Luftbild-Datei in den ORTHOS-Ordner", e);
			return false;
		}
	}

	public boolean digestLuftbilder(UpdateFileZipped updateFile, String lbFolderInReferenzDaten) {
		return handleLuftbilddaten(updateFile, lbFolderInReferenzDaten);
	}

	/**
	 * Steps run in order: ORTHOS images leave the package first, then the folder is renamed to
	 * "pi" plus bnr (bnr 0815 gives pi0815) and moved under the year directory, and finally the
	 * schlag and korrektur files are copied to the orig folder.
	 */
	public boolean moveUpdateToDestination(File referenzDatenFile, String bnr) {
		String orthosTmpDir = getLuftbildFolder(referenzDatenFile);
		moveOrthosFiles(new File(orthosTmpDir));
		
		String newName = FilenameUtils.getFullPath(referenzDatenFile.getAbsolutePath()) + File.separator + "pi" +  bnr;
		// The result of renameTo is not checked; the following exists test deletes the old folder
		// only when both the new and the old name are present.
		referenzDatenFile.renameTo(new File(newName));
	
		try {
			if (new File(newName).exists() && referenzDatenFile.exists()) {
				FileUtils.forceDelete(referenzDatenFile);
			}
		} catch (Exception e) {
			logger.error("Fehler beim Wegl\u00f6schen der nicht mehr ben\u00f6tigten Datei '" + referenzDatenFile.getAbsolutePath() + "'!" , e);
		}
		File destDir = new File(getPiRootDirForCurrentYear());
		// The year directory may not exist yet, so it is created before the move.
		destDir.mkdirs();
		
		try {
			FileUtils.moveDirectoryToDirectory(new File(newName), destDir, true);
			copyFilesToOrigDir(getPiSpecificDir());
		} catch (IOException e) {
			logger.error("Fehler beim Verschieben des initialen Datenpakets in das pidaten-Verzeichnis", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Files are skipped when no ORTHOS directory is configured or an image of the same name is
	 * already there. The counter is raised before each move, so a move that fails still counts.
	 */
	private int moveOrthosFiles(File orthosTmpDir) {
		int lbCounter = 0;
		
		String orthosDir = ivkGisFileManager.getOrthosDir();
		for (File f : orthosTmpDir.listFiles()) {
			if (orthosDir != null && !doesLuftbildAlreadyExistInOrthosDir(f.getName())) {
				try {
					lbCounter++;
					FileUtils.moveToDirectory(f, new File(orthosDir), true);
				} catch (IOException e) {
					logger.error("Fehler beim Verschieben der Datei ' " + f.getName() + "' in das Luftbild-Verzeichnis '" + orthosDir + "'! ", e);
				}
			}
		}

		try {
			// The temporary folder is deleted whether or not every file could be moved; a failure
			// is only logged.
			FileUtils.deleteDirectory(orthosTmpDir);
		} catch (Exception e) {
			logger.error("Fehler beim L\u00f6schen des Verzeichnisses '" + orthosTmpDir.getAbsolutePath() + "'!", e);
		}

		return lbCounter;
	}
	
	private void copyFilesToOrigDir(String piDir) {
		// Only top-level files whose names start with "schlag" or "korrektur" are copied; a failed
		// copy is logged and the loop goes on.
		for (File f : new File (piDir).listFiles()) {
			String name = f.getName();
			if (name.startsWith("schlag") || name.startsWith("korrektur")) {
				try {
					FileUtils.copyFileToDirectory(f, new File(getOrigPath()));
				} catch (IOException e) {
					logger.error("Fehler beim Bef\u00fcllen des orig-Ordners mit Datei '" + name + "'.", e);
				}
			}
		}
	}

	public boolean moveDatenUpdateToDestination(UpdateFileZipped updateFileZipped, String bnr) {
		String rootDirPath;
		if (sic.getRootDir() != null) {
			rootDirPath = sic.getRootDir();
		} else {
			rootDirPath = ivkGisFileManager.getRootDir();
		}
		File rootDir = new File(rootDirPath);
		
		UpdateFileUnzipped updateFileUnzipped;
		// A package that was already unzipped is reused instead of being unzipped again.
		if (updateFileZipped.getUnzippedUpdateFile() == null) {
			updateFileUnzipped = updateFileZipped.unzipUpdateFile();
		} else {
			updateFileUnzipped = updateFileZipped.getUnzippedUpdateFile();
		}
		UpdateDescriptorFile descriptorFile = updateFileUnzipped.getDeskriptor();

		boolean kulissenUpdate = descriptorFile.getKulissenUpdate();
		String updateTyp = descriptorFile.getUpdateTyp();
		
		if (updateTyp.equals("specific")) {
			if (kulissenUpdate) {
				String specificPiSubfolder = getSpecificPiSubfolder(updateFileUnzipped.getUnzippedUpdateFile());
				if (handleGebietsUpdates(new File(specificPiSubfolder), descriptorFile.getDescriptorFile())) {
					updateFileUnzipped.deleteUnzippedFile();
					// delete original package
					deleteFile(new File(updateFileUnzipped.getAbsolutePath() + ".zip"));
					return true;
				} else {
					return false;
				}
			} else {
				return handleSpecificDatenupdate(rootDir, updateFileUnzipped, false);
			}
		} else {
			// Any update type other than "specific" goes to the general path, which unzips the
			// package itself.
			return handleGeneralDatenupdate(updateFileZipped);
		}
	}

	private boolean handleSpecificDatenupdate(File rootDir, UpdateFileUnzipped updateFileUnzipped, boolean isPrecheck) {
		// The marker is written before the copy, so it exists even if the copy later fails.
		if (doesUpdatePackageContainLuftbilder(updateFileUnzipped.getUnzippedUpdateFile()) || doesUpdatePackageContainSldOrCirali(updateFileUnzipped.getUnzippedUpdateFile())) {
			String merkerFilename = null;
			try {
				delWspcFile.writeNewFile();
			} catch (Exception e) {
				logger.error("Fehler beim Anlegen der merker-Datei '" + merkerFilename + "'!", e);
			}
		}
		
		if (isPrecheck) {
			// Only precheck packages remove the qix/fix files matching their shapefiles before the
			// copy.
			deleteQixFixFiles(updateFileUnzipped.getUnzippedUpdateFile(), rootDir.getAbsolutePath());
		}
		String updatePackageSubfolder = updateFileUnzipped.getAbsolutePath() + File.separator + "pidaten";
		boolean copySuccess = copySrcDirToDestDir(new File(updatePackageSubfolder), rootDir);
		
		// The unzipped folder is deleted regardless of copySuccess.
		updateFileUnzipped.deleteUnzippedFile();
		
		return copySuccess;
	}
	
	/**
	 * Each shapefile base name acts as a wildcard prefix in the pi data directory; a package with
	 * parcels.shp deletes parcels.qix and also parcels_old.fix. The suffix test has no dot, so any
	 * name ending in qix or fix matches. Subdirectories are not searched because the directory
	 * filter is null.
	 */
	private void deleteQixFixFiles(File updateFileUnzipped, String rootDir) {
		List<String> shpFilesPrefixes = new ArrayList<String>();
		shpFilesPrefixes = getAllShpFilesPrefixesInPrecheckPackage(updateFileUnzipped, shpFilesPrefixes);
		for (String prefix : shpFilesPrefixes) {
			Collection<File> foundFiles = FileUtils.listFiles(new File(sic.getPiDataDir()), new WildcardFileFilter(prefix + "*"), null);
			for (File f : foundFiles) {
				if (f.getName().endsWith("qix") || f.getName().endsWith("fix")) {
					deleteFile(f);
				}
			}
		}
	}
	
	/**
	 * Walks the tree depth-first and adds to the list it is given, returning that same list; the
	 * same base name found in two folders is added twice.
	 */
	private List<String> getAllShpFilesPrefixesInPrecheckPackage(File updateFileUnzipped, List<String> prefixList) {
		for (File f : updateFileUnzipped.listFiles()) {
			if (f.isFile()) {
				if (f.getName().endsWith(".shp")) {
					prefixList.add(FilenameUtils.getBaseName(f.getName()));
				}
			} else {
				getAllShpFilesPrefixesInPrecheckPackage(f, prefixList);
			}
		}
		return prefixList;
	}

	@Override
	public boolean handleSpecificPrecheckPackage(UpdateFileZipped updateFile) {
		String rootDirPath;
		if (sic.getRootDir() != null) {
			rootDirPath = sic.getRootDir();
		} else {
			rootDirPath = ivkGisFileManager.getRootDir();
		}
		File rootDir = new File(rootDirPath);

		UpdateFileUnzipped updateFileUnzipped;
		if (updateFile.getUnzippedUpdateFile() == null) {
			updateFileUnzipped = updateFile.unzipUpdateFile();
		} else {
			updateFileUnzipped = updateFile.getUnzippedUpdateFile();
		}
		
		// true marks this as a precheck, which triggers the qix/fix cleanup.
		boolean updateHandled = handleSpecificDatenupdate(rootDir, updateFileUnzipped, true);
		// The zip is deleted whether or not handling succeeded.
		updateFile.deleteUpdateFile();
		return updateHandled;
	}

	
	@Override
	public boolean handleGeneralPrecheckPackage(UpdateFileZipped updateFile) {
		boolean success = handleGeneralDatenupdate(updateFile);
		// The zip is deleted even when the copy failed.
		updateFile.deleteUpdateFile();
		return success;
	}
	
	/**
	 * Directories and files at the package's top level are copied into the root directory, except
	 * Deskriptor.txt. A copy failure returns false without a user message, and files copied before
	 * the failure stay in place; only unzip or path errors reach the outer catch, which shows a
	 * message.
	 */
	private boolean handleGeneralDatenupdate(UpdateFileZipped updateFile) {
		logger.info("Verarbeite allgemeines Datenupdate...");
		
		File rootDir = null;
		UpdateFileUnzipped updateFileUnzipped = null;
		try {
			updateFileUnzipped = updateFile.unzipUpdateFile();
			String unzippedFilePath = updateFileUnzipped.getAbsolutePath();
			String rootDirPath;
			if (sic.getRootDir() != null) {
				rootDirPath = sic.getRootDir();
			} else {
				rootDirPath = ivkGisFileManager.getRootDir();
			}
			rootDir = new File(rootDirPath);
			File srcDir = new File(unzippedFilePath + File.separator);
			rootDir = new File(rootDir.getAbsolutePath() + File.separator);
			
			boolean copySuccess = false;
			
			try {
				for(File f : srcDir.listFiles()) {
					if (f.isDirectory()) {
						logger.info("Kopiere Verzeichnis '" + f.getAbsolutePath() + "' nach '" + rootDir.getAbsolutePath() + "'!");
						FileUtils.copyDirectoryToDirectory(f, rootDir);
					} else {
						if (!f.getName().equals("Deskriptor.txt")) {
							logger.info("Kopiere Datei '" + f.getAbsolutePath() + "' nach '" + rootDir.getAbsolutePath() + "'!");
							FileUtils.copyFileToDirectory(f, rootDir);
						} else {
							logger.info("Datei '" + f.getAbsolutePath() + "' wird nicht kopiert!");
						}
					}
				}
				copySuccess = true;
			} catch (Exception e) {
				logger.error("Fehler beim Kopieren von '" + srcDir.getAbsolutePath() + "' nach '" + rootDir.getAbsolutePath(), e);
				copySuccess = false;
			}
		
			return copySuccess;
		} catch (Exception e) {
			updateMessagesManager.showErrorMessage("Fehler beim Verarbeiten des Updatepakets '" + updateFile.getName() + "'!");
			logger.error("Fehler beim Entpacken des Updatepakets '" + updateFile.getAbsolutePath() + "'!", e);
			return false;
		} finally {
			// Runs on every exit, so the unzipped folder never outlives this call once unzipping
			// succeeded.
			if (updateFileUnzipped != null) {
				updateFileUnzipped.deleteUnzippedFile();
			}
		}
	}

	/**
	 * The attribute must hold a Long; the ID is returned as its decimal string passed through
	 * convertStringToFourDigitString.
	 */
	public String getFeatureID(SimpleFeature sf, String referenzID) {
		Long id = (Long) sf.getAttribute(referenzID);
		String featureId = id.toString();
		return ivkGisFileManager.convertStringToFourDigitString(featureId);
	}

	/**
	 * Returns false for every input.
	 */
	public boolean checkIfGebietIsAlreadyKnown(String referenzID) {
		return false;
	}

	/**
	 * Builds "dgk5_", the session's application year, "_", the converted name and ".zip".
	 */
	public String generateReferenzdatenPaketname(String name) {
		return  "dgk5_" + sic.getAntragsJahr() + "_" + ivkGisFileManager.convertStringToFourDigitString(name) + ".zip";
	}

	/**
	 * The package is staged in areaUpdate and processed at the next start. Aerial images are moved
	 * now, and the marker is written only if at least one was moved. Source folder and zip are
	 * deleted once the copy succeeded, and a failed copy or an IOException makes the result false.
	 */
	public boolean handleGebietsUpdates(File referenzDatenFile, File descriptorFile) {
		// The staging folder sits below the pi data directory and is created if missing.
		String areaUpdateDir = sic.getPiDataDir() + File.separator + "areaUpdate";
		new File(areaUpdateDir).mkdirs();
		
		// This early return happens outside the try, so on a failed copy the source folder and zip
		// are kept.
		if (!copySrcDirToDestDir(referenzDatenFile, new File(areaUpdateDir))) {
			updateMessagesManager.showErrorMessage("Fehler beim Verarbeiten des Gebiets- bzw. Kulissenupdates '" + referenzDatenFile.getAbsolutePath() + "'!");
			logger.error("Fehler beim Kopieren des Gebiets- bzw. Kulissenupdates '" + referenzDatenFile.getAbsolutePath() + "' in den areaUpdate-Ordner!");
			return false;
		}
		
		try {

			logger.info("Gebietsupdates in tempor\u00e4ren areaUpdate-Ordner kopiert. Wird bei Anwendungsstart verarbeitet.");

			// The base name of the source folder is the subfolder name the code expects the copy
			// to have inside areaUpdate.
			String updateNameInAreaUpdateDir = areaUpdateDir + File.separator + FilenameUtils.getBaseName(referenzDatenFile.getAbsolutePath());
			if (moveLuftbildToOrthosDir(updateNameInAreaUpdateDir)) {
				// The counter was set by moveLuftbildToOrthosDir, so the marker is written only
				// when at least one file was counted.
				if (getLuftbildCounter() > 0) {
					delWspcFile.writeNewFile();
				}
				logger.info("Erneuern des Luftbildkatalogs wurde veranlasst und wird beim Neustart der Anwendung durchgef\u00fchrt.");
			} else {
				logger.info("Luftbildkatalog wird nicht erneuert, da es Probleme mit den Luftbildern gab!");
			}
			
			// A null descriptor is allowed; the package is then staged without one.
			if (descriptorFile != null) {
				moveDescriptorFileIntoAreaUpdateFolder(new File(updateNameInAreaUpdateDir), descriptorFile);
			}
			
			logger.info("Bisherige Verarbeitung von Paket '" + referenzDatenFile.getAbsolutePath() + "' ist erfolgreich.");
		} catch (IOException e) {
			updateMessagesManager.showErrorMessage("Fehler beim Verarbeiten des Gebiets- bzw. Kulissenupdates '" + referenzDatenFile.getAbsolutePath() + "'!");
			logger.error("Fehler beim Verarbeiten des Gebiets- bzw. Kulissenupdates '" + referenzDatenFile.getAbsolutePath() + "'!", e);
			return false;
		} finally {
			logger.info("Paket '" + referenzDatenFile.getAbsolutePath() +  "' und dazugeh\u00f6rige zip-Datei werden gel\u00f6scht!");
			// Cleanup runs even after an IOException, so the source is removed whether the result
			// is true or false.
			deleteFile(referenzDatenFile);
			deleteFile(new File(referenzDatenFile.getAbsolutePath() + ".zip"));
		}
		
		return true;
	}

	private void moveDescriptorFileIntoAreaUpdateFolder(File areaUpdateSubfolder, File descriptorFile) {
		try {
			// The copy always gets the fixed name Deskriptor.txt; a failure is only logged and
			// does not change the caller's result.
			FileUtils.copyFile(descriptorFile, new File(areaUpdateSubfolder, "Deskriptor.txt"));
		} catch (IOException e) {
			logger.error("Fehler beim Kopieren der Datei '" + descriptorFile.getAbsolutePath() + "'" + " in das Verzeichnis '" + areaUpdateSubfolder.getAbsolutePath() + "'!", e);
		}
	}

	private boolean moveLuftbildToOrthosDir(String updatePaket) {
		int lbCounter = 0;
		try {
			// Only the first top-level directory whose name contains "ORTHOS" is processed; true
			// is returned even if it held no new images.
			for (File f : new File(updatePaket).listFiles()) {
				if (f.isDirectory() && f.getName().contains("ORTHOS")) {
					logger.info("Copy file");
					lbCounter = moveOrthosFiles(f);
					return true;
				}
			}
			logger.info("Kein ORTHOS-Ordner in Updatepaket gefunden! Luftbilder k\u00f6nnen daher nicht erneuert werden!");
			return false;
		} catch (Exception e) {
			logger.error("Problem beim Verschieben der Orthos-Dateien aus dem Updatepaket in den pi<bnr>/ORTHOS-Ordner!", e);
			return false;
		} finally {
			// The counter is stored on every exit, as 0 when no ORTHOS folder was found or an
			// exception occurred.
			setLuftbildCounter(lbCounter);
		}
	}

	public String getLuftbildFolder(File referenzDatenFile) {
		// The path ends with a separator.
		return referenzDatenFile.getAbsolutePath() + File.separator + "ORTHOS" + File.separator;
	}
	
	private String getPiSpecificDir() {
		String piSpecificDir;
		if (sic.getPiDataDir() == null) {
			// Without a session path, the directory is derived from the user number and the year.
			piSpecificDir = ivkGisFileManager.getPiDataDir(getBenutzernummer(), getJahr());
		} else {
			piSpecificDir = sic.getPiDataDir();
		}
		return piSpecificDir;
	}
	
	private String getPiRootDirForCurrentYear() {
		return ivkGisFileManager.getPiDataRootDir() + File.separator + getJahr() + File.separator;
	} 

	@Override
	public boolean digestGeneralDatenupdate(UpdateFileZipped zippedUpdateFile) {
		// The session's filesystem ID is passed as bnr.
		boolean success = moveDatenUpdateToDestination(zippedUpdateFile, sic.getFilesystemId());

		if (success) {
			logger.info("Paketverarbeitung erfolgreich... l\u00f6sche Deskriptor weg...");
			deleteDescriptorFile(FilenameUtils.getBaseName(zippedUpdateFile.getName()));
			deleteDescriptorFile(FilenameUtils.getBaseName(zippedUpdateFile.getName()));
		} else {
			logger.info("Paketverarbeitung nicht erfolgreich... l\u00f6sche Deskriptor trotzdem weg...");
			// The descriptor is deleted on failure too, so a failed package is not retried from
			// it.
			deleteDescriptorFile(FilenameUtils.getBaseName(zippedUpdateFile.getName()));
		}
		return success;
	}

	public boolean digestSpecificDatenupdate(UpdateFileZipped updateFile) {
		boolean success = moveDatenUpdateToDestination(updateFile, sic.getFilesystemId());

		if (success) {
			logger.info("Paketverarbeitung erfolgreich... L\u00f6sche Deskriptor weg...");
			deleteDescriptorFile(FilenameUtils.getBaseName(updateFile.getName()));
		} else {
			logger.info("Paketverarbeitung nicht erfolgreich... l\u00f6sche Deskriptor trotzdem weg...");
			deleteDescriptorFile(FilenameUtils.getBaseName(updateFile.getName()));
		}
		return success;
	}
}
