/*
 * Prepares the pidaten and piOrig directories at startup in a fixed order. It copies the
 * Korrekturhinweis templates, repairs shapefile headers, mirrors Antragsschlag and vak files into
 * piOrig, and then backs up pidaten. Header repairs and the backup run only when the
 * InitialDataDigesterSL reports that initial data was handled; template copying and mirroring run
 * on every call. Each conditional step obtains its own digester from the UpdatesFactory and casts
 * it to the SL type, so the factory must return an InitialDataDigesterSL.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.pidaten.ShapefileTemplatesCopyTool;
import de.evvomex.invekos.asdigital.sl.updates.InitialDataDigesterSL;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.zipfile.PiDatenBackup;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;

/**
 * Kopiert die Korrekturhinweis-Vorlagen und repariert, sofern Initialdaten verarbeitet
 * wurden, die Korrekturhinweis- und Antragsschlag-Shapedateien. Fehlende Antragsschlag-
 * und vak-Dateien werden nach piOrig kopiert und das pidaten-Verzeichnis gesichert.
 *
 *
 */
public class InitializerPiDaten implements Initializer {

	private final IvkGISFileManager fileManager;
	private final SessionInfoContainer sessionInfo;
	private final SchlagShapefileRepairTool schlagRepairTool;
	private final UpdatesFactory updatesFactory;
	private final ShapefileUtil shapefileUtil;
	private final PiSpecificFileNames piSpecificFileNames;
	private final PiDatenBackup pidatenZipFile;

	@Inject
	public InitializerPiDaten(IvkGISFileManager fileManager, 
			SessionInfoContainer sessionInfo,
			ShapefileUtil shapefileUtil,
			UpdatesFactory updatesFactory,
			SchlagShapefileRepairTool schlagRepairTool,
			PiSpecificFileNames piSpecificFileNames,
			PiDatenBackup pidatenZipFile) {
		this.fileManager = fileManager;
		this.sessionInfo = sessionInfo;
		this.schlagRepairTool = schlagRepairTool;
		this.updatesFactory = updatesFactory;
		this.shapefileUtil = shapefileUtil;
		this.piSpecificFileNames = piSpecificFileNames;
		this.pidatenZipFile = pidatenZipFile;
	}

	@Override
	public void initialize() throws Exception {
		ShapefileTemplatesCopyTool copyTool = new ShapefileTemplatesCopyTool(
				fileManager, sessionInfo.getPiDataDir(), sessionInfo.getPiOrigDataDir() );
		copyTool.copyKorrekturhinweisTemplates(sessionInfo.getFilesystemId());
		
		repairKorrekturhinweisShapefilesInOrigDirectory();
		
		repairSchlagShapefileIfNeeded();
		
		// Mirroring runs after the repairs, so when repairs happened, newly copied files already
		// carry corrected headers.
		copyShapeToOrigIfNotExist(piSpecificFileNames.getAntragsschlagShapefileFixedPart());
		copyShapeToOrigIfNotExist("vak");
		
		createPiDatenZipFile();
	}

	private void repairKorrekturhinweisShapefilesInOrigDirectory()
			throws Exception {
		// A ClassCastException here would abort initialize before any repair or backup, because
		// the factory result is cast without a check.
		InitialDataDigesterSL initialDataDigester = (InitialDataDigesterSL)updatesFactory.createInitialDataDigester();
		if ( initialDataDigester.wasInitialDataHandled() ) {
			shapefileUtil.checkAndCorrectInvalidHeaders(sessionInfo.getPiOrigDataDir(), "korrektur_pi");
		}
	}

	
	private void repairSchlagShapefileIfNeeded() throws Exception {
		InitialDataDigesterSL initialDataDigester = (InitialDataDigesterSL)updatesFactory.createInitialDataDigester();
		if ( initialDataDigester.wasInitialDataHandled() ) {
			schlagRepairTool.repairSchlagShapefiles();
		}
	}
	
	private void copyShapeToOrigIfNotExist(String filePrefix) throws IOException {
		
		// The wildcard prefix* matches any extension. Passing null as the directory filter means
		// subdirectories of piDataDir are not searched.
		Collection<File> files = FileUtils.listFiles(
				new File(sessionInfo.getPiDataDir()), 
				new WildcardFileFilter(filePrefix + "*"), null);
		
		for (Iterator<File> it = files.iterator(); it.hasNext();) {
			File ft = it.next();
			
			File targetFile = new File(sessionInfo.getPiOrigDataDir() + File.separator + ft.getName());
			// Existing targets are never overwritten, so files already present in piOrig keep
			// their content.
			if ( ! targetFile.exists() ) {
				
				if ( ! hasForbiddenSuffix(ft.getName()) ) {
					FileUtils.copyFile(ft, targetFile);	
				}
			}
			
		}
	}
	
	private boolean hasForbiddenSuffix(String fileName) {
		// Only names with exactly one dot are examined. For example, "vak.qix" splits into two
		// parts and is excluded, while "vak.part.qix" splits into three and is not treated as
		// forbidden.
		String[] splittedFileName = fileName.split("\\.");
		
		if ( splittedFileName.length == 2 ) {
			String currentSuffix = splittedFileName[1];
			
			if ( currentSuffix.equals("fix") || currentSuffix.equals("qix") ) {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * This runs last, so the backup reflects the Schlag shapefile in piData after any repair.
	 */
	private void createPiDatenZipFile() throws Exception {
		InitialDataDigesterSL initialDataDigester = (InitialDataDigesterSL)updatesFactory.createInitialDataDigester();
		if ( initialDataDigester.wasInitialDataHandled() ) {
			pidatenZipFile.backupPiDatenDirectory();
		}
	}
	
}
