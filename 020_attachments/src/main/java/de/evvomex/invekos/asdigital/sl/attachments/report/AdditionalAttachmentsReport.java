/*
 * Builds the attachments overview PDF. It collects the report parameters, fills the
 * "anlagenUebersicht.jrxml" template from the report folder with the attachment list as a bean
 * data source, and writes the pages to a generated file path. createAdditionalAttachmentsReport is
 * the public entry point and runs the preparation first, because the PDF step reads the reports
 * list and the target path that the preparation stores in fields. Each call overwrites both
 * fields.
 */
package de.evvomex.invekos.asdigital.sl.attachments.report;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfo;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFile;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class AdditionalAttachmentsReport {
    private ReportParameterCreator reportParameterCreator;
    private IvkGISConfigFiles ivkGisConfigFiles;
    private AnlagenInfoFile anlagenInfoFile;
    private JasperPdfGenerator jasperPdfGenerator;
    private DocumentCreationUtil documentCreationUtil;
    private String pdfFileAbsolutePath;
    /**
     * Filled report pages as byte arrays; null until the first preparation, then rebuilt on each
     * call.
     */
    private List<byte[]> reports;

    @Inject
    public AdditionalAttachmentsReport(ReportParameterCreator reportParameterCreator, IvkGISConfigFiles ivkGisConfigFiles, AnlagenInfoFile anlagenInfoFile, JasperPdfGenerator jasperPdfGenerator, DocumentCreationUtil documentCreationUtil) {
        this.reportParameterCreator = reportParameterCreator;
        this.ivkGisConfigFiles = ivkGisConfigFiles;
        this.anlagenInfoFile = anlagenInfoFile;
        this.jasperPdfGenerator = jasperPdfGenerator;
        this.documentCreationUtil = documentCreationUtil;
    }

    private void prepareAdditionalAttachmentsReport() {
        reportParameterCreator.addAdditionalReportParameter();
        HashMap<String, Object> parameter = reportParameterCreator.getParameterList();
        String jrxmlPath = ivkGisConfigFiles.getReportPath() + File.separator + "anlagenUebersicht.jrxml";
        List<AnlagenInfo> anlagen = anlagenInfoFile.getAnlagen();
        // "ANZAHL" passes the attachment count to the template, so three AnlagenInfo entries give
        // 3; getAnlagen must not return null here.
        parameter.put("ANZAHL", anlagen.size());
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(anlagen);
        // An empty list is handed to addReports and replaced by its result, so pages from an
        // earlier run are not passed in again.
        reports = new ArrayList<>();
        reports = jasperPdfGenerator.addReports(jrxmlPath, ds, parameter, reports);
        createPathForPdfFile();
    }

    private void createPathForPdfFile() {
        // The target is the PDF creation folder, a separator, and a generated file name built from
        // the prefix "AnlagenUebersicht" and the extension ".pdf".
        pdfFileAbsolutePath = documentCreationUtil.getPathForPdfCreation() + File.separator + documentCreationUtil.generateFilename("AnlagenUebersicht", ".pdf");
    }

    public void createAdditionalAttachmentsReport() {
        prepareAdditionalAttachmentsReport();
        jasperPdfGenerator.createPdfFromReport(pdfFileAbsolutePath, reports, true);
    }
}
