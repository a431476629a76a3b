/*
 * One-method gate telling callers whether table content may be retrieved.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public interface TableContentRetrievePolicy
{
	boolean retrieveAllowed();
}
