/*
 * Downloads and applies the initial data package for an AS number and year once the
 * initial-download authentication check passes, and reports each step through the shared progress
 * bar handler. getInitialDataUpdate drives the sequence: it runs the authentication check, builds
 * the package name from configuration and downloads through the assisted UpdateServer. It then has
 * a newly created InitialDataDigester process the package. getInitialDescriptorFile uses the same
 * check and download call for a descriptor, and returns the package instead of processing it.
 * Authentication and processing failures are reported through progress text and the log, not
 * through exceptions.
 */
package de.evvomex.invekos.asdigital.updates.initdata;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.AuthentificationChecker;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdateServer;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;

import org.apache.log4j.Logger;

public class InitialDataUpdateHandler {

	
	/**
	 * Assisted per-instance server, used for both the data package download and the descriptor
	 * download.
	 */
	private UpdateServer			updateServer;		
	/**
	 * Source of a new InitialDataDigester for each processing run.
	 */
	private UpdatesFactory			updatesFactory;
	private UpdateProgressBarHandler  updateProgressBarHandler;
	private AuthentificationChecker authentificationChecker;
	private AppConfiguration		appConf;
	
	
	private static Logger    logger = Logger.getLogger(InitialDataUpdateHandler.class);
	

	
	@Inject
	public InitialDataUpdateHandler(
									@Assisted UpdateServer   updateServer,
									UpdatesFactory			 updatesFactory,
									UpdateProgressBarHandler updateProgressBarHandler,
									AuthentificationChecker  authentificationChecker,
									AppConfiguration 		 appConf)
	{
		this.updateServer = updateServer;		
		this.updatesFactory = updatesFactory;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.authentificationChecker = authentificationChecker;
		this.appConf = appConf;
	}
	
	
	public void getInitialDataUpdate(
							String bnr, 
							String hashedPw, 
							int jahr) {

		// The check takes no arguments, so bnr and hashedPw are not part of this decision; they
		// are used only for the download and the processing.
		if (authentificationChecker.checkAuthentificationInitialDataDownload() == true)
		{
				updateProgressBarHandler.setText("Authentifizierung erfolgreich!");
				// Adds 10 to the current bar value, and processing adds another 10, so a
				// successful run moves the bar forward by 20 in this class.
				updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
		    	logger.debug("Authentifizierung am Webservice erfolgreich. Lade initiales Datenpaket herunter...");
		    	
		    	// Builds the package name from the year before anything is downloaded.
		    	String  initialDataUpdate =  getNameOfInitialPackage(String.valueOf(jahr));
		    		
		    	updateProgressBarHandler.setText("Lade initiale Daten für AS '" + bnr + "' herunter... Dies kann einen Moment dauern. Bitte warten!");
		    	
		    	// The package type is always "Data", the same as for the descriptor download
		    	// below.
		    	Softwarepackage  initialDataUpdatePackage = updateServer.downloadInitialUpdate(initialDataUpdate, "Data", bnr, hashedPw);
		    		   		
		    	digestInitialDataUpdate(initialDataUpdatePackage, bnr, jahr, hashedPw);
		}
			else
			{
				// In this branch nothing is downloaded or processed; this progress text is the
				// only signal to the user.
				updateProgressBarHandler.setText("<html>Authentifizierung fehlgeschlagen!<br>" +
												 "Bitte prüfen Sie die eingegebenen Daten.</html>");
			}
		
	 

	}
	
	
	private String   getNameOfInitialPackage(String jahr)
	{
		String initPackage = appConf.getInitialDataPackage();
		// String.replace swaps every literal "|JAHR|", for example "data_|JAHR|" with jahr "1"
		// becomes "data_1"; a name without the placeholder is returned unchanged.
		return initPackage.replace("|JAHR|", jahr);
	}
	
	/**
	 * 
	 * Lädt im Erfolgsfall der Authentifizierung den initialen Deskriptor
	 * auf den Client herunter.
	 * Bei fehlgeschlagener Authentifizierung wird null zurückgegeben.
	 */
	public Softwarepackage   getInitialDescriptorFile(
											    String descName,
											    String hashedPw, 
											    String bnr) {

		// Same parameterless check as for the data package, so both downloads pass or fail
		// together.
		if (authentificationChecker.checkAuthentificationInitialDataDownload() == true)
		{
			logger.info("Authentifizierung vor Download des initialen Deskriptors erfolgreich! Versuche Deskriptor herunterzuladen...");
			return updateServer.downloadInitialUpdate(descName, "Data", bnr, hashedPw);
		}
		else
		{
			logger.info("Authentifizierung vor Download des initialen Deskriptors fehlgeschlagen!");
			// Null is the only failure signal to the caller, who must check for it before using
			// the descriptor.
			return null;
		}
				
	}


	
	
	
	/**
	 * 
	 * Erstellt das Datendigester-Objekt und lässt das initiale Update
	 * von ihm verarbeiten.
	 */
	private void  digestInitialDataUpdate(
											Softwarepackage   initialDataUpdate,
											String			  bnr,
											int				  jahr,
											String			  hashedPw){
		// Any exception raised while creating the digester or processing the package is logged
		// and shown in the progress text here, but not rethrown, so the caller gets no failure signal.
		try {
			logger.debug("Initiales Datenpaket wird verarbeitet....");
			// Each call creates a new digester inside the try block, so a failure during creation
			// takes the same error path as a failure during processing.
			InitialDataDigester   dataDigester = updatesFactory.createInitialDataDigester();
			updateProgressBarHandler.setText("Verarbeite initiale Daten...");
			// Second increment of 10, applied before processing starts, not after it finishes.
			updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
			dataDigester.digestInitialUpdatePackage(
					initialDataUpdate,
					bnr,
					jahr,
					hashedPw);
			
		} catch (Exception e) {
			logger.error("Fehler beim Erzeugen des InitialDataDigester!", e);
			updateProgressBarHandler.setText("<html>Fehler beim Verarbeiten der initialen Daten!<br>" +
											 "Die Daten wurden nicht übernommen.</html>");
		}
		
		
	}
	
	
	
	
}
