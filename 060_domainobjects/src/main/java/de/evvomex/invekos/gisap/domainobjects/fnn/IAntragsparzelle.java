package de.evvomex.invekos.gisap.domainobjects.fnn;

/**
 * Parzellen im Rahmen des Agrarantrags
 */
public interface IAntragsparzelle extends IParzelle {

    /**
     * Setzt den Code-B der Parzelle.
     */
    void setStringCodeB(String stringCodeB);
}
