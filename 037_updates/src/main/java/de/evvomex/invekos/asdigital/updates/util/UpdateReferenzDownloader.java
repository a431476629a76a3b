/*
 * Finds the single REFERENZ_* archive under the session year's Referenz/Gemarkungspakete folder,
 * unzips it to a temporary location, and reads data out of it. One caller gets the paths of its
 * .gml files; the other reads its Luftbilder_* CSV and downloads each listed aerial image from the
 * update server. Both methods build the same folder path and locate the archive the same way. Both
 * remove the temporary unzipped copy in their finally block. Both report failure by logging and
 * returning null rather than throwing.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * Wraps an UpdateServer that the caller supplies through assisted injection; the other
 * collaborators come from the injector.
 */
public class UpdateReferenzDownloader {
	private UpdatesHandler					updatesHandler;
	private UpdateServer					updateServer;
	private SessionInfoContainer			sessionInfoContainer;
	private UpdatesFactory					updatesFactory;
	
	private Logger	logger					= Logger.getLogger( UpdateReferenzDownloader.class );
	
	@Inject
	public UpdateReferenzDownloader(UpdatesHandler updatesHandler, @Assisted UpdateServer updateServer, 
			SessionInfoContainer sessionInfoContainer, UpdatesFactory updatesFactory){
		this.updatesHandler = updatesHandler;
		this.updateServer = updateServer;
		this.sessionInfoContainer = sessionInfoContainer;
		this.updatesFactory = updatesFactory;
	}
	
	/**
	 * Delegates directly to the server; the name is passed through unchanged as the area-data
	 * package to fetch.
	 */
	public Softwarepackage downloadReferenzdatenPackage( String updatePaketName) {
		return updateServer.downloadAreaData( updatePaketName );
	}

	public void confirmDownload(String updatePaketName, String updateType, String bnr) {
		updateServer.confirmDownload( updatePaketName, updateType, bnr );
	}

	/**
	 * Returns an empty list when the folder does not hold exactly one REFERENZ_* file, and returns
	 * null when unzipping or listing throws.
	 */
	public ArrayList<String> getAllReferenzFiles(String unzippedFilePath) {
		ArrayList<String> referenzFiles = new ArrayList<String>();
		FileReader fr = null;
		BufferedReader br = null;
		
		// For a base path B and application year J this yields B/J/Referenz/Gemarkungspakete/ with
		// a trailing separator.
		String gemarkungenPath = unzippedFilePath + File.separator + 
								 sessionInfoContainer.getAntragsJahr() + File.separator +
								 "Referenz" + File.separator +
								 "Gemarkungspakete" + File.separator ;
		
		UpdateFileUnzipped referenzUnzipped = null;
		
		try{
			// A null directory filter keeps the search to the folder itself, without recursing
			// into subfolders.
			Collection<File> referenzZipFile = FileUtils.listFiles(new File(gemarkungenPath), new WildcardFileFilter("REFERENZ_*"), null );
			// Zero or several matching archives are both handled as "not found", because there is
			// no way to pick between several.
			if( referenzZipFile.size()==1 ) {
				Iterator<File> it = referenzZipFile.iterator();
				String referenzZipPath = it.next().getAbsolutePath();
				UpdateFileZipped referenzZipped = updatesFactory.createUpdateFile();
				referenzZipped.setName( FilenameUtils.getName(referenzZipPath) );
				referenzZipped.setPath( FilenameUtils.getFullPath(referenzZipPath) );
				
					referenzUnzipped = referenzZipped.unzipUpdateFile();
				
				// Only direct children of the unzipped folder with a lowercase .gml suffix are
				// collected.
				for ( File f : referenzUnzipped.getUpdateFile().listFiles() ) {
				    if( f.getName().endsWith( ".gml" ) ) {
				    	referenzFiles.add(f.getAbsolutePath());
				    }
				}
			} else {
				logger.debug("Ordner .../Referenz/Gemarkungspakete/ konnte nicht gefunden werden!!!!");
			}
		}catch (Exception e) {
			logger.error( "Fehler bei entpacken und/oder verarbeiten eines Datenpakets!", e );
			return null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
				// Deletes the temporary unzipped copy on every path, including the error return.
				if (referenzUnzipped != null) {
					referenzUnzipped.deleteUnzippedFile();
				}
			} catch (IOException e) {
				logger.error( "Fehler beim Schließen von Readern oder Weglöschen von temporären Dateien!", e );
			}
		}
		
