/*
 * Declares filling a given Antragsteller from a file URL and id, and saving it for a year.
 */
package de.evvomex.invekos.gisap.dao;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;

public interface AntragstellerDAO
{
    String fill(String fileUrl, int antragstellerId, Antragsteller antragsteller) throws DAOException;

    void save(Antragsteller antragsteller, int year) throws DAOException;

}
