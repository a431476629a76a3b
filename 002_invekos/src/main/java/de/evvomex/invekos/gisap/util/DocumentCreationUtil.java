/*
 * Works out output directories and file names for generated documents from a few mode flags and
 * the session's directories. isAntragsversand sends PDF, Excel and export paths into a
 * subdirectory of the current Antrag directory, isAmtsversion sends PDFs to the system temp
 * directory, and reset clears the Antrag state but leaves isAmtsversion. Guice keeps one instance,
 * also reachable through getInstance once static injection has run.
 */
package de.evvomex.invekos.gisap.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

@Singleton
public class DocumentCreationUtil {
	@Inject private static DocumentCreationUtil instance;	
	private boolean isAntragsversand;
	private SessionInfoContainer sessionInfoContainer;
	private String nameOfCurrentAntragDirectory;
	private boolean antragIstVersendet;
	private FileUtil fileUtil;
	private DateTimeTool dateTimeTool;
	private Logger logger = Logger.getLogger(DocumentCreationUtil.class);
	private boolean isAmtsversion;

	@Inject
	public DocumentCreationUtil(SessionInfoContainer sessionInfoContainer,
								FileUtil fileUtil,
								DateTimeTool dateTimeTool) {
		
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileUtil = fileUtil;
		this.dateTimeTool = dateTimeTool;
	}
	
	public boolean isAmtsversion() {
		return isAmtsversion;
	}

	public void setAmtsversion(boolean amtsversion) {
		this.isAmtsversion = amtsversion;
	}
	
	public boolean isAntragsversand() {
		return isAntragsversand;
	}
	
	public void setAntragsversand(boolean antragsversand) {
		isAntragsversand = antragsversand;
	}
	
	public static DocumentCreationUtil getInstance() {
		return instance;
	}
		
	public String getPathForPdfCreation() {
		String path = "";
		
		if(isAntragsversand) {			
			path = getPathForAdditionalFilesDuringAntragsversand();			
		} else {						
			path = sessionInfoContainer.getErstelltePDFsDirectory();
		}
		
		// Checked last, so it overrides both branches above.
		if(isAmtsversion) {
			path = System.getProperty("java.io.tmpdir");
		}
			
		if(!new File(path).exists()) {
			createDirectory(path);	
		}							
		
		logger.info("Pfad für die Erzeugung der PDF-Datei: " + path);
		
		return path;
	}
	
	/**
	 * Example: with Antrag directory "C:\a" on Windows the result is
	 * "C:\a\zusätzliche_Dokumente\"; without setNameOfCurrentAntragDirectory the path starts with
	 * "null".
	 */
	private String getPathForAdditionalFilesDuringAntragsversand() {
		String path;
		
		if(antragIstVersendet) {				
			path = getNameOfCurrentAntragDirectory() + File.separator + 
		    		"zusätzliche_Dokumente" + 
		    		File.separator;				
		} else {			
			path = getNameOfCurrentAntragDirectory() + File.separator 
                 + "zusätzliche_Dokumente"																							
				 + File.separator;				
		}						
		
		// createDirectory only logs a failure of mkdirEx, so the path is returned even if the
		// directory could not be made.
		if(!new File(path).exists()) {				
			createDirectory(path);				
		}
		
		return path;
	}
	
	public String getPathForXlsCreation() {
		String path = "";
		
		if(isAntragsversand) {
			path = getPathForAdditionalFilesDuringAntragsversand();
		} else {			
			path = sessionInfoContainer.getErstellteDokumenteDirectory() + 
	           		File.separator +
	           		"Export_Excel" + 
				    File.separator;
		}		
					
		if(!new File(path).exists()) {
			createDirectory(path);					
		}

		return path;
	}
	
	/**
	 * Creates no directory, and format must not be null since equals is called on it. Example
	 * outside Antragsversand with any format but "xls": the documents directory plus
	 * "\Export_Geometrien\Export_" and the document timestamp.
	 */
	public String getPathForFileExport(String format) {
		String path = "";
		
		if(isAntragsversand) {
			path = getPathForAdditionalFilesDuringAntragsversand();
		} else {
			path = sessionInfoContainer.getErstellteDokumenteDirectory();
		}
		
		if(format.equals("xls")) {
			path += File.separator 
			     + "Export_Excel"
				 + File.separator;
		} else {
			path += File.separator          
             + "Export_Geometrien" + File.separator 
             + "Export_" + dateTimeTool.getTimestampForDocuments();
		}
		
		return path;
	}
	
	private void createDirectory(String path) {
		try {
			fileUtil.mkdirEx(path);			
		} catch (IOException e) {
			logger.error("Fehler beim Erzeugen "
					+ "des Verzeichnisses '" + path + "' mit mkdirEx!", e);
		}	
	}
	
	public void setNameOfCurrentAntragDirectory(String name) {
		nameOfCurrentAntragDirectory = name;				
	}	
	
	public String getNameOfCurrentAntragDirectory() {
		return nameOfCurrentAntragDirectory ;
	}
	
	public void setIsAntragVersendet(boolean istVersendet) {
		antragIstVersendet = istVersendet;
	}
	
	public boolean isAntragVersendet() {
		return antragIstVersendet;
	}
	
	public void reset() {
		setNameOfCurrentAntragDirectory(null);
		setAntragsversand(false);
		setIsAntragVersendet(false);		
	}
	
	/**
	 * Example: filename "Bericht" and endung ".pdf" give "Bericht_" plus timestamp plus ".pdf";
	 * endung is inserted as given, so it must carry its own dot.
	 */
	public String generateFilename(String filename, String endung) {		
		String generalFilename = "|NAME|_|TIMESTAMP||ENDUNG|";	
		
		String output = generalFilename.replace("|TIMESTAMP|", dateTimeTool.getTimestampForDocuments ());		
		output = output.replace("|NAME|", filename);	
		output = output.replace("|ENDUNG|", endung);
		
		return output;		
	}	
}
