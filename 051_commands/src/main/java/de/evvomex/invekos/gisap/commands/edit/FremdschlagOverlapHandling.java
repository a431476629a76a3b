package de.evvomex.invekos.gisap.commands.edit;

/**
 * <p>
 * Schlüsselobjekt für die Bestimmung wie mit Fremdschlag-Überlappungen umzugehen ist.
 * </p>
 */
public enum FremdschlagOverlapHandling {
    /**
     * Chooses whether overlapping areas are discarded, repaired or kept.
     */
    DISCARD, REPAIR, KEEP
}
