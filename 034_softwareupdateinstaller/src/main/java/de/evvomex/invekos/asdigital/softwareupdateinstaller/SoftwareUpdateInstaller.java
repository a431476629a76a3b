package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;

/**
 * Swaps the plugins directory in steps. Update plugins are moved to plugins_update and kept old
 * entries are added. Then plugins becomes plugins_backup and plugins_update becomes plugins. A
 * failed step restores the backup.
 */
public class SoftwareUpdateInstaller {
	private final String pathToUpdate;//aus mainArgs[0]
	private final String pathToInstalledApplication;//aus mainArgs[1]
	private final String hiddenParam;//aus mainArgs[5]
	private final String updateName;//aus mainArgs[2]
	private final String updateTyp;//aus mainArgs[3]
	private final String updateContent;//aus mainArgs[4]
	
	public SoftwareUpdateInstaller(String[] args) {
		// The trailing separator lets moveNewPluginsToPluginsUpdateDir append "plugins" directly;
		// the other paths add a second separator.
		pathToUpdate = args[0] + File.separator;
		pathToInstalledApplication = args[1];
		updateName = args[2];
		updateTyp = args[3];
		updateContent = args[4];
		hiddenParam = args[5];
	}
	
	public boolean installSoftwareUpdate() {
		System.out.println(new Date() + " - installSoftwareUpdate...");
		boolean success = false;
		// Case-sensitive here, unlike the starter's ignore-case check.
		if(hiddenParam.equals("evvomex123")) {
			File pluginsUpdateDir = new File(pathToInstalledApplication + File.separator + "plugins_update");
			File pluginsBackupDir = new File(pathToInstalledApplication + File.separator + "plugins_backup");
			File pluginsDir = new File(pathToInstalledApplication + File.separator + "plugins");
			File binmlDir = new File(pathToInstalledApplication + File.separator + "bin-ml");
			File docsDir = new File(pathToInstalledApplication + File.separator + "docs");
			File configurationDir = new File(pathToInstalledApplication + File.separator+ "configuration");
			
			//Neue Plugins in das plugins_update-Verzeichnis verschieben:
			boolean pluginsUpdateDirFilled = moveNewPluginsToPluginsUpdateDir(pluginsUpdateDir);
			System.out.println("pluginsUpdateDirFilled: " + pluginsUpdateDirFilled);
			// When filling fails, plugins has not been touched yet, so no reset is needed.
			if(pluginsUpdateDirFilled) {
				System.out.println("plugins_update-Verzeichnis konnte befüllt werden...");
				boolean pluginsUpdateDirComplete = addMissingFilesToPluginsUpdateDir(pluginsDir, pluginsUpdateDir,
						binmlDir);//Teil, um zu schauen, ob ggf.
				//Plugins noch in dem bisherigen plugins-Ordner vorkamen, die jedoch nicht in dem neuen plugins-Ordner enthalten waren.
				
				if(pluginsUpdateDirComplete) {//plugins_update-Verzeichnis ist komplett erzeugt...
					System.out.println("Der plugins_update-Ordner wurde vollständig erzeugt... ");
					
					//Plugins muss nun in das plugins_backup-Verzeichnis verschoben werden:
					boolean backupCreated = movePluginsToPluginsBackupDir(pluginsBackupDir, pluginsDir);
					if(backupCreated) {
						System.out.println("plugins_backup-Verzeichnis wurde erstellt... ");
						//Inhalt des plugins_update-Verzeichnisses muss nun in den plugins-Ordner umbenannt werden
						//Erfolg des dortigen Vorgehens muss geprüft werden!
						success = moveUpdateDirToPluginsDir(pluginsUpdateDir, pluginsDir);
						
					}
					
					// success is false both when the backup rename fails and when the swap fails.
					// Both cases go through resetPluginsFolder.
					if(success) {
						System.out.println("Plugins-Ordner konnte geupdatet werden!");
						//Startskripte müssen in den bin-ml-Ordner kopiert und ersetzt werden:
						success = replaceStartScripts(binmlDir);
						if(!success) {
							System.out.println("FEHLER: Startskripte konnten nicht ersetzt werden. Breche Vorgang ab!");
							//pluginsUpdateDir - temporär. richtiger Ordner = nur pluginsDir
							resetPluginsFolder(pluginsBackupDir, pluginsDir, pluginsUpdateDir);
						} else {
							//releaseNotes in den docs-Ordner kopieren:
							if(copyReleaseNotes(docsDir)) {
								System.out.println("Kopieren der ReleaseNotes war erfolgreich.");
							} else {
								System.out.println("Kopieren der ReleaseNotes hat nicht geklappt!");
							}
							//config.ini-Datei in den configuration-Ordner kopieren:
							if(copyConfigIniFile(configurationDir)) {
								System.out.println("Ersetzen der config.ini-Datei war erfolgreich.");
							} else {
								System.out.println("Ersetzen der config.ini-Datei war nicht erfolgreich.");
							}
							// Gelöscht werden muss nun das plugins_backup-Verzeichnis
							System.out.println("Lösche plugins_backup-Verzeichnis " + pluginsBackupDir);
							// The backup is removed only after the scripts were replaced. Failures
							// copying release notes or config.ini do not prevent this.
							deleteFolder(pluginsBackupDir);//Es wird alles gelöscht. Unterordner sind dann weg.
							System.out.println("plugins_backup-Verzeichnis gelöscht");
						}
					} else {
						System.out.println("Plugins-Ordner konnte nicht geupdatet werden!");
						//pluginsUpdateDir - temporär. richtiger Ordner = nur pluginsDir
						resetPluginsFolder(pluginsBackupDir, pluginsDir, pluginsUpdateDir);
					}
				} else {
					System.out.println("Der plugins_update-Ordner konnte nicht vollständig erzeugt werden! Breche Vorgang ab!");
					// plugins is still untouched here, only plugins_update has to be removed.
					deleteFolder(pluginsUpdateDir);
				}
			}
		} else {
			System.out.println("plugins_update-Verzeichnis konnte nicht befüllt werden, da der hiddenParam ("
					+ hiddenParam + ") unbekannt ist!");
		}
		
		System.out.println("Schreiben der updateTemp-Datei");
		// Written for success and failure alike, but not when an exception escapes above.
		createUpdateTempFile(success);
		System.out.println(new Date() + " - ENDE Softwareupdate-Installation");
		return success;
	}