		return referenzFiles;
	}
	/**
	 * Returns a map from each downloaded image package to its file name. It returns null when the
	 * archive or the CSV is not found exactly once, when reading the CSV fails, or when unzipping
	 * fails.
	 */
	public HashMap<Softwarepackage, String> getLuftbilder(String unzippedFilePath) {
		FileReader fr = null;
		BufferedReader br = null;
		
		String gemarkungenPath = unzippedFilePath + File.separator + 
				 				 sessionInfoContainer.getAntragsJahr() + File.separator +
				 				 "Referenz" + File.separator +
				 				 "Gemarkungspakete" + File.separator ;
		
		UpdateFileUnzipped referenzUnzipped = null;
		
		try{
			Collection<File> referenzZipFile = FileUtils.listFiles(new File(gemarkungenPath), new WildcardFileFilter("REFERENZ_*"), null );
			
			String luftbildCsvPath="";
			if( referenzZipFile.size()==1 ) {
				Iterator<File> it = referenzZipFile.iterator();
				String referenzZipPath = it.next().getAbsolutePath();
				UpdateFileZipped referenzZipped = updatesFactory.createUpdateFile();
				referenzZipped.setName( FilenameUtils.getName(referenzZipPath) );
				referenzZipped.setPath( FilenameUtils.getFullPath(referenzZipPath) );
				referenzUnzipped = referenzZipped.unzipUpdateFile();
				
				String referenzUnzippedPath = referenzUnzipped.getAbsolutePath();
				
				Collection<File> luftbildCsvFile = FileUtils.listFiles(new File(referenzUnzippedPath), new WildcardFileFilter("Luftbilder_*"), null );
				if( luftbildCsvFile.size()==1 ) {
					Iterator<File> iter = luftbildCsvFile.iterator();
					luftbildCsvPath = iter.next().getAbsolutePath();
				} else {
					logger.debug("Luftbilder_*.csv konnte im Paket '"+referenzUnzippedPath+"' nicht gefunden werden!!!");
				}
				
			} else {
				logger.debug("Ordner .../Referenz/Gemarkungspakete/ konnte nicht gefunden werden!!!!");
			}
			// The path stays at its initial empty value unless exactly one archive and exactly one
			// CSV were found.
			if( luftbildCsvPath != "" ){
				try {
					HashMap<Softwarepackage, String> luftbildZips = new HashMap<Softwarepackage, String>();
					fr = new FileReader( new File(luftbildCsvPath) );
					br = new BufferedReader(fr);
					String line = "";
					while( (line = br.readLine()) != null ){
						// Skips the header row, which is recognised by the column title Dateiname
						// anywhere in the line.
						if( !line.contains("Dateiname") ){
							// Takes the second comma-separated field: the line " a, dop_x.zip ,c"
							// yields "dop_x.zip". A line without a comma throws and is caught
							// below, so the whole result becomes null.
							String name = line.trim().split(",")[1].trim();
							// Images already present in the ORTHOS directory are not downloaded
							// and do not appear in the returned map.
							if( !updatesHandler.doesLuftbildAlreadyExistInOrthosDir(name) ){
								Softwarepackage luftbildPackage = updateServer.downloadAreaImage( name, null );
								luftbildZips.put(luftbildPackage, name);
							} else {
								logger.info("Luftbild '"+name+"' existiert bereits im ORTHOS-Verzeichnis. Lade Luftbild daher nicht herunter!");
							}
						}
					}
					// The finally block still runs after this return, closing the reader and
					// deleting the unzipped copy.
					return luftbildZips;
				} catch ( Exception e ){
					logger.error( "Problem beim Lesen der Luftbilder_*.csv Datei", e);
					return null;
				}
			}
		}catch (Exception e) {
			logger.error( "Fehler bei entpacken und/oder verarbeiten eines Datenpakets!", e );
			return null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
				if (referenzUnzipped != null) {
					referenzUnzipped.deleteUnzippedFile();
				}
			} catch (IOException e) {
				logger.error( "Fehler beim Schließen von Readern oder Weglöschen von temporären Dateien!", e );
			}
		}
		
		return null;
	}
}
