/*
 * Drives the restore of a full backup zip chosen by the user, with each step gating the next:
 * select a path, validate it, build a Vollsicherung through the factory, unzip it, check the
 * version and checksum, unzip nested zips if present, let the user pick Antragsteller, then hand
 * the unzipped directory and the selection to the processor starter. The chosen path is kept in a
 * field between selectVollsicherungForRestoration and the validity and factory calls, so selection
 * has to run first. Any failing step logs and ends the run, in most cases with an error dialog.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;
import de.evvomex.invekos.asdigital.vollsicherung.Vollsicherung;
import de.evvomex.invekos.asdigital.vollsicherung.VollsicherungChecksumCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class VollsicherungRestorationProcess {

	private VollsicherungRestorationSelectionDialog vollsicherungRestorationSelectionDialog;
	private VollsicherungRestorationValidityChecker vollsicherungForRestorationValidityChecker;
	private VollsicherungRestorationFactory vollsicherungRestorationFactory;
	private VollsicherungRestorationProcessorStarter vollsicherungRestorationProcessorStarter; 

	/**
	 * Set by selectVollsicherungForRestoration at the start of each run and read afterwards by the
	 * validity check and the factory call.
	 */
	private String vollsicherungForRestorationAbsolutePath;

	private VollsicherungChecksumCreator checkSumCreator;

	private SoftwareVersionUtil softwareVersionUtil;

	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(VollsicherungRestorationProcess.class);
	
	/**
	 * getInstance returns whatever the injector has stored in this static field.
	 */
	@Inject
	private static VollsicherungRestorationProcess instance;

	@Inject
	public VollsicherungRestorationProcess(VollsicherungRestorationSelectionDialog vollsicherungRestorationSelectionDialog,
			VollsicherungRestorationValidityChecker vollsicherungForRestorationValidityChecker,
			VollsicherungRestorationFactory vollsicherungRestorationFactory,
			VollsicherungRestorationProcessorStarter vollsicherungRestorationProcessorStarter,
			VollsicherungChecksumCreator checkSumCreator,
			SoftwareVersionUtil softwareVersionUtil,
			MessageBoxCreator mbox) {

		this.vollsicherungRestorationSelectionDialog = vollsicherungRestorationSelectionDialog;
		this.vollsicherungForRestorationValidityChecker = vollsicherungForRestorationValidityChecker;
		this.vollsicherungRestorationFactory = vollsicherungRestorationFactory;
		this.vollsicherungRestorationProcessorStarter = vollsicherungRestorationProcessorStarter;
		this.checkSumCreator = checkSumCreator;
		this.softwareVersionUtil = softwareVersionUtil;
		this.mbox = mbox;
	}

	public static VollsicherungRestorationProcess getInstance() {
		return instance;
	}
	
	/**
	 * Runs the whole restore on the calling thread, and the dialogs opened along the way block it.
	 * Nothing is undone when a later step fails, so files unzipped earlier stay where the
	 * Vollsicherung object put them.
	 */
	public void startVollsicherungRestorationProcess() {

		selectVollsicherungForRestoration();

		// check chosen file for validity
		if (checkValidityOfChosenVollsicherung()) {

			// create Vollsicherung instance
			Vollsicherung vollsicherungRestoration = createVollsicherungRestorationObject();

			// unzip Vollsicherung (could be subsequently zipped if containing zip files)
			if (vollsicherungRestoration.unzipVollsicherung()) {

				// check checksum and software version
				if (checkChecksumsAndSoftwareVersion(vollsicherungRestoration.getAbsolutePathOfUnzippedFile())) {

					// if the Vollsicherung contains zip files, create Vollsicherung-Daten object and unzip all contained zip files
					if (vollsicherungRestoration.containsZipFile()) {

						// The Vollsicherung-Daten object is created before its contained zips are
						// unzipped.
						vollsicherungRestoration.createVollsicherungDaten();

						vollsicherungRestoration.unzipVollsicherungDaten();

					}

					// let user choose the Antragsteller to restore
					// method returns list of selected Antragsteller
					List<String> chosenAntragstellerForRestoration = chooseVollsicherungContentsForRestoration(vollsicherungRestoration.getListOfContainedAntragsteller(), vollsicherungRestoration.getDateinameZipped());
					
					// A null list means the user cancelled the selection dialog, and an empty list
					// means nothing was ticked. Both abort with the same message.
					if (chosenAntragstellerForRestoration != null && !chosenAntragstellerForRestoration.isEmpty()) {

						// call method which starts VollsicherungRestorationProcessor
						startVollsicherungRestorationProcessor(vollsicherungRestoration, chosenAntragstellerForRestoration);

					} else {

						logger.info("Es wurden keine Antragsteller zum Einspielen ausgewählt. Sicherung kann nicht eingespielt werden!");

						// inform user
						mbox.showErrorDialog("Es wurden keine Antragsteller ausgewählt, deren Daten wiederhergestellt werden sollen. Die Sicherung wird daher nicht eingespielt.", "Vollsicherung wiederherstellen");

					}

				} else {

					// No dialog here, because the failing branches of
					// checkChecksumsAndSoftwareVersion that return false have already shown their
					// own.
					logger.info("Checksumme und/oder Software-Version sind unpassend --> Prozess wird abgebrochen!");

				}

			} else {

				logger.error("Beim Entpacken der Vollsicherung ist ein Fehler aufgetreten --> Prozess wird abgebrochen!");

				// inform user
				mbox.showErrorDialog("Beim Entpacken der ausgewählten Vollsicherung ist ein Fehler aufgetreten. Die Sicherung kann daher nicht verarbeitet werden!", "Vollsicherung wiederherstellen");

			}


		} else {

			logger.info("Validitätsprüfung der gewählten Vollsicherung war negativ --> Prozess wird abgebrochen!");

			// inform user
			mbox.showErrorDialog("Die gewählte Vollsicherung wurde von der Anwendung als ungültig eingestuft. Die Sicherung wird daher nicht eingespielt.", "Vollsicherung wiederherstellen");
			
		}

	}

	/**
	 * Scans only the top level of the unzipped directory for a file ending in ".info", and the
	 * first such file decides the result. Its base name is taken as the software version the
	 * backup was made with. The Antragsjahr compatibility is checked first, then exact version
	 * equality, and only then is a checksum computed over the unzipped directory and compared with
	 * the last line of the .info file. Each failure shows a dialog and returns false.
	 */
	private boolean checkChecksumsAndSoftwareVersion(String unzippedSicherung) {

		boolean foundfile = false;
		
		File[] inputDirectoryFileList = new File(unzippedSicherung).listFiles();
		
		for (File file : inputDirectoryFileList) {

			// Subdirectories are skipped. The order of listFiles is unspecified, so if several
			// .info files exist, which one gets checked is not defined.
			if (file.isFile() && file.getName().endsWith(".info")) {

				foundfile = true;
				
				// getBaseName drops the directory and the last extension, so a file named
				// "abc.info" yields the version string "abc".
				String softwareVersionForVollsicherungCreation = FilenameUtils.getBaseName(file.getName());

				SoftwareVersion swVersionInVollsicherung = new SoftwareVersion(softwareVersionForVollsicherungCreation);

				boolean versionsCompatible = softwareVersionUtil.isAntragsjahrCompatible(swVersionInVollsicherung);

				if (versionsCompatible) {

					// compare software version of the Vollsicherung with the current software version
					boolean softwareVersionIsValid = softwareVersionUtil.isCurrentSoftwareVersionEqualsGivenSoftwareVersion(swVersionInVollsicherung);

					if (softwareVersionIsValid) {

						logger.info("Prüfe Checksumme...");

						// create checksum for unzipped Vollsicherung file
						String checksum = checkSumCreator.createChecksumForUnzippedVollsicherung(unzippedSicherung, true);
						
						// read checksum information from pre-selected Vollsicherung file
						String checksumInVollsicherung = getChecksumFromVollsicherung(file);

						// compare checksum information with newly created checksum
						boolean checksumIsValid = checksum.equals(checksumInVollsicherung);

						if (checksumIsValid) {

							if (softwareVersionIsValid && checksumIsValid) {
								
								return true;
								
							} else {
								return false;
							}
							
						} else {

							String msg = "Die Checksummenprüfung ergab, dass die gewählte Vollsicherung korrupt ist. Entweder konnte die Sicherung nicht vollständig erstellt werden oder diese wurde händig manipuliert. Die Sicherung wird daher nicht eingespielt!";
							
							// error --> checksum invalid
							mbox.showErrorDialog(msg, "Vollsicherung wiederherstellen");
							
							return false;
							
						}
						
					} else {

						// error --> software version invalid
						String msg = "Die Softwareversion, mit der die Sicherung erzeugt wurde, ist nicht kompatibel mit der aktuellen Softwareversion. Möglicherweise können die Daten aus der Sicherung nicht von der aktuellen Software verarbeitet werden. Die Sicherung wird daher nicht eingespielt!";
						mbox.showErrorDialog(msg, "Vollsicherung wiederherstellen");
						
						return false;
						
					}

				} else {
					
					logger.info("Das Antragsjahr in der Sicherung ist nicht kompatibel zu dem Antragsjahr der aktuellen Softwareversion! Die Sicherung wird daher nicht eingespielt!");
					String msg = "Die Softwareversion, mit der die Sicherung erzeugt wurde, ist nicht kompatibel mit der aktuellen Softwareversion. Möglicherweise können die Daten aus der Sicherung nicht von der aktuellen Software verarbeitet werden. Die Sicherung wird daher nicht eingespielt!";
					mbox.showErrorDialog(msg, "Vollsicherung wiederherstellen");
					return false;
				}

			}
			
		}
		
		// Reached only when no .info file was found, because every branch taken after finding one
		// returns.
		if (!foundfile) {
			// error --> no info file found
			String msg = "Die Checksummenprüfung und Versionsprüfung konnten nicht durchgeführt werden! Die Sicherung kann daher nicht eingespielt werden!";
			mbox.showErrorDialog(msg, "Vollsicherung wiederherstellen");
		}
		
		return false;

	}


	/**
	 * Returns the trimmed last line of the .info file, or null when the file has no lines. On a
	 * read error the exception is logged and null is returned.
	 */
	private String getChecksumFromVollsicherung(File file) {

		FileReader fr = null;
		BufferedReader br = null;
		String checksum = null;

		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			String line = null;

			// as checksum is a one-liner we can just read until null is returned
			while ((line = br.readLine()) != null) {
				// extract the last line
				checksum = line.trim();
			}
	
			return checksum;

		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der Info-Datei '" + file.getAbsolutePath() + "'...", e);
			return null;
		} finally {
			try {

				// Closing happens in finally so the file handle is released after a read error
				// too. A failure while closing is only logged and does not change the returned
				// value.
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (Exception e) {
				logger.error("Fehler beim Schließen des BufferedReaders oder FileReaders!", e);
			}
		}

	}


	/**
	 * Display.getCurrent() is null off the SWT UI thread, so this method must be called on that
	 * thread. The dialog is created, resized to its preferred size and opened. Only an OK return
	 * code yields the selection; any other close returns null, which the caller treats like an
	 * empty selection.
	 */
	private List<String> chooseVollsicherungContentsForRestoration(List<String> antragstellerInSicherung, String vollsicherungName) {

		// open data selection dialog
		VollsicherungRestorationDataSelectionDialog dataSelectionDialog = 
				new VollsicherungRestorationDataSelectionDialog(Display.getCurrent().getActiveShell(), antragstellerInSicherung, vollsicherungName);

		dataSelectionDialog.create();
		// pack needs the shell that create() built, and it runs before open so the dialog shows at
		// its preferred size.
		dataSelectionDialog.getShell().pack(true);
		dataSelectionDialog.open();

		if (dataSelectionDialog.getReturnCode() == Window.OK) {

			// Get selected data from dialog
			List<String>  selectedAntragsteller = dataSelectionDialog.getSelectedAntragsteller();

			return selectedAntragsteller;

		} else {

			// User canceled the selection
			return null;
		}

	}

	private void startVollsicherungRestorationProcessor(Vollsicherung vollsicherungRestoration, 
			List<String> chosenAntragstellerForRestoration) {

		// The processor gets the unzipped directory, not the originally selected zip.
		vollsicherungRestorationProcessorStarter.startVollsicherungRestorationProcess(vollsicherungRestoration.getAbsolutePathOfUnzippedFile(), chosenAntragstellerForRestoration);

	}

	private boolean checkValidityOfChosenVollsicherung() {

		// Uses the path stored by selectVollsicherungForRestoration, which may be null if nothing
		// was chosen.
		return vollsicherungForRestorationValidityChecker.isSelectedVollsicherungValid(vollsicherungForRestorationAbsolutePath);

	}

	private void selectVollsicherungForRestoration() {

		vollsicherungForRestorationAbsolutePath = 
				vollsicherungRestorationSelectionDialog.openVollsicherungRestorationSelectionDialog();

	}

	private Vollsicherung createVollsicherungRestorationObject() {

		// The factory builds the object from the original zip path stored in the field.
		return vollsicherungRestorationFactory.createVollsicherungRestorationObject(vollsicherungForRestorationAbsolutePath);

	}

}
