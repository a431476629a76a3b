package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

/**
 * Gemarkung als Codelisten-Eintrag.
 */
public class Gemarkung extends CodelisteObject {
}
