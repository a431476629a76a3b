package de.evvomex.invekos.gisap.sl.dao;

import de.evvomex.invekos.gisap.sl.domainobjects.AntragspaketInfo;

import java.io.IOException;
import java.util.Collection;

/**
 * Every lookup is keyed by asId and jahr; read failures reach callers as IOException.
 */
public interface AntragspaketInfoDAO {

    Collection<AntragspaketInfo> readAll(
        int asId,
        int jahr
    ) 
        throws IOException;

    /**
     * Reads the entries of one lalFileType (ANT, VAK, ANH); null reads every type.
     */
    Collection<AntragspaketInfo> read(
        int asId,
        int jahr,
        String lalFileType
    )
        throws IOException;

    /**
     * Returns a single AntragspaketInfo, unlike readAll and readAnhoerung.
     */
    AntragspaketInfo readErstantrag(
        int asId,
        int jahr
    ) 
        throws IOException;

    AntragspaketInfo readPrecheck(
        int asId,
        int jahr
    )
        throws IOException;

    Collection<AntragspaketInfo> readAnhoerung(
        int asId,
        int jahr
    )
        throws IOException;
}
