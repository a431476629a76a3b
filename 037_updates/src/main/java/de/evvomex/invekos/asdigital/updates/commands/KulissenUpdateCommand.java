/*
 * Command that refreshes one Kulisse (set through setKulisse) by downloading every package the
 * util names, checking each checksum, unpacking it and letting the util process the relevant
 * files. The work runs inside a modal progress dialog opened on the display thread. The bar starts
 * at 10 after the package list is fetched and ends at 100. Both archives are marked for later
 * deletion, and the restart decision is left to the util at the end.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.delete.EarmarkedUpdateFilesForDeletion;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileCreator;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.ui.PlatformGIS;

public class KulissenUpdateCommand extends AbstractCommand {
	
	/**
	 * Null unless setKulisse was called before run; it is passed on to the util and to the log.
	 */
	private String kulisse;
	private KulissenUpdateUtil kulissenUpdateUtil;
	private UpdateReferenzDownloader updateReferenzDownloader;
	private UpdateFileCreator updateFileCreator;
	private EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion;
	private UpdateMessagesManager updateMessagesManager;
	private UpdateProgressBarHandler updateProgressBarHandler;
	private Logger logger = Logger.getLogger(KulissenUpdateCommand.class);

	
	@Inject
	public KulissenUpdateCommand(@Assisted KulissenUpdateUtil kulissenUpdateUtil, @Assisted UpdateReferenzDownloader updateReferenzDownloader, @Assisted UpdateFileCreator updateFileCreator, 
			EarmarkedUpdateFilesForDeletion earmarkedUpdateFilesForDeletion, UpdateMessagesManager updateMessagesManager, UpdateProgressBarHandler updateProgressBarHandler) {
		this.kulissenUpdateUtil = kulissenUpdateUtil;
		this.updateReferenzDownloader = updateReferenzDownloader;
		this.updateFileCreator = updateFileCreator;
		this.earmarkedUpdateFilesForDeletion = earmarkedUpdateFilesForDeletion;
		this.updateMessagesManager = updateMessagesManager;
		this.updateProgressBarHandler = updateProgressBarHandler;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		
		// SWT dialogs must be created on the display thread, so the whole update is wrapped in a
		// runnable for that thread.
		PlatformGIS.syncInDisplayThread(new Runnable(){
			@Override
			public void run(){
			
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				
				try {
					// fork=true runs the work off the UI thread, and cancelable=false shows no
					// cancel button.
					dialog.run( true, false, new IRunnableWithProgress() {

						@Override
						public void run(IProgressMonitor monitor) {
							
							logger.info("Starte Update der Kulisse '"+kulisse+"'...");
							updateProgressBarHandler.setProgressMonitor(monitor);
							updateProgressBarHandler.setProgressBarValue(0);
							updateProgressBarHandler.setText("Kulissen werden aktualisiert. Bitte warten...");
							updateProgressBarHandler.beginTask();
							
							// The cast only works if the util returns an ArrayList.
							ArrayList<String> neededPackages = (ArrayList<String>) kulissenUpdateUtil.getNameOfDownloadPackages();
							
							updateProgressBarHandler.setProgressBarValue(10);
							
							int anzahlPakete = neededPackages.size();
							// Each package gets an equal share of 50 percent: with 4 packages,
							// 50/4 = 12.5 rounds to 13, so the bar reaches 10 + 4*13 = 62 before
							// it is set to 100. With no packages the loop does not run at all.
							float schrittweite = (float) (50.0 / anzahlPakete);
							
							int schritte = Math.round(schrittweite);
							
							for (String paketname : neededPackages) {
								
								logger.info("Lade Paket '"+paketname+"' herunter...");
								
								Softwarepackage referenzPaket = updateReferenzDownloader.downloadReferenzdatenPackage(paketname);
								
								// A missing package shows a message and jumps the bar to 100, but
								// the loop still goes on, and later packages add their step on top
								// of that value.
								if (referenzPaket == null || referenzPaket.getFile() == null) {
									logger.info("Keine Referenzpakete! Es wurde nichts heruntergeladen!");
									
									updateMessagesManager.showInfoMessage("Es konnten keine Referenzpakete zu Ihren bewirtschafteten Gebieten gefunden werden. \n" +
											"Die Aktualisierung der gewählten Kulisse kann somit nicht durchgeführt werden.");
									
									updateProgressBarHandler.setProgressBarValue(100);
									continue;
								}

								try {
								
									UpdateFileZipped updateFileZipped = updateFileCreator.createZippedUpdateFileFromSoftwarepackage(paketname, referenzPaket);
									// A true result marks a failed check, which skips confirming,
									// unpacking and processing that package.
									boolean fehlerbeiChecksummenpruefung = updateFileCreator.doChecksumTest(updateFileZipped, paketname);
									
									if (!fehlerbeiChecksummenpruefung) {
										
										// The download is confirmed only after the checksum has
										// passed.
										updateReferenzDownloader.confirmDownload(paketname, "Data", null);
										
										UpdateFileUnzipped updateFileUnzipped = updateFileCreator.createUnzippedUpdateFile(updateFileZipped);
										
										int oldVal = updateProgressBarHandler.getProgressBarValue();
										updateProgressBarHandler.setProgressBarValue(oldVal+schritte);
										
										//Wurden relevante Dateien verarbeitet, ist ein Neustart noetig
										if (kulissenUpdateUtil.selectAndHandleRelevantFilesFromPackage(updateFileUnzipped, kulisse)) {
											kulissenUpdateUtil.setRestartNeeded(true);
										}
										
										// The unzipped folder is marked only on success, while the
										// zipped file below is marked in both branches.
										earmarkedUpdateFilesForDeletion.addUpdateFileToDelete(updateFileUnzipped.getAbsolutePath());
										
									} else {
										
										String message = "Checksummenprüfung für Paket '"+paketname+"' fehlgeschlagen!";
										updateProgressBarHandler.setText(message);
										logger.info(message);
	
									}
									
									earmarkedUpdateFilesForDeletion.addUpdateFileToDelete(updateFileZipped.getAbsolutePath());
									
								} catch (Exception e) {
						        	
						        	// An exception stops only the current package; the loop goes
						        	// on with the next, and files of a failed package may remain
						        	// unmarked.
						        	logger.error("Fehler bei der Verarbeitung der Kulissenpakete!", e);
						        	
						        }
								
							}
							
							logger.info("Prüfung ob Anwendung neu gestartet werden muss...");
							updateProgressBarHandler.setProgressBarValue(100);
							
							// Runs once, after all packages have been handled.
							kulissenUpdateUtil.doRestartIfNeeded();
							
						}
						
					});
					
				} catch (Exception e) {
					// Catches errors raised by dialog.run itself, including those carried out of
					// the work runnable.
					logger.error("Fehler bei der Ausführung des Commands '"+getName()+"'!",e);
				}
				
			}
		});

	}
	
	public void setKulisse(String kulisse) {
		this.kulisse = kulisse;
	}

	@Override
	public String getName() {
		return "KulissenUpdateCommand";
	}

}
