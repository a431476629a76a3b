/*
 * Resolves report template names to absolute ".jrxml" paths inside the configured report
 * directory.
 */
package de.evvomex.invekos.gisap.reports;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.File;

public class ReportJrxmlProvider
{

    private IvkGISConfigFiles ivkGISConfigFiles;

    @Inject
    public ReportJrxmlProvider(IvkGISConfigFiles ivkGISConfigFiles)
    {
        this.ivkGISConfigFiles = ivkGISConfigFiles;
    }

    public String getKtaFlaechensummenReport()
    {
        return getAbsoluteReportFilepath(JrxmlFilenames.KTA_FLAECHENSUMMEN);
    }

    public String getAukmFlaechensummenReport()
    {
        return getAbsoluteReportFilepath(JrxmlFilenames.AUKM_FLAECHENSUMMEN);
    }

    public String getAbsoluteReportFilepath(String filename) {
        // For example, report path "/r" and "KtaFlaechenSummen" give "/r/KtaFlaechenSummen.jrxml"
        // on Unix. String.valueOf turns a null directory into "null".
        return new StringBuilder(String.valueOf(getReportDirectory())).append(File.separator).append(filename).append(".jrxml").toString();
    }

    private String getReportDirectory()
    {
        return ivkGISConfigFiles.getReportPath();
    }

}
