/*
 * Restores chosen applicants' data from an unzipped full backup into the live pidaten and Antraege
 * folders. restoreVollsicherung scans the backup's top-level folders and runs two passes: one for
 * the pidaten folder and one for each folder whose name starts with Antraege. Each pass first
 * renames the chosen applicants' existing live folders to name_<backup name> and records that
 * rename in alreadyRestoredData. It then copies the chosen folders from the backup. If either pass
 * fails or never runs, reverseRestoration moves the recorded folders back. The success field is
 * shared by the four move and copy methods, and each one overwrites it with its own result.
 */
package de.evvomex.invekos.asdigital.vollsicherungrestorationprocessor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class VollsicherungRestorationProcessor {

    /**
     * Path of the unzipped backup; its last path element becomes vollsicherungName.
     */
    private final String vollsicherungUnzipped;
    /**
     * Appended after an underscore to every renamed live folder, so a later restore from the same
     * backup replaces that earlier renamed folder.
     */
    private final String vollsicherungName;
    /**
     * Live pidaten root; folders are handled only under its antragsjahr subfolder.
     */
    private final String pidatenDir;
    private final String antraegeDir;
    private final String antragsjahr;
    /**
     * Comma-separated ids without the two-character folder prefix, read by isChosenAntragsteller;
     * whitespace around each entry is ignored.
     */
    private final String chosenAntragstellerForRestoration;
    /**
     * Maps each renamed folder path to the live path it came from, filled only after a successful
     * moveDirectory; reverseRestoration walks it to undo the renames.
     */
    private final HashMap<String, String> alreadyRestoredData;
    /**
     * Result of the most recent move or copy step; each of those four methods sets it and returns
     * it.
     */
    private boolean success;

    /**
     * Positional arguments: 0 is the unzipped backup, 1 the pidaten root, 2 the live Antraege
     * folder, 4 the year subfolder and 5 the chosen ids; index 3 is not read here. An array
     * shorter than six throws ArrayIndexOutOfBoundsException.
     */
    public VollsicherungRestorationProcessor(String[] args) {
        this.vollsicherungUnzipped = args[0];
        this.pidatenDir = args[1];
        this.vollsicherungName = new File(vollsicherungUnzipped).getName();

        //Antraege Verzeichnis der entpackten Vollsicherung in 
        //...verzeichnis Antraege<Jahr> auf dem Desktop kopieren
        this.antraegeDir = args[2];
        this.antragsjahr = args[4];
        this.chosenAntragstellerForRestoration = args[5];

        this.alreadyRestoredData = new HashMap<>();
    }

    /**
     * Returns true only if both a pidaten folder and an Antraege* folder were found and processed
     * without error, so a backup lacking either leaves its flag false and triggers reversal. With
     * several Antraege* folders, the last one listed decides antraegeSuccess. The local success
     * hides the field of the same name.
     */
    public boolean restoreVollsicherung() {
        boolean pidatenSuccess = false;
        boolean antraegeSuccess = false;
        boolean success = false;

        for (File file : new File(vollsicherungUnzipped).listFiles()) {
            if (file.isDirectory()) {
                String filename = file.getName();

                if ("pidaten".equals(filename)) {
                    System.out.println("VERARBEITE PIDATEN...");
                    pidatenSuccess = verarbeitePidaten(file);
                }

                if (filename.startsWith("Antraege")) {
                    System.out.println("VERARBEITE ANTRAEGE-VERZEICHNISSE...");
                    antraegeSuccess = verarbeiteAntraegeDirectory(file);
                }

            }
        }

        success = (pidatenSuccess && antraegeSuccess);

        if (success) {
            System.out.println("Die Vollsicherung wurde erfolgreich eingespielt");
        } else {
            System.out.println("Beim Einspielen der Vollsicherung ist ein Fehler aufgetreten! Bereits eingespielte Daten werden wieder zurückgesetzt...");
            // Runs even when the pidaten pass succeeded, so its renamed folders are moved back
            // too.
            reverseRestoration();
        }
        
        return success;
    }

    /**
     * Verarbeitet den Antraege-Ordner der entpackten ZIP-File.
     *
     * RULE1und2: Bereits existierende Antraege-Unterverzeichnisse der
     * ausgewaehlten Antragsteller werden in ein Backup-Verzeichnis umbenannt,
     * dessen Name um den Namen der Sicherung ergaenzt wird.
     *
     * RULE3: Danach werden die Verzeichnisse der ausgewaehlten Antragsteller
     * aus der Vollsicherung in den Antraege-Ordner kopiert.
     */
    private boolean verarbeiteAntraegeDirectory(File antraegeDirInSicherung) {

        /*
        RULE1und2: Attraege-Unterverzeichnisse, die sich auch in Vollsicherung befinden in backup-verzeichnis 
         <meinDesktopAntraegeOrdner><antraegeDir>  verschieben:
         Beispiel:
         ...Antraege/pi1234567_Name_VollsicherungsName
         */
        if (moveAntraegeDirsToAntraegeBackupDirectories(antraegeDirInSicherung)) {
            //RULE3: neue Verzeichnisse aus der Vollsicherung in den Antraege-Ordner
            //in das Unterverzeichnis <pi<bnr>> kopieren
            return copyAntraegeDirsFromSicherungToAntraegeDir(antraegeDirInSicherung);
        }

        return false;
    }

    /**
     * Copies each backup subfolder whose id part is chosen into the live Antraege folder under the
     * same name; the id part is the text before the first underscore, e.g. pi7654321 from
     * pi7654321_Beispiel. If a live folder of that name existed, the earlier pass moved it aside
     * and recorded it. Folders that had no live counterpart are not recorded, so reversal leaves
     * such copies in place. Any exception, including one from isChosenAntragsteller, ends the loop
     * and returns false.
     */
    private boolean copyAntraegeDirsFromSicherungToAntraegeDir(File antraegeDirInSicherung) {
        try {
            for (File piAntragDir : antraegeDirInSicherung.listFiles()) {
                if (isChosenAntragsteller(piAntragDir.getName().split("_")[0].trim())) {
                    System.out.println("Kopiere '" + piAntragDir.getAbsolutePath() + "' nach '" + antraegeDir + "'...");
                    FileUtils.copyDirectory(piAntragDir, new File(antraegeDir + File.separator + piAntragDir.getName()));
                    success = true;
                } else {
                    System.out.println("Daten für Antragsteller '" + piAntragDir.getName() + "' wurde nicht zum Einspielen vorgemerkt. Kopiere Daten für diesen Antragsteller nicht.");
                }
            }
            success = true;
        } catch (Exception e) {
            System.out.println("Fehler beim Kopieren der Antraege-Verzeichnisse in den Antraege<Jahr>-Ordner auf dem Desktop!");
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Renames only entries that exist both in the backup and in the live folder and whose id part
     * is chosen. With vollsicherungName sicherungA, live pi1111111_Beispiel becomes
     * pi1111111_Beispiel_sicherungA. A failure midway returns false but keeps the map entries
     * already made, so the caller's reversal can undo them.
     */
    private boolean moveAntraegeDirsToAntraegeBackupDirectories(File antraegeDirInSicherung) {
        //RULE1und2: Attraege-Unterverzeichnisse, die sich auch in Vollsicherung befinden in backup-verzeichnis 
        //<meinDesktopAntraegeOrdner><antraegeDir>  verschieben:
        //Beispiel:
        //...Antraege/pi1234567_Name_VollsicherungsName
        try {
            System.out.println("Verschiebe bestehende pi-Antraege-Verzeichnisse, die sich auch in der Sicherung befinden, in ein pi<bnr>_<Name>_<Name_der_Sicherung>-Verzeichnis im Antraege-Ordner");
            for (File asDirInSicherung : antraegeDirInSicherung.listFiles()) {
                String asidDirName = asDirInSicherung.getName();
                String asidDirInAntraegeDir = antraegeDir + File.separator + asidDirName;

                //Verzeichnis in aktuelle(m) Antraege-Ordner
                if (new File(asidDirInAntraegeDir).exists()) {
                    // The id part is the text before the first underscore; a name without an
                    // underscore is used whole.
                    String asid = asidDirName.split("_")[0];

                    if (isChosenAntragsteller(asid)) {
                        String nameDestinationDir = asidDirInAntraegeDir + "_" + vollsicherungName;

                        System.out.println("Antraege-Verzeichnis enthält ein Unterverzeichnis '" + asidDirName + "'! Erstelle Backup-Verzeichnis");
                        System.out.println("Aus '" + asidDirInAntraegeDir + "' wird '" + nameDestinationDir + "'!");

                        if (new File(nameDestinationDir).exists()) {
                            // Removes the earlier renamed folder recursively, because
                            // moveDirectory refuses a destination that already exists.
                            FileUtils.forceDelete(new File(nameDestinationDir));
                        }
                        //Bestehendes Verzeichnis in Antraege-Order umbenennen,
                        //um 'nachher' das Verzeichnis aus der Sicherung in den 
                        //Antraege-Ordner verschieben zu können, ohne dass 
                        //bestehende Daten überschrieben werden...
                        FileUtils.moveDirectory(new File(asidDirInAntraegeDir), new File(nameDestinationDir));

                        
                        // Recorded only after the move succeeded, so reversal never tries to move
                        // back a folder that was not renamed.
                        alreadyRestoredData.put(nameDestinationDir, asidDirInAntraegeDir);
                        
                    } else {
                        System.out.println("Das Antraege-Verzeichnis '" + asidDirName + "' wurde nicht vom Benutzer zum Einspielen ausgewählt. Erstelle keine Sicherung dieses Ordners!");
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            System.out.println("Fehler beim Erzeugen des Backup-Verzeichnisses im pidaten-Bereich!");
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Works on <backup>/pidaten/<antragsjahr>/ and copies only if renaming the live folders
     * succeeded.
     */
    private boolean verarbeitePidaten(File pidatenDirInSicherung) {
        String piDirsInSicherung = pidatenDirInSicherung.getAbsolutePath() + File.separator + antragsjahr + File.separator;

        if (movePiDirectoriesToPiBackupDirectories(piDirsInSicherung)) {
            return copyPiDirectoriesFromSicherung(new File(piDirsInSicherung));
        }

        return false;
    }

    /**
     * Here the whole folder name is matched, so a folder such as pi1234567 is checked as 1234567.
     * copyDirectory creates the target folder; any exception ends the loop and returns false.
     */
    private boolean copyPiDirectoriesFromSicherung(File piDirsInSicherung) {
        try {
            for (File piDirInSicherung : piDirsInSicherung.listFiles()) {
                String piDirInPidaten = pidatenDir + File.separator + antragsjahr + File.separator + piDirInSicherung.getName();

                if (isChosenAntragsteller(piDirInSicherung.getName())) {
                    System.out.println("Kopiere '" + piDirInSicherung.getAbsolutePath() + "' nach '" + piDirInPidaten + "'!");
                    FileUtils.copyDirectory(piDirInSicherung, new File(piDirInPidaten));
                } else {
                    System.out.println("Verzeichnis '" + piDirInSicherung.getAbsolutePath() + "' wurde nicht zum Einspielen ausgewählt. Ignoriere Verzeichnis.");
                }
            }
            success = true;
        } catch (Exception e) {
            System.out.println("Fehler beim Kopieren der pi<bnr>-Verzeichnisse aus der Sicherung in das pidaten-Verzeichnis der Anwendung!");
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    private boolean movePiDirectoriesToPiBackupDirectories(String piDirsInSicherung) {
        try {
            System.out.println("Verschiebe bestehende pi<bnr>-Verzeichnisse, die der Anwender zum Wiederherstellen ausgewählt hat, in ein pi<bnr>_<Name_der_Sicherung>-Verzeichnis");
            String antragsjahrSubdirInPidatenDir = pidatenDir + File.separator + antragsjahr + File.separator;

            for (File asidDirInSicherung : new File(piDirsInSicherung).listFiles()) {
                String asidDirName = asidDirInSicherung.getName();
                String asidDirInPidaten = antragsjahrSubdirInPidatenDir + File.separator + asidDirName;

                //Nur, wenn das Verzeichnis aus der Vollsicherung auch im pidaten-Verzeichnis der Anwendung existiert
                if (new File(asidDirInPidaten).exists()) {
                    String destinationName = (asidDirInPidaten + "_" + vollsicherungName);

                    if (isChosenAntragsteller(asidDirName)) {
                        System.out.println("Pidaten-Verzeichnis enthält ein Verzeichnis '" + asidDirName + "'! Erstelle Backup-Verzeichnis '" + destinationName + "'");

                        if (new File(destinationName).exists()) {
                            System.out.println("Verzeichnis '" + destinationName + "' existiert bereits. Bestehendes Verzeichnis wird gelöscht, damit das neue backup-Verzeichnis erzeugt werden kann.");
                            FileUtils.forceDelete(new File(destinationName));
                        }

                        FileUtils.moveDirectory(new File(asidDirInPidaten), new File(destinationName));
                        
                        alreadyRestoredData.put(destinationName, asidDirInPidaten);
                    } else {
                        System.out.println("Daten zu AS '" + asidDirName + "' wurden nicht zum Einspielen ausgewählt. Erstelle keine Sicherung des Verzeichnisses!");
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            System.out.println("Fehler beim Erzeugen des Backup-Verzeichnisses im pidaten-Bereich!");
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Prüft ob das übergebene pi-Verzeichnis als input 'pi<bnr> in der Liste
     * der Antragsteller enthalten ist, deren Daten wiederhergestellt werden
     * sollen.
     */
    private boolean isChosenAntragsteller(String asidDirName) {
        // Drops the first two characters, e.g. pi1234567 becomes 1234567. A name shorter than two
        // characters throws StringIndexOutOfBoundsException, which the calling method's catch
        // turns into false. Matching is exact and case-sensitive against each trimmed entry: the
        // list "1234567, 7654321" matches 1234567 but not 123456.
        String asid = asidDirName.substring(2);

        System.out.println("Prüfe ob ASID '" + asid + "' in '" + chosenAntragstellerForRestoration + "' enthalten ist...");

        String[] chosenASID = chosenAntragstellerForRestoration.split(",");

        List<String> chosenAntragstellerList = new ArrayList<>();
        for (String as : chosenASID) {
            chosenAntragstellerList.add(as.trim());
        }

        return chosenAntragstellerList.contains(asid);
    }

    /**
     * Recursively removes the whole unzipped backup tree and only logs a failure; the starter
     * calls it whether or not the restore succeeded.
     */
    public void deleteUnzippedVollsicherung() {
        try {
            FileUtils.forceDelete(new File(vollsicherungUnzipped));
        } catch (IOException e) {
            System.out.println("Fehler beim Löschen der entpackten Vollsicherung '" + vollsicherungUnzipped + "'...");
            e.printStackTrace();
        }
    }

    /**
     * For each recorded pair, the data copied in is deleted and the backup is moved back under its
     * original name, also when nothing was copied to the original path yet. A failing entry is
     * logged and the loop continues, and HashMap order is unspecified.
     */
    private void reverseRestoration() {
        //values = HashMap(restoredDir, oldDir)
        
        for(String restoredDir : alreadyRestoredData.keySet()) {
            try {
                // The value is the original live path; the key is where its old content was moved.
                String zielDir = alreadyRestoredData.get(restoredDir);
                System.out.println("Zurücksetzen des Verzeichnisses '"
                                                    + zielDir + "'...");
                //existiert das Verzeichnis, in das die Sicherung importiert wurde?
                if(new File(zielDir).exists()) {
                    //vorher wieder löschen...
                    FileUtils.forceDelete(new File(zielDir));
                }
                
                //und restored dir wieder zurückspielen...
                FileUtils.moveDirectory(new File(restoredDir), new File(zielDir));
                
                System.out.println("Verzeichnis '"
                                    + restoredDir
                                    + "' wurde zurückgesetzt zu '"
                                    + zielDir + "'...");
            } catch (Exception e) {
                System.out.println("Fehler beim Zurücksetzen der eingespielten Daten.");
            }
        }
    }
}
