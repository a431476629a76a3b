package de.evvomex.invekos.gisap.domainobjects.fnn;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

/**
 * Korrekturaktion als Codelisten-Eintrag.
 */
public class Korrekturaktion extends CodelisteObject {
}
