/*
 * Subclass of CodelisteObjectWithIntCode that declares no fields or methods, so it behaves exactly
 * like its parent.
 */
package de.evvomex.invekos.gisap.domainobjects;

public class KulturartengruppenADV extends  CodelisteObjectWithIntCode {
}
