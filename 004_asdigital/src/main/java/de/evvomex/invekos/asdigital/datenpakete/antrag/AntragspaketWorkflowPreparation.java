/*
 * Drives the two user-facing steps of an application: building the data package behind a progress
 * dialog and then, once the user confirms, sending it through Antragsversand. createAntragspaket
 * is meant to run before sendeAntragspaket, because the send reads the package that the shared
 * Antragspaket built. The instance keeps the outcome of each step in boolean fields that callers
 * read back, such as isAntragsversandCancelled after a send attempt.
 */
package de.evvomex.invekos.asdigital.datenpakete.antrag;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class AntragspaketWorkflowPreparation {

	private Logger logger = Logger.getLogger(AntragspaketWorkflowPreparation.class);
	private AntragsversandMessages antragsversandMessages;
	private DocumentCreationUtil documentCreationUtil;
	private Antragsversand antragsversand;
	private boolean antragsversandCancelled;
	/**
	 * Holds the result of the last send and is never reset, so a declined confirmation returns
	 * whatever an earlier call stored; on a first call that is false.
	 */
	private boolean antragspaketVersand;
	private Antragspaket antragspaket;
	/**
	 * Written by the anonymous runnable on the dialog's worker thread and read only after
	 * dialog.run has returned.
	 */
	boolean antragspaketCreated;
	
	@Inject	
	public AntragspaketWorkflowPreparation(AntragsversandMessages antragsversandMessages,
			DocumentCreationUtil documentCreationUtil,
			@Assisted Antragsversand antragsversand,
			Antragspaket antragspaket) {
		
		this.antragsversandMessages = antragsversandMessages;
		this.documentCreationUtil = documentCreationUtil;
		this.antragsversand = antragsversand;
		this.antragspaket = antragspaket;
	}

	/**
	 * Versendet den - vorausgesetzt der Benutzer bestätigt dies - erzeugten Antrag
	 * an das Ministerium.
	 *
	 * @return Gibt zurueck, ob der Antrag an das Ministerium versendet wurde
	 */
	public boolean sendeAntragspaket() {

		logger.info("Antragspaket wird versendet... zeige Dialog ob Antrag wirklich versendet werden soll.");
		if (antragsversandMessages.showAntragSendenDialog()) {
			logger.info("Benutzer hat den Versand bestätigt --> führe den Versand durch.");
			documentCreationUtil.setAntragsversand(true);
			antragspaketVersand = antragsversand.versendeAntrag();
		} else {
			antragsversandCancelled = true;
		}

		return antragspaketVersand;
	}

	public boolean isAntragsversandCancelled() {
		return antragsversandCancelled;
	}

	
	public boolean createAntragspaket() {
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog( Display.getDefault().getActiveShell() );
	    try {
			// Forks the work to a background thread that cannot be cancelled and blocks until it
			// ends. An exception from the package build arrives wrapped in
			// InvocationTargetException, is logged, shows CREATION_ERROR and leads to false.
			dialog.run(true, false, new IRunnableWithProgress() {
					@Override
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						monitor.beginTask("Antragserstellung wird durchgeführt...",IProgressMonitor.UNKNOWN);
						logger.info("...::: STARTE ANTRAGSTELLUNG :::...");
						antragspaketCreated = antragspaket.createAntragspaket();
						monitor.done();
					}
			});
			
			return antragspaketCreated;
		} catch (Exception e) {
			logger.error("Fehler beim Erstellen des Antragspakets!",e);
			antragsversandMessages.showMessage(AntragsversandMessages.CREATION_ERROR);
		}
	    
	    return false;
	}
	
	
}
