/*
 * Backs up the current data set into a fixed directory as a map command. run hands all work to the
 * display thread synchronously, because it opens dialogs. There it first refuses when multiuser
 * mode is on and another user holds the lock, then refuses while the edit mode is active.
 * Otherwise it asks the support-info factory to write the backup and reports the outcome in a
 * dialog. On success the user may open the directory with the system's file handler.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.program.Program;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Command zum Erstellen einer Datensicherung
 *
 */
public class DatensicherungErstellenCommand extends AbstractCommand implements MapCommand {

	private SupportInfoFactory supportInfoFactory;
	private ApplicationManager applicationManager;
	private MessageBoxCreator mbox;
	private AppConfiguration appConf;
	private UserSpecificLockFileHandler lockFileHandler;
	/**
	 * Target directory, fixed at construction; when it is null and the lock and edit-mode checks
	 * pass, run neither writes a backup nor shows a dialog.
	 */
	private String directory;
	private Logger logger = Logger.getLogger(DatensicherungErstellenCommand.class);
	public DatensicherungErstellenCommand(SupportInfoFactory supportInfoFactory,ApplicationManager applicationManager, 
			MessageBoxCreator mbox, String fileDirectory, AppConfiguration appConf, UserSpecificLockFileHandler lockFileHandler) {
		super();
		this.supportInfoFactory = supportInfoFactory;
		this.applicationManager = applicationManager;
		this.mbox = mbox;
		this.directory = fileDirectory;
		this.appConf = appConf;
		this.lockFileHandler = lockFileHandler;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		PlatformGIS.syncInDisplayThread(new Runnable() {
		    public void run() {
		    	// The lock is consulted only in multiuser mode, because the && skips
		    	// isAsidLockedByOtherUser when multiuser mode is off.
		    	if (appConf.isMultiuserModeActive() && lockFileHandler.isAsidLockedByOtherUser()){
		    		logger.info("Datensicherung kann nicht erstellt werden, da MULTIUSER=true und da der Anwender bereits durch einen anderen Benutzer gesperrt ist.");
		    		lockFileHandler.showAsIdIsAlreadyLockedMessage(true,  "\nDas Erstellen einer Datensicherung ist daher nicht möglich!");
		    	}else if (!isBearbeitungsmodusActive()){
		    			if (directory!=null){
		    				logger.info("Datensicherung soll in Verzeichnis '" + directory + "' abgelegt werden!");
		    				// A trailing separator is appended, e.g. /home/u/sich becomes
		    				// /home/u/sich/ on Unix; the returned boolean alone selects which of
		    				// the two dialogs follows.
		    				boolean sicherungErstellt = supportInfoFactory.createDatensicherung(directory + File.separator);
		    				if (sicherungErstellt){
	    						mbox.showOKDialog("Die Sicherung Ihres aktuellen Datenstands wurde durchgeführt!" +
	    								" Die Datensicherung liegt im Verzeichnis '\n" + directory + "' für Sie bereit.","Datensicherung erfolgreich");		
	    						// isUserAnswerOk reads the answer left by the showOKDialog call
	    						// just before, so these two calls must stay in this order on the
	    						// same MessageBoxCreator.
	    						if (mbox.isUserAnswerOk()){
	    							Program.launch(directory);		
	    						}
	    					}else{
	    						mbox.showOKDialog("Die Sicherung Ihres aktuellen Datenstands konnte nicht durchgeführt werden!" +
    								     " Bitte versuchen Sie es erneut. \nBei anhaltenden Problemen wenden Sie sich bitte an Ihr zuständiges Amt!",
    								     "Datensicherung fehlgeschlagen");
	    					}
		    				
		    			}
			    
		    	}else{
		    		mbox.showOKDialog("Sie müssen den Bearbeitungsmodus im FNN beenden, bevor Sie eine Datensicherung erstellen können!",
		    						  "Erstellung nicht möglich!");
		    	}
	        }

			private boolean isBearbeitungsmodusActive() {
				return applicationManager.isBearbeitungsmodusAktiv();
			} 
		});
	}


	
	@Override
	public String getName() {
		return "DatensicherungErstellenCommand";
	}

}
