package de.evvomex.invekos.asdigital.querpruefungen.util;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

import org.apache.log4j.Logger;

public class QuerpruefungUtil {

    private Antragsteller antragsteller;
    private Logger logger = Logger.getLogger(QuerpruefungUtil.class);

    @Inject
    public QuerpruefungUtil(Antragsteller antragsteller) {
        this.antragsteller = antragsteller;
    }

    /**
     * Generell kann eine Querprüfung auf drei Arten in der Verwendung/Ausführung eingeschränkt werden:
     * 1) Sie soll nur bei Heimat-Antragstellern angewendet werden
     * 2) Sie soll nur bei NICHT-Heimat-Antragstellern angewendet werden
     * 3) Sie soll für alle (Heimat UND Nicht-Heimat) Antragsteller angewendet werden
     * <p>
     * Die einschlägige Spalte/das einschlägige Feld ist "Gueltigkeit".
     * Diese Spalte enthält folgende Ausprägungen:
     * 1) H -> Nur bei Heimat
     * 2) NH -> Nur bei Nicht-Heimat
     * 3) A -> Für alle Anträgteller
     * <p>
     * Mittels dieser Spalte kann also eine Querprüfung für die jeweilige Antragstellerart
     * passend eingeschränkt werden.
     * <p>
     * Ist 'pruefungIsInCurrentZustandRelevant' false, ist die Querprüfung unabhängig von der Gueltigkeit nicht relevant.
     */
    public boolean isQuerpruefungRelevant(Querpruefung querpruefung, boolean pruefungIsInCurrentZustandRelevant) {
        // "A" is relevant for every Antragsteller, and isHeimatAntragsteller is only consulted
        // otherwise. Example: Gueltigkeit "H" with a Nicht-Heimat Antragsteller gives false. An
        // unknown Gueltigkeit is never relevant.
        boolean querpruefungIsRelevant = false;
        if (pruefungIsInCurrentZustandRelevant) {
            if (querpruefung.isForAllAntragsteller()) {
                querpruefungIsRelevant = true;
            } else if (antragsteller.isHeimatAntragsteller()) {
                if (querpruefung.isForHeimatAntragstellerOnly()) {
                    querpruefungIsRelevant = true;
                }
            } else {
                if (querpruefung.isForNichtHeimatAntragstellerOnly()) {
                    querpruefungIsRelevant = true;
                }
            }
        } else {
            querpruefungIsRelevant = false;
            logger.info("Die aktuelle Querprüfung ist entweder statisch oder dynamisch und passt somit gerade nicht in den aktuellen 'Zustand' der Anwendung");
        }

        logger.info("Ist die aktuelle Querprüfung ("
                + querpruefung.getFeldname() + ", " + querpruefung.getKulisse() + ", " + querpruefung.getKulturgruppe() + ") für den AS relevant? --> " + querpruefungIsRelevant);
        return querpruefungIsRelevant;
    }

    // Noch keine echte Prüfung: jede Anlage gilt als vorhanden
    public boolean anlageWithIdExists(String anlagenIDs) {
        return true;
    }

    // Noch keine echte Prüfung: alle Anlagen-IDs gelten als gültig
    public boolean areAnlagenIDsValid(String anlagenIDs) {
        return true;
    }

}
