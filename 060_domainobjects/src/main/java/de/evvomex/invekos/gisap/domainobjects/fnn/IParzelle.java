package de.evvomex.invekos.gisap.domainobjects.fnn;

/**
 * Extended by ISchlag and IAntragsparzelle, so members added here must be implemented for both.
 */
public interface IParzelle extends IFeatureBasedDomainObject {

    /**
     * Liefert den FLIK der Parzelle.
     * @return FLIK
     */
    String getFLIK();

    /**
     * Liefert den Code-B der Parzelle.
     * @return Code-B der Parzelle
     */
    String getStringCodeB();

    Erzeugerregion getErzeugerregion();

    Erosionsklasse getErosionsklasse();

    void setErosionsklasse(Erosionsklasse erosionsklasse);

    boolean isAusHeimatErzeugerregion();
}
