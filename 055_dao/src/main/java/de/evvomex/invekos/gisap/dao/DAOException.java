/*
 * Checked exception for data-access failures; it carries only a wrapped cause.
 */
package de.evvomex.invekos.gisap.dao;

public class DAOException extends Exception
{
    private static final long serialVersionUID = 607415899948789416L;

    public DAOException(Throwable cause)
    {
        super(cause);
    }
}
