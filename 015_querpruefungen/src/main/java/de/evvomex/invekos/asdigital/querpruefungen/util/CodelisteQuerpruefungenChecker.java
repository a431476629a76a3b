/*
 * Checks that every Querpruefung relevant to the current Antragsteller points at real data. This
 * covers the field in the GA, a layer for its Kulisse, AUKM codes and subcodes in code list B, and
 * its Anlage IDs. checkCodelisteEntries first reads the CodelisteA header, then walks the list,
 * and stops at the first bad entry. It records the outcome in codelisteIsValid and
 * invalidPruefung, which the getters expose afterwards. Being a singleton, it shares that state,
 * and the initialization flag set by its callers, across the application.
 */
package de.evvomex.invekos.asdigital.querpruefungen.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungValidator;
import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import org.apache.log4j.Logger;

@Singleton
public class CodelisteQuerpruefungenChecker {

    private final CodelisteQuerpruefungen codelisteQuerpruefungen;
    private final CodelisteFiles codelisteFiles;
    private final GAInfo gaInfo;
    private final LayerManager layerManager;

    /**
     * Raw first line of the CodelisteA file from the most recent header read.
     */
    private String header;
    /**
     * Header columns from the most recent read, with surrounding quotes removed. The list is
     * replaced on each read.
     */
    private ArrayList<String> codelisteAHeader;
    /**
     * Stays false until checkCodelisteEntries has finished a full pass without finding an invalid
     * entry.
     */
    private boolean codelisteIsValid;
    /**
     * Written only when an invalid entry is found, as a one-line description of that entry.
     */
    private String invalidPruefung;

    private final QuerpruefungUtil querpruefungUtil;
    private final Codeliste<CodeB> codelisteB;
    private final QuerpruefungValidator querpruefungValidator;

    private final Logger logger = Logger.getLogger(CodelisteQuerpruefungenChecker.class);
    /**
     * Only set from outside through the setter; nothing in this class sets it to true.
     */
    private boolean haveQuerpruefungenChecksBeenInitialized;

    @Inject
    public CodelisteQuerpruefungenChecker(CodelisteQuerpruefungen codelisteQuerpruefungen,
                                          CodelisteFiles codelisteFiles,
                                          GAInfo gaInfo,
                                          LayerManager layerManager,
                                          QuerpruefungUtil querpruefungUtil,
                                          Codeliste<CodeB> codelisteB,
                                          QuerpruefungValidator querpruefungValidator) {
        this.codelisteQuerpruefungen = codelisteQuerpruefungen;
        this.codelisteFiles = codelisteFiles;
        this.gaInfo = gaInfo;
        this.layerManager = layerManager;
        this.querpruefungUtil = querpruefungUtil;
        this.codelisteB = codelisteB;
        this.querpruefungValidator = querpruefungValidator;
    }

    /**
     * Reads only the first line of the CodelisteA file and splits it into column names. It stores
     * both the raw line and the list in fields before returning the list.
     */
    public ArrayList<String> getHeaderFromCodelisteA() throws Exception {

        logger.debug("Header aus CodelisteA besorgen...");

        String codelisteA = codelisteFiles.getCodeListeAPath();
        BufferedReader reader = new BufferedReader(new FileReader(codelisteA));
        header = reader.readLine();
        reader.close();

        codelisteAHeader = new ArrayList<String>();

        // Splits on ";" and strips one pair of surrounding double quotes. For example,
        // "FELD";KTG;"X" gives [FELD, KTG, X], and a cell quoted on one side only is kept as is.
        String[] splittedHeader = header.split(";");
        for (String entry : splittedHeader) {
            String subentry = entry;
            if (entry.startsWith("\"") && entry.endsWith("\"")) {
                subentry = entry.substring(1, entry.length() - 1);
            }
            codelisteAHeader.add(subentry);
        }

        logger.info("Gefundener Header in CodelisteA: " + codelisteAHeader.toString());

        return codelisteAHeader;

    }

