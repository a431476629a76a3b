package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

/**
 * Codeliste der Kulturartengruppen ADV
 */
@Singleton
public class CodelisteKulturartengruppenADV extends Codeliste<KulturartengruppenADV> {

}
