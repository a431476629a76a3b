package de.evvomex.invekos.gisap.sl.dao;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.io.IOException;
import java.util.Collection;

/**
 * Every lookup is keyed by jahr and betriebId; read failures reach callers as IOException.
 */
public interface AntragspaketInfoDAO {

    Collection<AntragspaketInfo> readAll(
        int jahr,
        int betriebId
    ) 
        throws IOException;

    /**
     * Returns a single AntragspaketInfo, unlike readAll and readAnhoerung.
     */
    AntragspaketInfo readErstantrag(
        int jahr,
        int betriebId
    ) 
        throws IOException;

    AntragspaketInfo readPrecheck(
        int jahr,
        int betriebId
    )
        throws IOException;

    Collection<AntragspaketInfo> readAnhoerung(
        int jahr,
        int betriebId
    )
        throws IOException;
}
