package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Oevf;
import de.evvomex.invekos.gisap.util.misc.ObjectWithDbStatus;

/**
 * Schlag als schlagbasiertes Agrarobjekt.
 */
public interface ISchlag extends IParzelle, ObjectWithDbStatus {

    /**
     * Liefert die Nummer des Schlages im vorherigen Jahr.
     * @return Schlagnummer im Vorjahr
     */
    Integer getSchlagNummerVorjahr();

    /**
     * Liefert die Nummer des Schlages.
     * @return die Schlagnummer
     */
    Integer getSchlagNummer();

    Object getOevf();

    Oevf getOevfObject();

    boolean hasBFKulturart();

    /**
     * Liefert die LE-Fläche des Schlages.
     */
    Double getLEFlaeche();

    /**
     * Liefert den vorherigen Wert von Code-A.
     */
    CodeA getCodeAOldValue();

    /**
     * Liefert den Code-A des Schlages.
     * @return Code-A
     */
    CodeA getCodeA();

    /**
     * Setzt den Code-A des Schlages.
     * @param codeA zu setzender Code-A
     */
    void setCodeA(CodeA codeA);

    /**
     * Liefert die LE-Größe des Schlages.
     * @return LE-Größe
     */
    Double getGroesseLE();

    /**
     * Liefert den Saatgutcode des Schlages.
     * @return einen Saatgutcode in Form eines String
     */
    String getSaatgut();

    default String getAUKM() {
        return null;
    }

    /**
     * A concrete superclass method such as the one in FeatureBasedDomainObject takes precedence,
     * so this no-op only applies where no class provides one.
     */
    @Override
    default void calculateGroessenAttributesForCurrentGeometry() {
    }

    /**  true, wenn dieser Schlag aus der niederen Ebene stammt. */
    default boolean isAusNiedererEbene() {
        return false;
    }

    /** Liefert die ID des zugeordneten niederen Schlages. */
    default Long getIDOfAssignedNiedererSchlag() {
        return null;
    }

    /**
     * The default setters ignore their argument and the getters return null, so an implementation
     * without overrides neither stores nor reports a niederer Schlag.
     */
    default void setNiedererSchlagIDFromStore(Long niedererSchlagID) {
    }

    default Long getNiedererSchlagIDFromStore() {
        return null;
    }

    default void assignNiedererSchlag(ISchlag niedererSchlag) {
    }

    String calculateEbeneID();

    String getBemerkung();

    void setBemerkung(String bemerkung);

    Double getGroesseBeantragt();

    default String getFremdschlagFLIK() {
        return null;
    }

    /**
     * The value is discarded unless overridden, and getFremdschlagFLIK keeps returning null.
     */
    default void setFremdschlagFLIK(String fremdschlagFlik) {
    }

    /**
     * Liefert die DZ-Codes des Schlages als kommagetrennte Liste; ohne Überschreibung null.
     */
    default String getDZ() {
        return null;
    }

    /**
     * Berechnet die Größen-Attribute eines neuen Schlages mit Geometrie; ohne Überschreibung
     * geschieht nichts.
     */
    default void forceGroessenberechnungForNewSchlagWithGeometry() {
    }

    /**
     * true, wenn für den Schlag ÖR 5 beantragt ist; ohne Überschreibung false.
     */
    default boolean isOeR5Beantragt() {
        return false;
    }

}
