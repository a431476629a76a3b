/*
 * Writes the send confirmation as a text file into the package directory, with the same facts the
 * dialog shows. All content comes from the one DatenpaketVersandInformation passed to the
 * constructor. isSuccess() picks both the file-name prefix and the trailing block. Failure is
 * reported only through the boolean result and the log.
 */
package de.evvomex.invekos.asdigital.versand;

import java.io.File;
import java.io.FileWriter;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class DatenpaketVersandInformationSaver {

    private DatenpaketVersandInformation datenpaketVersandInformation;
    private Logger logger = Logger.getLogger(DatenpaketVersandInformationSaver.class);

    public DatenpaketVersandInformationSaver(DatenpaketVersandInformation datenpaketVersandInformation) {
        this.datenpaketVersandInformation = datenpaketVersandInformation;
    }

    /**
     * Speichere die Sendebestätigung ab, so wie sie angezeigt wird.
     *
     * @return boolean abgespeichert
     */
    public boolean saveSendebestaetigung() {
        String versendetePaketeDir = datenpaketVersandInformation.getPaketDirectory();
        // For example, directory /out and package name antrag.zip with a successful send give
        // /out/Sendebestaetigung_antrag.txt. getBaseName drops the folder part and the extension.
        String sendebestaetigungFileAbsPath = versendetePaketeDir + File.separator +
                                              getDateiname() + "_" + FilenameUtils.getBaseName(datenpaketVersandInformation.getPaketname()) + ".txt";
        FileWriter fw = null;
        try {
            // Uses the platform default encoding and overwrites an existing file with the same
            // name.
            fw = new FileWriter(sendebestaetigungFileAbsPath);
            fw.write(datenpaketVersandInformation.isSuccess() ? "VERSAND ERFOLGREICH!" : "VERSAND FEHLGESCHLAGEN!");
            fw.write("\n");
            fw.write("Versanddatum: " + datenpaketVersandInformation.getZeitstempelForBenutzer() + "\n");
            fw.write("Datenpaket: " + datenpaketVersandInformation.getPaketname() + "\n");
            fw.write(getSuccessDependingInformation());
        } catch (Exception e) {
            logger.error("Fehler beim Schreiben der Sendebestätigung!", e);
            return false;
        }
        finally {
            // A failure while closing is only logged and does not change the returned value.
            try {
                if (fw != null) fw.close();
            } catch (Exception e) {
                logger.error("Fehler beim Schließen des FileWriters!", e);
            }
        }

        return true;
    }

    /**
     * On success this returns the BOL line, followed by the extra message only when it is
     * non-empty. On failure it returns the error cause (falling back to "unbekannter Fehler") and
     * then appends the extra message without the empty check.
     */
    private String getSuccessDependingInformation() {
        String info = "";

        if (datenpaketVersandInformation.isSuccess()) {
            info = "BOL-ID: " + datenpaketVersandInformation.getBolId() + "\n";

            if (datenpaketVersandInformation.getAdditionalMessage()!=null && !datenpaketVersandInformation.getAdditionalMessage().isEmpty()) {
                info += "\n\n";
                info += datenpaketVersandInformation.getAdditionalMessage() + "\n";
            }
        }
        else {
            info = "\n\nFehlerursache: \n" + datenpaketVersandInformation.getFehlerursache();
            info += "\n\n" + datenpaketVersandInformation.getAdditionalMessage();
        }

        return info;
    }

    /**
     * The prefix keeps success and failure reports for the same package in separate files.
     */
    private String getDateiname() {
        if (datenpaketVersandInformation.isSuccess()) {
            return "Sendebestaetigung";
        }
        else {
            return "Fehlermeldung";
        }
    }
}
