/*
 * Renders one FruchtwechselRechnerDataSource into a PDF using the Gloez7.jrxml template from the
 * configured report directory. createReport wraps the bean in a one-element collection, builds the
 * template path and the output path, fetches a recreated parameter list, and passes all of it to
 * the injected PDF generator.
 */
package de.evvomex.invekos.asdigital.sl.gloez7.report;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class FruchtwechselRechnerReport {

    private static final String REPORTNAME = "Gloez7.jrxml";

    private IvkGISConfigFiles ivkGisConfigFiles;
    private ReportParameterCreator reportParameterCreator;
    private DocumentCreationUtil documentCreationUtil;
    private JasperPdfGenerator jasperPdfGenerator;

    /**
     * All four collaborators come from Guice injection and are the only state this class keeps.
     */
    @Inject
    public FruchtwechselRechnerReport(final IvkGISConfigFiles ivkGisConfigFiles,
                                                final ReportParameterCreator reportParameterCreator,
                                                final DocumentCreationUtil documentCreationUtil,
                                                final JasperPdfGenerator jasperPdfGenerator) {
        this.ivkGisConfigFiles = ivkGisConfigFiles;
        this.reportParameterCreator = reportParameterCreator;
        this.documentCreationUtil = documentCreationUtil;
        this.jasperPdfGenerator = jasperPdfGenerator;
    }

    public void createReport(FruchtwechselRechnerDataSource dataSource) {
        // The map exists only to hand JRBeanCollectionDataSource a collection; its values() view
        // holds exactly one bean, so the report iterates over a single record, and the key "1" is
        // read nowhere else here.
        HashMap<String, FruchtwechselRechnerDataSource> dsHashMap = new HashMap<String, FruchtwechselRechnerDataSource>();
        dsHashMap.put("1", dataSource);

        final String jrxmlFile = ivkGisConfigFiles.getReportPath() + File.separator + REPORTNAME;
        // The PDF name comes from generateFilename with the prefix FruchtwechselRechner and the
        // .pdf extension, and it is placed in the directory that the creation utility reports.
        final String pdfFile = documentCreationUtil.getPathForPdfCreation() + File.separator +
                documentCreationUtil.generateFilename("FruchtwechselRechner", ".pdf");

        reportParameterCreator.recreateParameterList();
        HashMap<String,Object> params = reportParameterCreator.getParameterList();
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(dsHashMap.values());

        jasperPdfGenerator.createPdfFromReport(pdfFile, jasperPdfGenerator.addReports(jrxmlFile, ds, params, new ArrayList<>()), true);
    }
}
