/*
 * Manages a marker file named delWspc in the application root directory that records an orthos
 * directory and a counter. writeNewFile replaces the file with the session's current orthos
 * directory and the stored counter plus one; readWspcFile parses such a file back into the
 * orthosDir and lbCounter fields read by the getters. The counter written depends on an earlier
 * read by this instance: without one it starts at 0 and writes 1. deleteWspcFile and
 * doesWspcFileExist remove and probe the file.
 */
package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

@Singleton
public class DeleteWorkspaceFile {
	private final SessionInfoContainer sessionInfoContainer;
	private final FileUtil fileUtil;
	
	private String orthosDir;
	private int lbCounter;	
	
	private final Logger logger = Logger.getLogger(DeleteWorkspaceFile.class);
	
	@Inject
	public DeleteWorkspaceFile(SessionInfoContainer sessionInfoContainer,
							   FileUtil fileUtil) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
	}
	
	public void readWspcFile() {
		// Inhalt auslesen ...
		// die Zeilen werden wie folgt gespeichert:
		// orthosDir! C:\...
		// lbCounter! 2
		logger.info("Inhalte aus delWspc-Datei auslesen...");
		
		FileReader fr = null;
		BufferedReader br = null;				
		
		try {
			fr = new FileReader(getDelWspcAbsolutePath());					
			br = new BufferedReader(fr);					
			String line = "";
			// Lines starting with neither key are ignored; a key with nothing after "!" or a
			// non-numeric counter throws, and the catch below ends the read with the fields as set
			// so far.
			while ((line = br.readLine()) != null){		
				logger.info("Current line: " + line);
				
				if(line.startsWith("orthosDir!")) {										
					// Example: "orthosDir! C:\data" splits into "orthosDir" and " C:\data",
					// trimmed to "C:\data"; a path containing "!" is cut at that character.
					String orthos = line.split("!")[1].trim();
					
					logger.info("gefundenes Orthos-Verzeichnis: " + orthos);
					
					setOrthosDir(orthos);									
				} else if(line.startsWith("lbCounter!")) {													
					int lbCounter = Integer.valueOf(line.split("!")[1].trim());						
					
					logger.info("Anzahl neuer Luftbilder: " + lbCounter);
					
					setLuftbildCounter(lbCounter);						
				}
			}									
		} catch (Exception e) {
			logger.error("Fehler beim Lesen der Datei '" + getDelWspcAbsolutePath() + "'!",e);			
		} finally {
			if(br != null) {
				try {br.close(); } catch (Exception e) { 
					logger.error("Fehler beim Schließen des BufferedReaders für " +								 
				                  getDelWspcAbsolutePath() + "!");
				}
			}
			if(fr != null) {
				try {fr.close(); } catch (Exception e) { 
					logger.error("Fehler beim Schließen des FileReaders für " +
				                  getDelWspcAbsolutePath() + "!");
				}
			}
		}				
	}
	
	private void setOrthosDir(String dir) {
		orthosDir = dir;
	}
	
	public String getOrthosDir() {
		return orthosDir;
	}
	
	private void setLuftbildCounter(int c) {
		lbCounter = c;
	}
	
	public int getLuftbildCounter() {
		return lbCounter;
	}
	
	/**
	 * 
	 * @return Pfad für die delWspc-Datei
	 */
	public String getDelWspcAbsolutePath() {
		return sessionInfoContainer.getAppRootDir() + File.separator + "delWspc";
	}
	
	/**
	 * Löscht die delWspc-Datei mit Orthos-Verzeichnis und Luftbild-Zähler.<br>
	 */
	public void deleteWspcFile() {
		logger.info("Datei '" + getDelWspcAbsolutePath() + "' wird gelöscht!");
		
		try {
			fileUtil.forceDelete(getDelWspcAbsolutePath());
		} catch (Exception e) {
			logger.error("delWspc-Datei konnte nicht gelöscht werden!", e);
		}
	}
	
	public boolean doesWspcFileExist() {
		boolean exists = new File(getDelWspcAbsolutePath()).exists();
		logger.info("Existiert Datei '" + getDelWspcAbsolutePath() + "'? " + exists);
		
		return exists;
	}	
	
	public void createDelWspcFile() {
		String filename = getDelWspcAbsolutePath();		
		
		// An existing file is left untouched; a failed create is only logged.
		if(!new File(filename).exists()) {
			try {
				new File(filename).createNewFile();
			} catch (IOException e) {
				logger.error("Fehler beim Erzeugen der Datei '" + filename + "'!", e);	
			}
		}
	}

    /**
     * Failures while checking, deleting or creating the file propagate as IOException, while
     * failures while writing it are only logged.
     */
    public void writeNewFile() throws IOException {		
        final String merkerFile = getDelWspcAbsolutePath();        
        
        if (fileUtil.exists(merkerFile)) {
        	fileUtil.forceDelete(merkerFile);
        }
        
        fileUtil.createNewFile(merkerFile);             

        writeOrthosPathToMerkerFile(merkerFile);     
    }
    
    private void writeOrthosPathToMerkerFile(String merkerFile) {
        try (FileWriter fw = new FileWriter(merkerFile, false)) {
        	String orthosDir = sessionInfoContainer.getOrthosDir();
        	int renewOrthosKatalog = getLuftbildCounter();   

        	fw.write("orthosDir! " + orthosDir);
        	fw.write("\n");
        	// Example: after readWspcFile found "lbCounter! 2", the file gets "lbCounter! 3", in
        	// the key, "!", space, value format readWspcFile parses.
        	fw.write("lbCounter! " + (renewOrthosKatalog + 1));			                   
        } catch (IOException e) {
            logger.error("Fehler beim Befüllen der Datei '" + merkerFile + "' ist ein Fehler aufgetreten.", e);
        }
    }
}
