/*
 * Fills one Jasper report from a ReportCalculator and writes it as a PDF. createReport first
 * collects the parameters and the main bean data source, then adds an optional subreport source,
 * builds the output path, and hands everything to JasperPdfGenerator. The generator is built by
 * ReportFactory with a fixed calculator, PDF name and template path, so repeated calls produce the
 * same kind of report.
 */
package de.evvomex.invekos.gisap.reports;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.reports.calculate.ReportCalculator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class ReportGenerator
{

    private JasperPdfGenerator jasperPdfGenerator;
    private DocumentCreationUtil documentCreationUtil;
    private ReportCalculator reportCalculator;

    private String namePdf;
    private String jrxmlPath;

    @Inject
    public ReportGenerator(ReportCalculator reportCalculator, String namePdf, String jrxmlPath,
                           JasperPdfGenerator jasperPdfGenerator, DocumentCreationUtil documentCreationUtil)
    {
        this.jasperPdfGenerator = jasperPdfGenerator;
        this.documentCreationUtil = documentCreationUtil;
        this.reportCalculator = reportCalculator;

        this.namePdf = namePdf;
        this.jrxmlPath = jrxmlPath;
    }

    public void createReport(boolean openPdf)
    {
        // The map returned by the calculator is changed in place: the size and subreport entries
        // below are added to it.
        HashMap<String, Object> params = reportCalculator.calculateParameter();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(reportCalculator.calculateDataSource());
        // DS_SIZE gives the template the number of beans in the main data source.
        params.put("DS_SIZE", ds.getData().size());

        List<FlaechenSumme> subreportData = reportCalculator.calculateSubreportDataSource();
        // A null result, which the default interface method returns, means no SUBREPORT_*
        // parameters are set at all.
        if (subreportData != null)
        {
            JRBeanCollectionDataSource dsSubreport = new JRBeanCollectionDataSource(reportCalculator.calculateSubreportDataSource());
            params.put("SUBREPORT_DATASOURCE", dsSubreport);
            params.put("SUBREPORT_DATASOURCE_SIZE", subreportData.size());
        }

        // The path is the PDF directory, a separator, then the name from generateFilename(namePdf,
        // ".pdf").
        String pdfPath = new StringBuilder().append(documentCreationUtil.getPathForPdfCreation()).append(File.separator).
                append(documentCreationUtil.generateFilename(namePdf, ".pdf")).toString();
        // The template is combined with its data and parameters through addReports, which receives
        // an empty list here. The result is written to pdfPath, and openPdf is passed through.
        jasperPdfGenerator.createPdfFromReport(pdfPath, jasperPdfGenerator.addReports(jrxmlPath, ds, params, new ArrayList<>()), openPdf);
    }

}
