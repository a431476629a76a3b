/*
 * Mutable bean adding three text fields to the int-coded list entry; the setters store values as
 * given, with no parsing or checks.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObjectWithIntCode;

/**
 * Korrekturcode als Codelisten-Eintrag mit Auflage sowie Mindest- und
 * Höchstgröße.
 */
public class Korrekturcode extends CodelisteObjectWithIntCode {

    private String auflage;

    /**
     * Both sizes are held as strings, so any numeric comparison needs a conversion by the caller.
     */
    private String mindestgroesse;
    private String hoechstgroesse;


    public String getAuflage() {
        return auflage;
    }

    public void setAuflage(String auflage) {
        this.auflage = auflage;
    }

    public String getMindestgroesse() {
        return mindestgroesse;
    }

    public void setMindestgroesse(String mindestgroesse) {
        this.mindestgroesse = mindestgroesse;
    }

    public String getHoechstgroesse() {
        return hoechstgroesse;
    }

    public void setHoechstgroesse(String hoechstgroesse) {
        this.hoechstgroesse = hoechstgroesse;
    }
}
