/*
 * Validates the six command-line arguments, then runs the update on a background thread while a
 * progress window is shown, and closes the window with the result. On success it deletes the
 * subdirectories of the configuration folder and creates the delWspc marker file. It then launches
 * the platform start script in the application root, with output and errors redirected to
 * timestamped files under logs. The constructor sets the static fields mainArgs, rootDirParam and
 * delWspc before starting the thread, which then reads them.
 */
package de.evvomex.invekos.asdigital.softwareupdateinstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

public class SoftwareInstallerStarter {
	
	private static boolean success = false;
	private static String hiddenParam = "evvomex123";
	private static String rootDirParam = "";

	private static String delWspc = "";
	
	private static String[] mainArgs;

	public static void main(String[] args) {
		new SoftwareInstallerStarter(args);
	}

	public SoftwareInstallerStarter(String[] args) {
		// Version des Installers anzeigen:
		getVersionOfFoundInstallerJar();

		//Parameterprüfung:
		validateMainArgs(args);

		// Reached only with exactly six arguments, because validateMainArgs exits the JVM
		// otherwise, so args[1] below is always present.
		mainArgs = args;

		rootDirParam = args[1];
		
		delWspc = rootDirParam + File.separator + "delWspc";
		
		// The constructor returns right away, and the install and the restart happen on this
		// thread.
		AsDigitalWorkerThread workerThread = new AsDigitalWorkerThread();
		workerThread.start();
	}

	class AsDigitalWorkerThread extends Thread {
		@Override
		public void run() {
			// Zum Schluss prüfen, ob Softwareupdate erfolgreich war:
			try {
				SoftwareUpdateProgressBar.createAndShowGUI();
				// If the installer throws, success keeps its false value, and the finally block
				// still closes the window before handleSuccess runs.
				success = new SoftwareUpdateInstaller(mainArgs).installSoftwareUpdate();
			} catch (Exception ex) {
				System.out.println("Fehler beim Start des Softwareupdate-Installers");
				ex.printStackTrace();
			} finally {
				SoftwareUpdateProgressBar.closeGUI(success);
			}

			handleSuccess(success);
			System.out.println("Fertig mit " + currentThread());
		}
	}

	private static void getVersionOfFoundInstallerJar() {
		System.out.println("SOFTWAREUPDATEINSTALLER-VERSION: " + VersionInfo.getVersion());
	}

	private static void validateMainArgs(String[] args) {
		// Parameterprüfung:
		if (args == null || args.length != 6) {
			System.out.println("FALSCHE ANZAHL ARGUMENTE... SOFTWAREUPDATEINSTALLER WIRD NICHT GESTARTET!");
			System.exit(0);
		}
		// The sixth argument is compared with hiddenParam ignoring case.
		if (!args[5].equalsIgnoreCase(hiddenParam)) {
			System.out.println("Der 'hiddenParam' wurde nicht bzw. falsch gesetzt! "
					+ "Verarbeitung des Softwareupdates wird nicht gestartet!");
			System.exit(0);
		}
	}

	private static void handleSuccess(boolean success) {
		//Prüfung, ob Erfolg:
		if (success) {
			System.out.println("Update wurde erfolgreich verarbeitet!");	

			// ProcessBuilder-Teil:
			try {
				String asdigitalStartScript = getAsDigitalStartScript();
				System.out.println("Verwendetes Startskript: " + asdigitalStartScript);
				
				System.out.println("rootDir=" + rootDirParam);
				ProcessBuilder pb = new ProcessBuilder(asdigitalStartScript);
				FilenameUtils fu = new FilenameUtils();
				// Each getTimestamp call formats the current time to the second, so the two file
				// names can carry different timestamps if a second boundary passes between the
				// calls.
				String errFile = rootDirParam + File.separator + "logs" + File.separator + "processBuilder_errorFile_"
						+ fu.getTimestamp() + ".txt";
				String outFile = rootDirParam + File.separator + "logs" + File.separator + "processBuilder_outputFile_"
						+ fu.getTimestamp() + ".txt";
				pb.redirectError(new File(errFile));
				pb.redirectOutput(new File(outFile));
				System.out.println("user.dir im SoftwareupdateInstaller: " + System.getProperty("user.dir"));
				//Default-Systemverzeichnis sollte hier schon das Hauptverzeichnis des arbeitenden Programms sein:
				pb.directory(new File(rootDirParam));
				
				//Dynamischer Verzeichis-Lauf im configuration-Ordner, um dort erstellte Sachen wieder zu löschen:
				System.out.println("Lösche Inhalte des configuration-Verzeichnisses...");
				String configDir = rootDirParam + File.separator + "configuration";
				File config = new File(configDir);
				// Only subdirectories are removed; plain files stay in place. If configuration is
				// missing, listFiles returns null, and the resulting exception is caught below, so
				// the application is not started.
				for(File f : config.listFiles()) {
					if(f.isDirectory()) {
						FileUtils.forceDelete(f);
					}
				}
				System.out.println("Inhalte des configuration-Verzeichnisses gelöscht...");
				
				System.out.println("LÖSCHEN DES WORKSPACE-ORDNERS VERANLASSEN...");
				File delFile = new File(delWspc);//Datei anlegen, die dafür sorgt, dass der Workspace-Ordner gelöscht wird
				// createNewFile returns false when the marker already exists, and that case is
				// only logged.
				if(delFile.createNewFile()) {
					System.out.println("Datei '" + delWspc + "' wurde erzeugt...");
				} else {
					System.out.println("ACHTUNG: Datei '" + delWspc + "' konnte nicht erzeugt werden!");
				}
				System.out.println("Starte Anwendung... ");
				// Started only after the cleanup steps above have completed without an exception.
				Process p = pb.start();
				createLogFile(p, rootDirParam);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Fehler beim Starten der Anwendung!");
			}

			// ProcessBuilder-Teil Ende

		} else {
			System.out.println("Verarbeitung des Updates war nicht erfolgreich!");
		}
	}

	private static String getAsDigitalStartScript() {
		String osName = System.getProperty("os.name");
		// A name such as "Windows 10" selects the .bat script, and any other OS gets the
		// extensionless script.
		boolean isWindows = osName.startsWith("Windows");
		if(isWindows) {
			return "asdigital.bat";
		} else {
			return "./asdigital";
		}
	}

	private static void createLogFile(Process p, String rootDir) {
		FilenameUtils fu = new FilenameUtils();
		File processLog = new File(rootDir + File.separator + "logs" + File.separator + "process_errorStream_" + fu.getTimestamp() + ".log");
		InputStream is = null;
		OutputStream os = null;
		try {
			is = p.getErrorStream();//ErrorStream aus dem geupdateten Hauptprogramm holen
			//Datei anlegen und Stream reinschreiben:
			os = new FileOutputStream(processLog);
			// Copies in 1024-byte chunks until read returns -1, so this call blocks until the
			// process's error stream ends.
			int read = 0;
			byte[] bytes = new byte[1024];
			while ((read = is.read(bytes)) != -1) {
				os.write(bytes, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one does not prevent
			// closing the other.
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
