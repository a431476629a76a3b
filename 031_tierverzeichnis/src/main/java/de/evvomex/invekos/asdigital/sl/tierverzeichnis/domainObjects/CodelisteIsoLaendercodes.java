/*
 * Guice singleton codelist of IsoLaendercode entries, with no behaviour beyond Codeliste.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

@Singleton
public class CodelisteIsoLaendercodes extends Codeliste<IsoLaendercode>
{
}
