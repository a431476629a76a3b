package de.evvomex.invekos.gisap.services;

/**
 * OSGi service for reports, offered by the bundle de.evvomex.invekos.gisap.services.impl.
 * The OSGi launcher test looks it up by this name to check that the service bundle is running.
 */
public interface ReportService {

}
