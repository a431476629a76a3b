/*
 * Keeps a one-time ZIP backup of the session's shapefile directory and PI original-data directory,
 * and restores both from it. backupPiDatenDirectory removes any earlier backup and its success
 * marker, then writes a temporary ZIP with an shp and an orig folder. It moves that ZIP next to
 * the original data and only then creates the marker file. restorePiDatenDirectory acts only when
 * both the ZIP and the marker exist. It unpacks the ZIP into a temporary directory and moves each
 * folder's content back into the live directories. All paths come from SessionInfoContainer.
 */
package de.evvomex.invekos.gisap.zipfile;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Predicate;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class PiDatenBackup {

	private static final String ORIG_SUBDIRECTORY_IN_ZIP = "orig";

	private static final String SHP_SUBDIRECTORY_IN_ZIP = "shp";
	
	private static final Logger logger = Logger.getLogger(PiDatenBackup.class);

	private final ZipFileUtil zipFileUtil;

	private final SessionInfoContainer sessionInfo;

	private final FileUtil fileUtil;

	private final CheckSumTool checksumTool;
	
	@Inject
	public PiDatenBackup(ZipFileUtil zipFileUtil, SessionInfoContainer sessionInfo, FileUtil fileUtil, CheckSumTool checksumTool) {
		
		this.zipFileUtil = zipFileUtil;
		this.sessionInfo = sessionInfo;		
		this.fileUtil = fileUtil;
		this.checksumTool = checksumTool;		
	}	
	
	public void backupPiDatenDirectory() throws IOException {
				
		// Marker and old ZIP are removed first, so if writing the new ZIP fails, restore finds
		// nothing to use rather than an outdated backup.
		fileUtil.forceDelete(getPathToSuccessMarkerfile());
		
		fileUtil.forceDelete(getAbsolutePathToZipFile());				

		boolean wasZipFileCreationSuccesful = true;
		
		File tmpZipFile = fileUtil.createTempFile("pi" + sessionInfo.getFilesystemId() + "_", "zip");				
		logger.info("Creating temporary ZIP " + tmpZipFile.getAbsolutePath());				
		
		try(ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(tmpZipFile))){
			
			File shpDirectory = new File(sessionInfo.getShpDir());
			
			File origDirectory = new File(sessionInfo.getPiOrigDataDir());		
			
			// Only files the checksum tool either needs a checksum for or recognises as checksum
			// files go into the backup. When descending, directories bypass this filter and are
			// written as folder entries.
			Predicate<File> allowOnlyFilesThatNeedOrAreChecksum = f -> checksumTool.needsChecksum(f) || checksumTool.isChecksumFile(f);
						
			// The shapefile directory is stored flat under shp/ without descending. The
			// original-data directory is stored recursively under orig/.
			zipFileUtil.createMultipleEntries(zipOut, SHP_SUBDIRECTORY_IN_ZIP, shpDirectory.listFiles(), false, allowOnlyFilesThatNeedOrAreChecksum);			
			
			zipFileUtil.createMultipleEntries(zipOut, ORIG_SUBDIRECTORY_IN_ZIP, origDirectory.listFiles(), true,allowOnlyFilesThatNeedOrAreChecksum);				
			
		}
		catch(IOException e) {
			// Any IOException while writing, or while closing the stream in try-with-resources,
			// clears the flag, so neither the move nor the marker follows.
			wasZipFileCreationSuccesful = false;
			logger.warn("Creation of inital ZIP " + getAbsolutePathToZipFile() + " failed!", e);
		}		
		
		if (wasZipFileCreationSuccesful) {
			
			fileUtil.moveFile(tmpZipFile, new File(getAbsolutePathToZipFile()));
						
			logger.info("Moved temporary ZIP to " + getAbsolutePathToZipFile());
			
			// The marker is created last, after the move, so its presence means a complete ZIP is
			// in place at the final path.
			createMarkerFileForSuccess();					
		}								
	}

	private String getPathToSuccessMarkerfile() {
				
		return sessionInfo.getPiOrigDataDir() + ".initialPiDatenZipSuccess";		
	}

	private String getAbsolutePathToZipFile() {
		
		// For filesystem id 7 and year 2020 this gives getPiOrigDataDir() directly followed by
		// pi7_2020.zip, with no separator added.
		return sessionInfo.getPiOrigDataDir() + "pi" + sessionInfo.getFilesystemId() + "_" + sessionInfo.getAntragsJahr() + ".zip";		
	}

	private void createMarkerFileForSuccess() {

		try {
            fileUtil.createNewFile(getPathToSuccessMarkerfile());
		} 
		catch (IOException e) {
			// Nicht schlimm.
			// Wenn die markierdatei nicht erstellt werden kann, ist die initiale ZIP-Datei nur nicht benutzbar
			logger.warn("Could not create marker file. Initial ZIP is useless.");
		}
	}

	public void restorePiDatenDirectory() throws IOException {
		
		if (isContentOfZipFileRestorable()) {
			
			fileUtil.deleteShapefileIndexFiles(sessionInfo.getShpDir());
			
			// A trailing separator is appended so the folder names shp and orig can be
			// concatenated directly below.
			String temporaryUnzipDirectory = fileUtil.createTempDir("pi" + sessionInfo.getFilesystemId() + "_").getAbsolutePath() + File.separator;
									
			logger.info("Unzipping " + getAbsolutePathToZipFile() + " temporary to " + temporaryUnzipDirectory);			
			zipFileUtil.unzipRaw(temporaryUnzipDirectory, getAbsolutePathToZipFile());		
			
			// These folder names match those written by backupPiDatenDirectory, so shp/ returns to
			// the shapefile directory and orig/ to the original-data directory.
			String shapefileSourceDirectory = temporaryUnzipDirectory + SHP_SUBDIRECTORY_IN_ZIP;
			logger.info("Moving content from " + shapefileSourceDirectory + " to " + sessionInfo.getShpDir());	
			fileUtil.deepMoveDirectoryContentWithOverwrite(shapefileSourceDirectory, sessionInfo.getShpDir());
			
			String origSourceDirectory = temporaryUnzipDirectory + ORIG_SUBDIRECTORY_IN_ZIP;
			logger.info("Moving content from " + origSourceDirectory + " to " + sessionInfo.getPiOrigDataDir());	
			fileUtil.deepMoveDirectoryContentWithOverwrite(origSourceDirectory, sessionInfo.getPiOrigDataDir());
					
			logger.info("Replacing content of " + sessionInfo.getPiDataDir() + " with content of " + getAbsolutePathToZipFile() + " was successful");
		}
	}

	private boolean isContentOfZipFileRestorable() {
		
		// Both files are required. A ZIP without a marker is what remains when marker creation
		// failed after the move.
		if (fileUtil.exists(getAbsolutePathToZipFile()) && fileUtil.exists(getPathToSuccessMarkerfile())) {
			return true;			
		}
		else {
			return false;
		}
	}
}
