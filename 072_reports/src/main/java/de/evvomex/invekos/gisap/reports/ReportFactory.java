/*
 * Creates a ReportGenerator for each report type. Each one pairs an injected calculator with a PDF
 * base name and a template path resolved by ReportJrxmlProvider. The factory is a singleton and
 * keeps the shared PDF tools. Every create call returns a new generator, so generators carry no
 * state from earlier calls.
 */
package de.evvomex.invekos.gisap.reports;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.reports.calculate.AukmReportCalculator;
import de.evvomex.invekos.gisap.reports.calculate.KtaReportCalculator;
import de.evvomex.invekos.gisap.reports.calculate.ReportCalculator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

@Singleton
public class ReportFactory
{

    private final JasperPdfGenerator jasperPdfGenerator;
    private final DocumentCreationUtil documentCreationUtil;
    private final ReportJrxmlProvider reportJrxmlProvider;
    private final KtaReportCalculator ktaReportCalculator;
    private final AukmReportCalculator aukmReportCalculator;

    @Inject
    public ReportFactory(JasperPdfGenerator jasperPdfGenerator, DocumentCreationUtil documentCreationUtil,
                         ReportJrxmlProvider reportJrxmlProvider, KtaReportCalculator ktaReportCalculator,
                         AukmReportCalculator aukmReportCalculator)
    {
        this.jasperPdfGenerator = jasperPdfGenerator;
        this.documentCreationUtil = documentCreationUtil;
        this.reportJrxmlProvider = reportJrxmlProvider;

        this.ktaReportCalculator = ktaReportCalculator;
        this.aukmReportCalculator = aukmReportCalculator;
    }

    /**
     * Turns the bare template name into an absolute path before building the generator, so
     * ReportGenerator never resolves paths itself. Subclasses can use this for other calculator
     * and template pairs.
     */
    protected ReportGenerator createReportGenerator(ReportCalculator reportCalculator, String namePdf, String jrxmlFile)
    {
        return new ReportGenerator(reportCalculator, namePdf, reportJrxmlProvider.getAbsoluteReportFilepath(jrxmlFile), jasperPdfGenerator, documentCreationUtil);
    }

    public ReportGenerator createKtaReportGenerator()
    {
        // "KTA_Flaechensummen" becomes the PDF base name through generateFilename, and the
        // template resolves to <reportPath>/KtaFlaechenSummen.jrxml.
        return createReportGenerator(ktaReportCalculator, "KTA_Flaechensummen", JrxmlFilenames.KTA_FLAECHENSUMMEN);
    }

    public ReportGenerator createAukmReportGenerator()
    {
        return createReportGenerator(aukmReportCalculator, "AUKM_Flaechensummen", JrxmlFilenames.AUKM_FLAECHENSUMMEN);
    }

}
