/*
 * Builds the FNN parcel report, either as PDF bytes or as Jasper prints for an Excel sheet. Both
 * paths first add three code-legend data sources (AUKM, DZ and Saatgut) as report parameters. Each
 * legend is collected from the codes used by the FNN's parcels and deduplicated in a set. The main
 * report is then filled from SchlagdatenFactory rows. createReport refreshes the parameters before
 * it reads the parameter map.
 */
package de.evvomex.invekos.gisap.sl.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.Saatgut;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.jasper.JasperExcelGenerator;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.JasperReportUtil;
import de.evvomex.invekos.gisap.jasper.SchlagdatenFactory;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

public class FnnReportUtilSL extends FnnReportUtil
{

private Logger logger = Logger.getLogger(FnnReportUtilSL.class);

private Codeliste<CodeB> codelisteB;
private Codeliste<Saatgut> codelisteSaatgut;

private ListUtil listUtil;

@Inject
public FnnReportUtilSL(IvkGISConfigFiles ivkGISConfigFiles, AppConfiguration appConf, FNN<Schlag> fnn,
        MessageBoxCreator mbox, JasperPdfGenerator jasperPdfGenerator,
        JasperExcelGenerator jasperExcelGenerator, JasperReportUtil jasperUtil,
        DocumentCreationUtil documentCreationUtil, ReportParameterCreator reportParameterCreator,
        Codeliste<CodeB> codelisteB, Codeliste<Saatgut> codelisteSaatgut, ListUtil listUtil)
{
    super(mbox, jasperPdfGenerator, jasperExcelGenerator, ivkGISConfigFiles, jasperUtil, fnn, appConf,
            documentCreationUtil, reportParameterCreator);
    this.codelisteB = codelisteB;
    this.codelisteSaatgut = codelisteSaatgut;
    this.listUtil = listUtil;
}

public List<byte[]> createReport()
{
    // Runs before the map is fetched so that the parameters reflect the current data. The legend,
    // path and size entries are added afterwards.
    aktualisiereParameter();

    HashMap<String, Object> parameter = reportParameterCreator.getParameterList();
    addUsedCodekuerzelAsParameter();
    // Subreports are resolved from the configured report path, the same folder that holds the main
    // jrxml.
    parameter.put("SUBREPORT_DIR", ivkGISConfigFiles.getReportPath());

    String jrxmlPath = ivkGISConfigFiles.getReportPath() + appConf.getFnnReportFilename();

    JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(SchlagdatenFactory.create(fnn));
    // Gives the report its row count; an FNN producing 12 Schlagdaten rows sets DS_SIZE to 12.
    parameter.put("DS_SIZE", ds.getData().size());

    List<byte[]> reports = new ArrayList<>();
    // The generator receives the empty list, and the list it returns becomes the result.
    reports = jasperPdfGenerator.addReports(jrxmlPath, ds, parameter, reports);

    return reports;
}

private void addUsedCodekuerzelAsParameter()
{
    addParamToParameterHashMap("SUBREPORT_AUKM", addDatasourceForAUKMSubreport());
    addParamToParameterHashMap("SUBREPORT_DZ", addDatasourceForDZSubreport());
    addParamToParameterHashMap("SUBREPORT_SAATGUT", addDatasourceForSaatgutSubreport());
}

private JRBeanCollectionDataSource addDatasourceForSaatgutSubreport()
{
    Set<Saatgut> saatgutKuerzel = new HashSet<Saatgut>();

    for (Schlag s : fnn.getParzellen())
    {
        // The Saatgut field is a comma-separated list whose entries hold a code before a colon.
        // For "AB:10, CD:5", the codes AB and CD are looked up.
        List<String> saatgutEntries = listUtil.createListFromCommaSeparatedStrings(s.getSaatgut());
        for (String sgEntry : saatgutEntries)
        {
            String sg = sgEntry.split(":")[0].trim();
            Saatgut saatgut = codelisteSaatgut.getByCode(sg.trim());
            // The set keeps each Saatgut once, by its equals, even when several parcels use it.
            saatgutKuerzel.add(saatgut);
        }
    }

    return new JRBeanCollectionDataSource(saatgutKuerzel);
}

/**
 * Liest alle DZ-Codes der Parzellen aus und erzeugt eine Datenquelle fuer den Subreport.
 */
private JRBeanCollectionDataSource addDatasourceForDZSubreport()
{
    Set<CodeB> dzKuerzel = new HashSet<CodeB>();

    for (Schlag s : fnn.getParzellen())
    {
        List<String> dzCodes = listUtil.createListFromCommaSeparatedStrings(s.getStringCodeB());
        for (String code : dzCodes)
        {
            // Each code is trimmed before lookup, so "D1, D2" yields D1 and D2.
            CodeB codeB = codelisteB.getByCode(code.trim());
            dzKuerzel.add(codeB);
        }
    }

    return new JRBeanCollectionDataSource(dzKuerzel);
}

private JRBeanCollectionDataSource addDatasourceForAUKMSubreport()
{
    Set<CodeB> aukmKuerzel = new HashSet<CodeB>();

    for (Schlag s : fnn.getParzellen())
    {
        String aukmCode = s.getAUKM();
        // Parcels without an AUKM code are skipped. The code is looked up as it is, without the
        // trimming done for the other two legends.
        if (aukmCode != null && !aukmCode.isEmpty())
        {
            CodeB aukm = codelisteB.getByCode(aukmCode);
            aukmKuerzel.add(aukm);
        }
    }

    return new JRBeanCollectionDataSource(aukmKuerzel);
}

protected List<JasperPrint> prepareReportsForExcelExport()
{
    List<JasperPrint> sheets = new ArrayList<JasperPrint>();
    try
    {

        // The legend data sources are added before the main report is prepared.
        addUsedCodekuerzelAsParameter();

        logger.info("== Starte 1 ...");

        // Jasper-Report fuer Schlagdaten
        JasperPrint jasperPrint = prepareReport(SchlagdatenFactory.create(fnn),
                appConf.getFnnReportFilename(), "SUBREPORT_DS1");

        sheets.add(jasperPrint);
        // Names the sheet added just before it.
        sheetnames.add("FNN");
        logger.info("== Beende 1 ...");
    }
    catch (Exception e)
    {
        // Any failure is logged and the sheets gathered so far are returned, instead of the
        // exception propagating to the caller.
        logger.error("Fehler beim Vorbereiten der Reports f\u00fcr den Excel-Export!", e);
    }

    return sheets;
}

public List<JasperPrint> prepareSchlagtabelleReportForExcelExport()
{
    // Public entry point to the protected Excel preparation.
    return prepareReportsForExcelExport();
}
}
