/*
 * Holds state for an update run and removes its files from the session's specific data update
 * directory. The state is the chosen feature IDs, a restart flag and the list of failed packages.
 * Deletion retries to cope with files that are still locked, and it can write a DELPATHS.txt list
 * of paths for removal by something else. It is a singleton, and it is also reachable statically
 * through getInstance.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

@Singleton
public class UpdateReferenzUtil {
	private SessionInfoContainer	sessionInfoContainer;
	@Inject
	private static UpdateReferenzUtil instance;
	private Logger							 logger							 = Logger.getLogger( UpdateReferenzUtil.class );
	private ArrayList<String> featureIDs;
	private boolean isRestartNeeded = false;
	private List<String> failedPackages;
	
	@Inject
	public UpdateReferenzUtil(SessionInfoContainer sessionInfoContainer){
		this.sessionInfoContainer = sessionInfoContainer;
	}

	
	
	/**
	 * Makes up to 20 attempts with a 500 ms pause after each failed one, about 10 s at most.
	 * Before pausing it asks for garbage collection so that unreferenced streams can release their
	 * handles.
	 */
	private void deleteDirectory(String directory){
		if( new File(directory).exists() ){
			logger.info("Löschen des Verzeichnisses '"+directory);
			boolean wasDeletionSuccesful = false;
			int trialCount = 0;
			
			// up to 20 attempts, waiting in between for released file handles
			while(trialCount<20 && !wasDeletionSuccesful ){
				try{
					deleteRecursively(new File(directory));
					wasDeletionSuccesful = !new File(directory).exists();
					if( !wasDeletionSuccesful ) {
						// The attempt counter starts at 0, so the first failure is logged as
						// attempt 0.
						logger.info("Löschen des Verzeichnisses '"+directory+": "+" ("+trialCount+". Versuch)");
						System.gc();
						Thread.sleep(500);
					}
				} catch(Exception e){
					logger.error("Fehler beim Weglöschen des Verzeichnisses '"+directory+"\'!", e);
				}
				// A sibling file named after the directory plus ".chk" is removed on every
				// attempt, whether or not the main deletion worked.
				if( new File(directory+".chk").exists() ){
					new File(directory+".chk").delete();
				}		
				trialCount++;
			}
		}
	}
	
	
	/**
	 * Deletes children before their parent, since a non-empty directory cannot be deleted. A
	 * symbolic link is deleted itself without descending into its target. For a plain file,
	 * listFiles returns null and only the file is removed.
	 */
	private void deleteRecursively(File file){
		File[] children = java.nio.file.Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
		if( children != null ){
			for( File child : children ){
				deleteRecursively(child);
			}
		}
		file.delete();
	}
	
	/**
	 * Each ID maps to <dir>/<id>.zip. deleteDirectory also removes such plain files, through
	 * deleteRecursively.
	 */
	public void deleteZippedFiles(ArrayList<String> featureIDs){
		String specUpdateDir = sessionInfoContainer.getSpecificDataUpdateDir();
		for( String featureID : featureIDs ){
			String dirName = specUpdateDir+File.separator+featureID+".zip";
			if( new File(dirName).exists() ){
				deleteDirectory(dirName);
			}
		}
	}
	
	private void deleteUnzippedFiles(ArrayList<String> featureIDs){
		String specUpdateDir = sessionInfoContainer.getSpecificDataUpdateDir();
		for( String featureID : featureIDs ){
			String dirName = specUpdateDir+featureID;
			if( new File(dirName).exists() ){
				deleteDirectory(dirName);
			}
		}
	}
	
	/**
	 * Removes every entry in the update directory whose name starts with "dop", whether it is a
	 * file or a folder.
	 */
	public  void deleteLuftbildFolder() {
//TODO: ÜBERALL FEHLERBEHANDLUNG HINZUFÜGEN		
		String specUpdDir = sessionInfoContainer.getSpecificDataUpdateDir();

		for( File f : new File(specUpdDir).listFiles() ){
			if( f.getName().startsWith("dop") ){
				deleteDirectory(f.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Returns the statically held instance, which stays null until injection assigns it.
	 */
	public static UpdateReferenzUtil getInstance(){
		return instance;
	}

	/**
	 * Removes the aerial-image entries first, then the archives, then the unzipped folders, for
	 * the given IDs.
	 */
	public void deleteAllGebietsupdateFiles(ArrayList<String> featureIDs) {
		deleteLuftbildFolder();
		deleteZippedFiles(featureIDs);
		deleteUnzippedFiles(featureIDs);
	}


	/**
	 * Only builds the File object and does not touch the disk. The FileWriter in
	 * fillFileWithPathsToDelete creates or truncates the file.
	 */
	public File createFileWithPathsToDelete() {
		String specUpdateDir = sessionInfoContainer.getSpecificDataUpdateDir();
		String filename = specUpdateDir+File.separator+"DELPATHS.txt";
		return new File( filename );
	}
	
	/**
	 * Writes one path per line, ending each with "\n". Errors are logged and not thrown, so a
	 * caller cannot tell whether the file is complete.
	 */
	public void fillFileWithPathsToDelete( List<String> pathsToDelete ){
		FileWriter fw = null;
		try{
			fw = new FileWriter( createFileWithPathsToDelete() );
			for( String path : pathsToDelete ){
				fw.write( path+"\n" );
			}
		} catch (Exception e){
			logger.error("Fehler beim Erzeugen der PathsToDelete-Datei!",e);
		} finally {
			if( fw!= null ){
				try {
					fw.close();
				} catch (Exception e) {
					logger.error("Fehler beim Schließen des FileWriters!",e);
				}
			}
		}
	}


	public void setFeatureIDs(ArrayList<String> featureIDs) {
		this.featureIDs = featureIDs;
	}
	
	public List<String> getFeatureIDs(){
		return this.featureIDs;
	}


	public boolean isRestartNeeded() {
		return this.isRestartNeeded;
	}




	public void setRestartNeeded(boolean restart) {
		this.isRestartNeeded = restart;
	}




	public void setFailedPackages(List<String> failedPackages) {
		this.failedPackages = failedPackages;
	}
	
	public List<String> getFailedPackages(){
		return this.failedPackages;
	}
}
