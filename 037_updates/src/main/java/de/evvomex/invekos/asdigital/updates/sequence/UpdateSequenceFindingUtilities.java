/*
 * Supports update sequence handling: it checks the update log for whether a dependency is
 * installed, logs a found sequence as (descriptor file name, update type) pairs, and deletes
 * descriptor files the sequence does not name. The log is fetched anew from the injected
 * LogFileFactory on each dependency check. File deletion goes through the injected FileUtil.
 */
package de.evvomex.invekos.asdigital.updates.sequence;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.log.LogFileEntry;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.apache.log4j.Logger;

/*
 * Utility-Klasse, die bei der Ermittlung der Updatesequenz helfen soll
 */

public class UpdateSequenceFindingUtilities {
	
	private LogFileFactory logFileFactory;
	/**
	 * Set only by isDependentUpdateAlreadyInLog, which replaces it with the factory's current log
	 * on each call; null before the first call.
	 */
	private UpdateLog updateLog;
	private FileUtil fileUtil;
	
	private Logger logger = Logger.getLogger(UpdateSequenceFindingUtilities.class);
	
	@Inject
	public UpdateSequenceFindingUtilities(LogFileFactory logFileFactory, FileUtil fileUtil) {
		this.logFileFactory = logFileFactory;
		this.fileUtil = fileUtil;
	}
	
	/**
	 * Überprüfen, ob ein bestimmtes abhängiges Update bereits im Update-Log enthalten und korrekt installiert ist
	 */
	public boolean isDependentUpdateAlreadyInLog(String updateDependency){
				
		updateLog = logFileFactory.getUpdateLog();
		
		LogFileEntry entry = updateLog.getLogEntry(updateDependency);
		
		// A missing log entry, or one whose text is empty, counts as not installed, so the status
		// is not read for it.
		if (entry==null || entry.getEntryAsString().isEmpty()) {
			return false;
		} 
		else {
			
			String status = entry.getUpdatestatus();
			
			// True needs both that the log contains the update and that the entry status is
			// exactly "installed"; any other status gives false.
			if (updateLog.containsUpdate(updateDependency) && status.equals("installed"))
				return true;
			else
				return false;
		}			
	}
	
		
	public void showUpdateReihenfolge(UpdateSequence updateSequence) throws Exception {
		String reihenfolge = "";

		// Walks the sequence map in its insertion order, so the log shows the planned installation
		// order; each map value is the update type string.
		for (Iterator<UpdateDescriptorFile> k = updateSequence.getUpdateSequence().keySet().iterator(); k.hasNext();) {
			UpdateDescriptorFile n = k.next();
			reihenfolge += "("+ n.getDescriptorFile().getName() + ", "+updateSequence.getUpdateSequence().get(n)+"), ";
		}
		
		logger.info("...::: >>>>>>>>>>> G E F U N D E N E   U P D A T E S E Q U E N Z <<<<<<<<<<< :::... ");
		if (reihenfolge==null || "".equals(reihenfolge) || reihenfolge.isEmpty())
			logger.info("\tkeine Updatesequenz gefunden!");		
		else 
			logger.info("\t" + reihenfolge);
		logger.info("...::: >>>>>>>>>>> E N D E <<<<<<<<<<< :::...");
	}	


	public void deleteAllIrrelevantDescriptorFiles(UpdateSequence updateSequence, File descDir) {
		
		logger.info("Weglöschen aller nicht benötigten Deskriptoren... ");
		
		// Every file in descDir whose name the sequence does not contain is deleted; a failed
		// delete is only logged and the loop moves on.
		for (File descInDir : descDir.listFiles()) {
			
			boolean descriptorIsInSequence = updateSequence.containsDescriptorInSequence(descInDir.getName());		
			
			if (!descriptorIsInSequence) {				
				
				logger.info("Lösche Deskriptor '" + descInDir.getName() + "'...");
				try {
					
					fileUtil.delete(descInDir.getAbsolutePath());
				} catch (IOException e) {
					
					logger.error("Fehler beim Weglöschen des Deskriptors '" + descInDir.getAbsolutePath() +"'...", e);
				}
			}
		}
	}
	
}
