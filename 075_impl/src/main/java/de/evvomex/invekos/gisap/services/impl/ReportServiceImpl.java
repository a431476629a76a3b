package de.evvomex.invekos.gisap.services.impl;

import de.evvomex.invekos.gisap.services.ReportService;

/**
 * The {@link ReportService} of gisAP; it builds its application context through the
 * facilities of {@link AbstractGisapOsgiServiceImpl}.
 */
public class ReportServiceImpl extends AbstractGisapOsgiServiceImpl implements ReportService {

}
