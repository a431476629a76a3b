/*
 * Codelist entry for an Aenderungsgrund, provided as a Guice singleton, that reports whether its
 * code marks it as invalid.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObjectWithIntCode;

@Singleton
public class Aenderungsgrund extends CodelisteObjectWithIntCode
{

    public Aenderungsgrund()
    {
        super();
    }


    public boolean isUngueltig()
    {
        return getCode().equals("-1");
    }
}
