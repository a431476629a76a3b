package de.evvomex.invekos.gisap.dao;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

/**
 * Liest Codelisten-Objekte aus einer Quelldatei
 * @param <T>
 */
public interface CodelisteDAO<T extends CodelisteObject>
{
    /**
     * Must be set before fill; the CSV implementation opens this path anew on every fill call.
     */
    void setSourceFile(String pathToSourceFile);

    /**
     * Füllt die Codeliste mit Daten aus der Quelldatei (siehe setSourceFile(String))
     * @param outputCodeliste
     * @throws de.evvomex.invekos.gisap.dao.DAOException
     */
    void fill(Codeliste<T> outputCodeliste) throws DAOException;
}
