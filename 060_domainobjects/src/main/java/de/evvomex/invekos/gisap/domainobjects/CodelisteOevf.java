/*
 * Codelist of Oevf entries, using the inherited Codeliste behaviour unchanged.
 */
package de.evvomex.invekos.gisap.domainobjects;

import com.google.inject.Singleton;

@Singleton
public class CodelisteOevf extends Codeliste<Oevf> {

}