	private boolean copyConfigIniFile(File configurationDir) {
		File configurationDirInUpdate = new File(pathToUpdate + File.separator + "configuration");
		try {
			FileUtils.copyDirectory(configurationDirInUpdate, configurationDir, false);
			return true;
		} catch (IOException e) {
			System.out.println("Fehler beim Kopieren der config.ini in das configuration-Verzeichnis!");
			e.printStackTrace();
			return false;
		}
	}

	private boolean copyReleaseNotes(File docsDir) {
		File docsDirInUpdate = new File(pathToUpdate + File.separator + "docs");
		try {
			FileUtils.copyDirectory(docsDirInUpdate, docsDir, false);
			return true;
		} catch (IOException e) {
			System.out.println("Fehler beim Kopieren der releaseNotes in das docs-Verzeichnis!");
			e.printStackTrace();
			return false;
		}
	}

	private boolean addMissingFilesToPluginsUpdateDir(File pluginsDir, File pluginsUpdateDir,
			File binmlDir) {
		// Starts true, so an empty plugins directory counts as complete.
		boolean filesAdded = true;//Sofern keine Dateien dabei waren oder alles geklappt hat
		File excludedFile = new File(binmlDir + File.separator + "excluded.txt");
		// A missing excluded.txt aborts the update; it is not treated as an empty list.
		if(excludedFile.exists()) {
			ArrayList<String> excludedStrings = readExcludedFile(excludedFile);
			
			//Filter auf die alten Dateien des plugins-Ordners, um anschließend die ausgeschlossenen Dateien,
			//welche ggf. nicht im neuen plugins-Ordner enthalten sind, ins plugins_update-Verzeichnis zu kopieren
			for(File file : pluginsDir.listFiles()) {
				String filename = file.getName();
				if(isExcludedFile(filename, excludedStrings)) {
					System.out.println("Datei '" + filename + "' steht auf der excluded-Liste... Datei wird nicht kopiert!");
				} else {
					System.out.println("Datei '" + filename + "' steht nicht auf der excluded-Liste. Datei wird kopiert.");
					if(!copyToDirectory(pluginsUpdateDir, file)) {
						filesAdded = false;
					}
				}
			}
		} else {
			System.out.println("Datei '" + excludedFile.getAbsolutePath() + "' konnte nicht " +
					"gefunden werden!");
			filesAdded = false;
		}
		return filesAdded;
	}

