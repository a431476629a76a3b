/*
 * Guice singleton codelist whose entries are Aenderungsgrund objects; all its behaviour comes from
 * Codeliste.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;

@Singleton
public class CodelisteAenderungsgrund extends Codeliste<Aenderungsgrund>
{

    public CodelisteAenderungsgrund()
    {
        super();
    }
}