    /**
     * Validates the entries in list order and returns at the first invalid one. A complete pass
     * sets codelisteIsValid to true, and an early return sets it to false.
     */
    public void checkCodelisteEntries() throws Exception {

        logger.info("Prüfung der Querprüfungen csv-Datei: Sind die angegebenen Feldnamen, Kulissen und Kulturgruppen valide?");

        // Read the header from codelisteA
        getHeaderFromCodelisteA();

        // Prüfen, ob alle Feldnamen, Kulturgruppen und Kulissen aus der Querprüfungen csv-Datei valide sind
        for (Querpruefung querpruefung : codelisteQuerpruefungen.getList()) {

            // The check runs only for entries whose Gueltigkeit fits the current Antragsteller.
            // All other entries are skipped and never make the list invalid.
            if (querpruefungUtil.isQuerpruefungRelevant(querpruefung, true)) {

                // CASE 1: Prüfung auf Feldname in GA
                String feldname = querpruefung.getFeldname();
                logger.info("Zu prüfender Feldname: " + feldname);
                boolean feldExists = gaInfo.doesFeldExistInGA(feldname);

                // CASE 2: Kulturgruppe wird derzeit immer als gültig angesehen
                String kulturgruppe = querpruefung.getKulturgruppe();
                boolean kulturgruppeExists = true;

                // CASE 3: Prüfung, ob zur Kulisse ein Layer existiert
                String kulisse = querpruefung.getKulisse();
                logger.info("Zu prüfende Kulisse: " + kulisse);
                boolean kulisseExists = false;
                // A missing or "UNDEFINED"-style Kulisse, as judged by the validator, counts as
                // valid. Only a defined Kulisse needs a matching layer.
                if (kulisse != null && !kulisse.isEmpty() && !querpruefungValidator.isKulisseUndefined(kulisse)) {
                    // The mapped name replaces the raw value, so the layer lookup and any error
                    // message use the mapped name.
                    kulisse = querpruefungValidator.getKulissenName(kulisse);
                    kulisseExists = layerManager.checkIfLayerWithGivenIDExists(kulisse);
                } else {
                    kulisseExists = true;
                }

                // CASE 4: Prüfung auf AUKM-Code aus Spalte/Feld "AUKM Code(s)"
                String aukmCodes = querpruefung.getAukmCodes();
                boolean aukmsValid = true;
                ArrayList<String> invalidAukms = new ArrayList<String>();
                if (aukmCodes == null) {
                    aukmsValid = true;
                } else {
                    // A comma-separated value is checked code by code. For "X,Y", both X and Y
                    // must resolve in code list B, and each one that does not is collected.
                    if (querpruefungValidator.isArgumentCommaSeparated(aukmCodes)) {
                        String[] aukmCodesArray = aukmCodes.split(",");
                        for (String aukmCode : aukmCodesArray) {
                            if ( codelisteB.getByCode(aukmCode) == null ) {
                                aukmsValid = false;
                                invalidAukms.add(aukmCode);
                            }
                        }
                    } else {
                        if ( codelisteB.getByCode(aukmCodes) == null ) {
                            aukmsValid = false;
                            invalidAukms.add(aukmCodes);
                        }
                    }
                    if (invalidAukms.size() > 0) {
                        logger.info("Die folgenden ungültigen AUKM-Codes wurden gefunden: ");
                        // The invalid codes themselves are written to standard output, while the
                        // heading before them goes to the logger.
                        invalidAukms.forEach(s -> System.out.println(s));
                    } else {
                        logger.info("Es wurden keine ungültigen AUKM-Codes gefunden.");
                    }
                }

                // CASE 5: Prüfung auf Subcode aus Spalte/Feld "Subcodes"
                String subcode = querpruefung.getSubCodes();
                boolean subcodeValid = true;
                ArrayList<String> invalidSubcodes = new ArrayList<String>();
                if (subcode == null) {
                    subcodeValid = true;
                } else {
                    // Subcodes follow the same rule as AUKM codes and are also looked up in code
                    // list B.
                    if (querpruefungValidator.isArgumentCommaSeparated(subcode)) {
                        String[] subcodeArray = subcode.split(",");
                        for ( String code : subcodeArray ) {
                            if ( codelisteB.getByCode(code) == null ) {
                                subcodeValid = false;
                                invalidSubcodes.add(code);
                            }
                        }
                    } else {
                        if ( codelisteB.getByCode(subcode) == null) {
                            subcodeValid = false;
                            invalidSubcodes.add(subcode);
                        }
                    }
                    if (invalidSubcodes.size() > 0) {
                        logger.info("Die folgenden ungültigen Subcodes wurden gefunden: ");
                        invalidSubcodes.forEach(s -> System.out.println(s));
                    } else {
                        logger.info("Es wurden keine ungültigen Subcodes gefunden.");
                    }
                }

                // CASE 6: Prüfung auf Anlagen-Id aus Spalte/Feld "AnlagenID(s)"
                String anlagenIDs = querpruefung.getAnlageID();
                boolean anlagenIDsValid = true;
                if (anlagenIDs == null) {
                    anlagenIDsValid = true;
                } else {
                    // Anlage IDs are judged only by QuerpruefungUtil, which currently returns true
                    // for any value.
                    anlagenIDsValid = querpruefungUtil.areAnlagenIDsValid(anlagenIDs);
                }

                // A single failed check makes the whole list invalid. Every check that failed is
                // then logged separately.
                if (!feldExists || !kulturgruppeExists || !kulisseExists || !aukmsValid || !subcodeValid || !anlagenIDsValid) {
                    codelisteIsValid = false;
                    // The Kulisse shown here is the mapped name when mapping took place, not the
                    // raw CSV value.
                    invalidPruefung = "Feldname '" + feldname
                            + "', KTG '" + kulturgruppe
                            + "', Kulisse '" + kulisse
                            + "', AUKM-Codes '" + aukmCodes
                            + "', Subcodes '" + subcode
                            + "', AnlagenIDs '" + anlagenIDs
                            + "'";
                    logger.info(
                            "Es wurde ein ungültiger Eintrag in der Querprüfungen-Codeliste gefunden! " +
                                    "Betroffener Eintrag: " + invalidPruefung);

                    if (!feldExists) {
                        logger.info("Der Feldname '" + feldname + "' ist ungültig");
                    }

                    if (!kulturgruppeExists) {
                        logger.info("Die Kulturgruppe '" + kulturgruppe + "' ist ungültig!");
                    }

                    if (!kulisseExists) {
                        logger.info("Die Kulisse '" + kulisse + "' ist ungültig!");
                    }

                    if (!aukmsValid) {
                        logger.info("Die AUKM-Codes '" + aukmCodes + "' enthalten ungültige Einträge.");
                    }

                    if (!subcodeValid) {
                        logger.info("Die Subcodes '" + subcode + "' enthalten ungültige Einträge!");
                    }

                    if (!anlagenIDsValid) {
                        logger.info("Die Anlagen-IDs '" + anlagenIDs + "' enthalten ungültige Einträge!");
                    }

                    // Ist ein ungültiger Eintrag gefunden worden, muss nicht mehr nach weiteren geschaut werden
                    return;
                }

            }

        }

        // Keine ungültigen Einträge gefunden
        logger.info("Es wurden keine ungültigen Einträge in der Querprüfungen-Codeliste gefunden!");
        // Reached only when no relevant entry failed, including when the list is empty or no entry
        // is relevant.
        codelisteIsValid = true;
    }

    /**
     * Reports the result of the last completed check, and false if checkCodelisteEntries has not
     * run yet.
     */
    public boolean isCodelisteValid() {
        return codelisteIsValid;
    }

    /**
     * Describes the entry that failed the last failing check, or null if no check has ever failed.
     */
    public String getInvalidQuerpruefung() {
        return invalidPruefung;
    }

    public boolean haveQuerpruefungenChecksBeenInitialized() {
        return haveQuerpruefungenChecksBeenInitialized;
    }

    /**
     * Callers use this to record that the checks have been set up. This class only stores the
     * value.
     */
    public void setHaveQuerpruefungenChecksBeenInitialized(boolean init) {
        haveQuerpruefungenChecksBeenInitialized = init;
    }

}
