/*
 * Entry point that checks the arguments, runs the restore on a separate thread behind the progress
 * window and restarts the application only if the restore succeeded. The constructor validates
 * seven arguments, copies some of them into static fields and starts the worker thread. The worker
 * builds the processor, runs restoreVollsicherung, always deletes the unzipped backup and blocks
 * in closeGUI until the window is released. On success it then writes a .info file to the pidaten
 * folder and launches a start script in rootDir, with its output sent to timestamped files under
 * rootDir/logs.
 */
package de.evvomex.invekos.asdigital.vollsicherungrestorationprocessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VollsicherungRestorationStarter {

    /**
     * Stays false if restoreVollsicherung throws, because the assignment is then skipped.
     */
    private static boolean success = false; //Im Zweifelsfall immer "false". Nur wenn der Prozess sicher komplett erfolgreich abgeschlossen ist, wird "true" gesetzt
    /**
     * args[6] must equal this value, ignoring case, or the program exits.
     */
    private static String hiddenParam = "HIDDEN_PARAM_PLACEHOLDER";
    private static String rootDir;
    private static String pidatenDir;
    private static String nameVollsicherung;
    private static String chosenAntragsteller;
    private static String[] mainArgs;

    private VollsicherungRestorationProcessor vollsicherungRestorationProcessor;

    public static void main(String[] args) {
        new VollsicherungRestorationStarter(args);
    }

    public VollsicherungRestorationStarter(String[] args) {
        validateMainArgs(args);

        mainArgs = args;
        nameVollsicherung = new File(args[0]).getName();
        pidatenDir = args[1];

        rootDir = args[3];
        chosenAntragsteller = args[5];

        System.out.println("STARTE VOLLSICHERUNG_RESTORATION_WORKERTHREAD");

        new VollsicherungRestorationWorkerThread().start();
    }

    /**
     * Ends the JVM with status 0, before any thread starts, on a wrong argument count (exactly
     * seven, indexes 0 to 6) or a mismatching last argument.
     */
    private static void validateMainArgs(String[] args) {
        if (args == null || args.length != 7) {
            System.out.println("FALSCHE ANZAHL ARGUMENTE... VOLLSICHERUNGRESTORATIONSTARTER WIRD NICHT AUSGEFÜHRT!");
            System.exit(0);
        }

        if (!args[6].equalsIgnoreCase(hiddenParam)) {
            System.out.println("Der 'hiddenParam'  ist falsch! Der VollsicherungRestorationStarter wird nicht ausgeführt!");
            System.exit(0);
        }
    }

    //<editor-fold defaultstate="collapsed" desc="START WORKERTHREAD">
    class VollsicherungRestorationWorkerThread extends Thread {

        @Override
        public void run() {
            vollsicherungRestorationProcessor = new VollsicherungRestorationProcessor(mainArgs);

            try {
                VollsicherungRestorationProgressBar.createAndShowGUI();
                success = vollsicherungRestorationProcessor.restoreVollsicherung();

            } catch (Exception e) {
                System.out.println("Fehler beim Wiederherstellen der gewählten Vollsicherung.");
                e.printStackTrace();
            } finally {
                // The finally block removes the unzipped backup and releases the window whether or
                // not the restore threw; on failure closeGUI blocks this thread until the Beenden
                // button is used.
                vollsicherungRestorationProcessor.deleteUnzippedVollsicherung();
                VollsicherungRestorationProgressBar.closeGUI(success);
            }

            startAnwendungAfterVollsicherungRestoration();

            System.out.println("Fertig mit " + currentThread());
        }
    }
    //</editor-fold>

    private static String getAsDigitalStartScript() {
        // Chooses the batch script when os.name starts with Windows, otherwise the relative
        // ./asdigital path.
        String osName = System.getProperty("os.name");
        boolean isWindows = osName.startsWith("Windows");

        if (isWindows) {
            return "asdigital.bat";
        }

        return "./asdigital";
    }

    private void startAnwendungAfterVollsicherungRestoration() {
        if (success) {
            System.out.println("Vollsicherung wurde erfolgreich verarbeitet!");

            try {
                String asdigitalStartScript = getAsDigitalStartScript();
                System.out.println("Verwendetes Startskript: " + asdigitalStartScript);
                System.out.println("rootDir=" + rootDir);

                ProcessBuilder pb = new ProcessBuilder(asdigitalStartScript);

                // getTimestamp is called once per name, so the two file names can differ if a
                // second passes between the calls.
                String errFile = rootDir + File.separator + "logs" + File.separator + "vollsicherungRestoration_errorFile_" + getTimestamp() + ".txt";
                String outFile = rootDir + File.separator + "logs" + File.separator + "vollsicherungRestoration_outputFile_" + getTimestamp() + ".txt";

                pb.redirectError(new File(errFile));
                pb.redirectOutput(new File(outFile));
                pb.directory(new File(rootDir));

                //aktuelle Info zur Restoration für den User erzeugen!
                createInformationFileForUser();

                //Neue ASDIGITAL-Instanz starten...
                System.out.println("Starte Anwendung... ");
                Process p = pb.start();

                createLogFile(p);

            } catch (Exception e) {
                System.out.println("Fehler beim Starten der Anwendung nach Verarbeitung einer Vollsicherung!");
                e.printStackTrace();
            }
        } else {
            System.out.println("Verarbeitung der Vollsicherung war nicht erfolgreich");
        }
    }

    /**
     * Writes pidatenDir/<backup name>.info as key=value lines: Date, Vollsicherung and Success,
     * plus restoredUsers with the raw chosen-id list when success is true. It is only called after
     * a successful restore, so Success is true there. Bytes use the platform default charset, and
     * an existing file is overwritten.
     */
    private void createInformationFileForUser() {
        String informationFilename = pidatenDir + File.separator + nameVollsicherung + ".info";

        try {
            File informationFile = new File(informationFilename);

            try (OutputStream os = new FileOutputStream(informationFile)) {

                //Create data for info-file
                String datum = "Date=" + getTimestamp();
                os.write(datum.getBytes());
                os.write("\n".getBytes());

                //Create 'name der sicherung'
                String nameSicherung = "Vollsicherung=" + nameVollsicherung;
                os.write(nameSicherung.getBytes());
                os.write("\n".getBytes());

                //create restoration success
                String restorationSuccess = "Success=" + success;
                os.write(restorationSuccess.getBytes());
                os.write("\n".getBytes());

                //create information about restored users
                if (success) {
                    String restoredUsers = "restoredUsers=" + chosenAntragsteller;
                    os.write(restoredUsers.getBytes());
                    os.write("\n".getBytes());
                }

            } catch (Exception e) {
                System.out.println("Fehler beim Erstellen der Datei '" + informationFilename + "'...");
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println("Fehler bei der Erzeugung der Info-Datei '" + informationFilename + "'!");
            e.printStackTrace();
        }
    }

    /**
     * Returns a String which is the current date and time.
     *
     * @return String
     */
    private static String getTimestamp() {
        // Pattern ddMMyyyy-HHmmss: day, month and four-digit year, a hyphen, then 24-hour hours,
        // minutes and seconds, in the local time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy-HHmmss");

        Date currentDate = new Date();

        return sdf.format(currentDate);
    }

    /**
     * Copies the child's error stream into a timestamped .log under rootDir/logs in 1024-byte
     * chunks until read returns -1, so the call blocks until that stream ends; errors are only
     * printed.
     */
    private static void createLogFile(Process p) {
        try {
            File processLog = new File(rootDir + File.separator + "logs" + File.separator + "vollsicherung_errorStream_" + getTimestamp() + ".log");

            try (InputStream is = p.getErrorStream()) {

                try (OutputStream os = new FileOutputStream(processLog)) {
                    int read = 0;
                    byte[] bytes = new byte[1024];

                    while ((read = is.read(bytes)) != -1) {
                        os.write(bytes, 0, read);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            System.out.println("Fehler bei der Erzeugng einer log-Datei!");
            e.printStackTrace();
        }
    }
}