	private boolean copyToDirectory(File pluginsUpdateDir, File file) {
		try {
			if(file.isDirectory()) {
				FileUtils.copyDirectoryToDirectory(file, pluginsUpdateDir);
			} else {
				FileUtils.copyFileToDirectory(file, pluginsUpdateDir);
			}
			return true;
		} catch(Exception e) {
			System.out.println("Fehler beim Kopieren der Datei '" + file.getAbsolutePath() + "': ");
			System.out.println(e.getMessage() + ": " + e.getStackTrace().toString());
			return false;
		}
	}

	private boolean isExcludedFile(String filename, ArrayList<String> excludedStrings) {
		for(String ex : excludedStrings) {
			// Substring match: the entry "foo" excludes both "foo_1.0.jar" and "barfoo.jar".
			if(filename.contains(ex)) {//wenn der excluded.txt-Eintrag im Dateinamen enthalten ist, wurde eine Übereinstimmung gefunden
				return true;
			}
		}
		return false;
	}

	private ArrayList<String> readExcludedFile(File excludedFile) {
		ArrayList<String> excludedFileEntries = new ArrayList<>();
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(excludedFile);
			br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				// Entries are trimmed. After a read error, the lines read so far are still
				// returned.
				excludedFileEntries.add(line.trim());
			}
		} catch(Exception e) {
			System.out.println("Fehler beim Einlesen der Datei '" + excludedFile.getAbsolutePath() + "': ");
			System.out.println(e.getMessage() + ", " + e.getStackTrace().toString());
		} finally {
			try {
				if(fr != null) {
					fr.close();
				}
				if(br != null) {
					br.close();
				}
			} catch(Exception e) {
				System.out.println("Fehler beim Schließen der Reader (Einlesen der Datei '"+ excludedFile.getAbsolutePath() + "'): ");
				System.out.println(e.getMessage() + ", " + e.getStackTrace().toString());
			}
		}
		return excludedFileEntries;
	}

	private void createUpdateTempFile(boolean success) {
		// The update directory must already exist. FileWriter does not create it, and a failure is
		// only logged.
		String updateTemp = pathToInstalledApplication + File.separator + "update" + File.separator + "updateTemp.tmp";
		File updateTmpFile = new File(updateTemp);
		FileWriter fw = null;
		try {
			fw = new FileWriter(updateTmpFile);
			// ".zip" is appended to args[2]. Bnr is always written as null.
			fw.write("Name=" + updateName + ".zip" + "\n");
			fw.write("Typ=" + updateTyp + "\n");
			if(success) {
				fw.write("Status=installed" + "\n");
			} else {
				fw.write("Status=failed" + "\n");
			}
			fw.write("Bnr=null" + "\n");
			fw.write("Content=" + updateContent + "\n");
			if(success) {
				fw.write("ErrorCode=" + "\n");
			} else {
				fw.write("ErrorCode=Softwareupdate nicht einspielbar");//Grund dann nicht ermittelbar, daher nur
				//genannt, dass Softwareupdate nicht eingespielt werden konnte.
			}
			System.out.println("updateTemp-Eintrag erfolgreich geschrieben!");
		} catch(Exception e) {
			System.out.println("Fehler beim Schreiben der updateTemp-Datei!");
			e.printStackTrace();
		} finally {
			try {
				if(fw != null) {
					fw.close();
				}
			} catch(Exception e) {
				System.out.println("Fehler beim Schließen des FileWriters!");
				e.printStackTrace();
			}
		}
	}

	private boolean replaceStartScripts(File binmlDir) {
		try {
			File binMlDirInUpdate = new File(pathToUpdate + File.separator + "bin-ml");
			// Overwrites same-named scripts and keeps other files. The false argument means file
			// dates are not preserved.
			FileUtils.copyDirectory(binMlDirInUpdate, binmlDir, false);
			
			//In das bin-ml-Verzeichnis kopierte Startskripte können nun im bin-ml-Ordner des Updates gelöscht werden:
			try {
				// Deleting the update's bin-ml is best effort; a failure still returns true.
				FileUtils.forceDelete(binMlDirInUpdate);
			} catch (IOException delIOException) {
				System.out.println("Warnung: bin-ml in Update konnte aus folgendem Grund nicht gelöscht werden. "
						+ "Ggf. noch manuell aufräumen. Pfad = " + binMlDirInUpdate.getAbsolutePath());
				delIOException.printStackTrace();
			}
			
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void resetPluginsFolder(File pluginsBackupDir, File pluginsDir,
			File pluginsUpdateDir) {
		System.out.println("Versuche Softwareupdate rückgängig zu  machen...");
		
		if(!pluginsBackupDir.exists()) {
			// plugins was not renamed, only plugins_update has to be removed.
			deleteFolder(pluginsUpdateDir);
			return;
		}
		if(pluginsDir.exists()) {
			System.out.println("Plugins-Ordner wird gelöscht...");
			deleteFolder(pluginsDir);
		}
		// Restores by copying each backup entry into plugins and then deleting it, not by
		// renaming.
		if (movePluginsBackupToPluginsDir(pluginsBackupDir, pluginsDir)) {
			System.out.println("plugins_backup-Ordner wurde zu plugins-Ordner umbenannt");

			if (pluginsUpdateDir.exists()) {
				try {
					//Versuch, Ordner zu löschen:
					pluginsUpdateDir.delete();
					
					//falls dieses Verzeichnis immer noch existiert:
					if (pluginsUpdateDir.exists()) {
						//wird zur Sicherheit versucht, Verzeichnis zu löschen:
						FileUtils.forceDelete(pluginsUpdateDir);
					}
					System.out.println("Ursprünglicher plugins-Ordner-Inhalt wurde wieder hergestellt...");
				} catch (IOException e) {
					System.out.println("Fehler bei resetPluginsFolder");
					e.printStackTrace();
				}
			}
		} else {
			// Falls dies fehlschlägt, sollte das Hauptprogramm ggf. einfach neu heruntergeladen werden.
			System.out.println("plugins_backup-Ordner konnte nicht zu plugins-Ordner umbenannt werden!");
		}
	}

	private boolean movePluginsBackupToPluginsDir(File pluginsBackupDir, File pluginsDir) {
		System.out.println("Resette backup-Verzeichnis...");
		try {
			File[] files = pluginsBackupDir.listFiles();
			for (File file : files) {
				if(file.isDirectory()) {
					FileUtils.copyDirectoryToDirectory(file, pluginsDir);
					//danach Löschen des Ursprungsverzeichnisses bzw. Datei:
					file.delete();
				} else {
					FileUtils.copyFileToDirectory(file, pluginsDir);
					//danach Löschen:
					file.delete();
				}
			}
			return true;
		} catch (IOException e) {
			try {
				System.out.println("Fehler beim Zurücksetzen des plugins-Verzeichnisses");
				e.printStackTrace();
				// On a copy failure plugins is removed entirely, and whatever was not yet copied
				// remains in plugins_backup.
				FileUtils.forceDelete(pluginsDir);
			} catch (IOException e1) {
				System.out.println("Fehler bei movePluginsBackupToPluginsDir");
				e1.printStackTrace();
			}
			return false;
		}
	}

	private boolean moveNewPluginsToPluginsUpdateDir(File pluginsUpdateDir) {
		try {
			//plugins-Verzeichnis des Updates:
			File updateDir = new File(pathToUpdate + "plugins");
			// moveDirectory fails if plugins_update already exists. The catch then deletes it, so
			// a rerun can start clean.
			FileUtils.moveDirectory(updateDir, pluginsUpdateDir);
			System.out.println("Inhalt " + updateDir.getAbsolutePath() + " wurde nach "
					+ pluginsUpdateDir.getAbsolutePath() + " verschoben");
			
			//updateDir Ordner aus Update-Ordner löschen:
			if(updateDir.exists()) {
				System.out.println("Inhalt " + pathToUpdate + " wird gelöscht.");
				FileUtils.forceDelete(updateDir);//löscht auch Ordner, nicht nur Inhalt
			}
			return true;
		} catch (IOException e) {
			System.out.println("Fehler bei moveUpdateToPluginsUpdateDir!");
			e.printStackTrace();
			try {
				FileUtils.forceDelete(pluginsUpdateDir);//es wird wieder alles gelöscht.
				//Verbleibende Subdirectories sind dann weg.
			} catch (IOException e1) {
				System.out.println("Fehler bei moveUpdateToUpdateDir");
				e1.printStackTrace();
			}
			return false;
		}
	}

	private boolean movePluginsToPluginsBackupDir(File pluginsBackupDir, File pluginsDir) {
		System.out.println("Besteht ein plugins_backup-Verzeichnis schon?");
		// A leftover plugins_backup is cleared first so that the rename starts from a free target.
		if(pluginsBackupDir.exists()) {
			System.out.println("plugins_backup-Verzeichnis besteht bereits... wird weggelöscht...");
			deleteFolder(pluginsBackupDir);
		}
		
		System.out.println("Erzeuge plugins_backup-Verzeichnis...");
		try {
			return renameDirectory(pluginsDir, pluginsBackupDir);//Hier ist der Rückgabewert der Erfolg des Verschiebevorgangs.
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private void deleteFolder(File folder) {
		try {
			if (folder.exists()) {
				FileUtils.deleteDirectory(folder);
			}
			if (folder.exists()) {
				FileUtils.forceDelete(folder);
			}
			System.out.println("Verzeichnis '" + folder.getAbsolutePath() + "' wurde erfolgreich gelöscht.");
		} catch(Exception e ) {
			System.out.println("Fehler beim Weglöschen des Verzeichnisses '" + folder.getAbsolutePath() + "'!");
		}
	}

	private boolean moveUpdateDirToPluginsDir(File pluginsUpdateDir, File pluginsDir) {
		System.out.println("Verschiebe Inhalte des plugins_update-Verzeichnisses in den plugins-Ordner");
		try {
			return renameDirectory(pluginsUpdateDir, pluginsDir);
		} catch (Exception e) {
			System.out.println("Fehler beim Updaten des plugins-Ordners!");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Renames a dir, in some cases it can take a while to get unlocked by other processes,
	 * that's why it has to be tried again and again.
	 * @param srcDir
	 * @param destDir
	 * @return Returns true, if a trial was successful.
	 * @throws Exception if the waiting between the trials is interrupted
	 */
	private boolean renameDirectory(File srcDir, File destDir) throws Exception {
		boolean wasRenamingSuccesful = false;
		
		String errorMessageTemplate = "Umbenennen von " + srcDir + " in " + destDir + " fehlgeschlagen";
		
		// Up to 100 attempts with 500 ms pauses, which is about 50 s before giving up.
		for (int renameTrialCount = 0; renameTrialCount < 100 && !wasRenamingSuccesful; renameTrialCount++) {
			wasRenamingSuccesful = srcDir.renameTo(destDir);
			if (!wasRenamingSuccesful) {
				System.out.println(errorMessageTemplate + " (" + renameTrialCount + ". Versuch)");
				System.gc();//Garbage Collector anstoßen, damit ggf. noch offene Handles freigegeben werden
				Thread.sleep(500);
			}
		}
		if (!wasRenamingSuccesful) {
			System.out.println("FEHLER: " + errorMessageTemplate);
		}
		return wasRenamingSuccesful;
	}
}
