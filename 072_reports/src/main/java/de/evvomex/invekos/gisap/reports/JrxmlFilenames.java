/*
 * Base names of the report templates, without directory or ".jrxml" extension.
 */
package de.evvomex.invekos.gisap.reports;

public class JrxmlFilenames
{
    public static final String KTA_FLAECHENSUMMEN = "KtaFlaechenSummen";
    public static final String AUKM_FLAECHENSUMMEN = "AukmFlaechenSummen";
}
