/*
 * Resolves JRXML template paths under the configured report directory. It also builds output
 * paths, joining the PDF or XLS creation directory with a timestamped name from
 * TierverzeichnisFilenameProvider. It then runs the Jasper generators to write PDF, Excel and CSV
 * files. PDF output takes two steps: callers collect rendered reports as byte arrays through
 * generateReportsList, over one or more calls, then hand the list to createTierverzeichnisPdf.
 * Excel and CSV output each fill one template into a single sheet named "Muttertiere" and export
 * it. Their failures are logged and shown in a dialog instead of being thrown.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.export;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.JasperExcelGenerator;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.JasperReportUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class TierverzeichnisExportManager {
	
	private IvkGISConfigFiles configFiles;

	private TierverzeichnisFilenameProvider filenameProvider;

	private DocumentCreationUtil docUtil;

	private JasperPdfGenerator jasperPdfGenerator;

	private JasperExcelGenerator jasperExcelGenerator;

	private JasperReportUtil jasperUtil;

	private MessageBoxCreator mbox;

	private Logger logger = Logger.getLogger(TierverzeichnisExportManager.class);
	
	/**
	 * All collaborators come in through Guice constructor injection; the logger is the only field
	 * not set here.
	 */
	@Inject
	public TierverzeichnisExportManager(IvkGISConfigFiles configFiles, TierverzeichnisFilenameProvider filenameProvider, DocumentCreationUtil docUtil, JasperPdfGenerator jasperPdfGenerator, JasperReportUtil jasperUtil, JasperExcelGenerator jasperExcelGenerator, MessageBoxCreator mbox){
		this.configFiles = configFiles;
		this.filenameProvider = filenameProvider;
		this.docUtil = docUtil;
		this.jasperPdfGenerator = jasperPdfGenerator;
		this.jasperUtil = jasperUtil;
		this.jasperExcelGenerator = jasperExcelGenerator;
		this.mbox = mbox;
	}

	/**
	 * Template paths join the configured report directory and a fixed file name with the platform
	 * separator, e.g. report path "/r" on Unix gives "/r/mutterschafeZiegen.jrxml".
	 */
	public String getMutterschafReportName() {
		return configFiles.getReportPath() + File.separator + "mutterschafeZiegen.jrxml";
	}

    /**
     * The CSV export reads its layout from the template named "...Excel.jrxml", so a change to
     * that template affects the CSV columns.
     */
    public String getMutterschafCsvReportName() {
        return configFiles.getReportPath() + File.separator + "mutterschafeZiegenExcel.jrxml";
    }

    public String getMutterkuhReportName() {
		return configFiles.getReportPath() + File.separator + "mutterKuehe.jrxml";
	}

    public String getMutterkuhCsvReportName() {
        return configFiles.getReportPath() + File.separator + "mutterkueheExcel.jrxml";
    }
	
	public String getCompleteTierverzeichnisReportName() {
		return configFiles.getReportPath() + File.separator + "tierverzeichnisComplete.jrxml";
	}
	
	
	
	/**
	 * The file name is appended directly with no separator, so the directory string from docUtil
	 * must already end in one for the result to be a valid path.
	 */
	public String getMutterschafPdfFilename() {
		return docUtil.getPathForPdfCreation() + filenameProvider.getMutterschafPdfString();
	}

	public String getMutterschafExcelFilename() {
		return docUtil.getPathForXlsCreation() + filenameProvider.getMutterschafXlsxString();
	}

    /**
     * CSV files are placed in the XLS creation directory, not in a separate one.
     */
    public String getMutterschafCsvFilename() {
        return docUtil.getPathForXlsCreation() + filenameProvider.getMutterschafCsvString();
    }

    public String getMutterkuhPdfFilename() {
		return docUtil.getPathForPdfCreation() + filenameProvider.getMutterkuhPdfString();
	}

	public String getMutterkuhExcelFilename() {
		return docUtil.getPathForXlsCreation() + filenameProvider.getMutterkuhXlsxString();
	}

    public String getMutterkuhCsvFilename() {
        return docUtil.getPathForXlsCreation() + filenameProvider.getMutterkuhCsvString();
    }

	/**
	 * The complete register has only a PDF path here; there are no Excel or CSV variants.
	 */
	public String getCompleteTierverzeichnisPdfFilename() {
		return docUtil.getPathForPdfCreation() + filenameProvider.getCompleteTierverzeichnisPdfString();
	}
	
	// nur für PDF
	public List<byte[]> generateReportsList(String reportName, JRBeanCollectionDataSource ds,
			HashMap<String, Object> parameter, List<byte[]> reports) {
		// A null list starts a fresh accumulator, so the first call may pass null and later calls
		// pass the list returned earlier to append more reports.
		if (reports == null) {
			reports = new ArrayList<byte[]>();
		}
		
		// The generator's returned list replaces the local reference, so callers must keep using
		// the return value rather than the list they passed in.
		reports = jasperPdfGenerator.addReports(reportName, ds, parameter, reports);
		
		return reports;
	}

	// nur für PDF
	public void createTierverzeichnisPdf(String filename, List<byte[]> reports, 
			boolean showPdf) {
		jasperPdfGenerator.createPdfFromReport(filename, reports, showPdf);
	}
	
	// nur für Excel
	public void createTierverzeichnisExcel(String filename, 
			JRBeanCollectionDataSource ds, HashMap<String, Object> parameter, 
			String jrxmlPath, boolean showXlsx) {

		// The Excel exporter takes lists of prints and names, so even one sheet is wrapped in a
		// list.
		List<JasperPrint> sheetsForExcelReport = new ArrayList<JasperPrint>();
		
		try {
			JasperPrint jasperPrint = jasperUtil.getJasperPrint(jrxmlPath, ds, parameter);
			sheetsForExcelReport.add(jasperPrint);

			ArrayList<String> sheetnames = new ArrayList<String>();
			// Sheet names pair with prints by position; one print needs exactly one name.
			sheetnames.add("Muttertiere");

			jasperExcelGenerator.exportReportToExcel(sheetsForExcelReport, sheetnames, filename, showXlsx);
		
		} catch (Exception e) {
			// Any exception is caught here, so the caller gets no signal of failure beyond the
			// dialog and the log entry.
			mbox.showInfoDialog("Bei der Erzeugung der erfassten Muttertierdaten als xls-Datei ist ein Fehler aufgetreten! " +
					"Das Dokument konnte nicht erzeugt werden. Bitte versuchen Sie es erneut. Bei anhaltenden Problemen wenden Sie sich bitte an den Support.");

			logger.error("Fehler beim Erzeugen der Tierverzeichnis-XLS-Datei!", e);
		}
	}

    public void createTierverzeichnisCSV(String filename,
            JRBeanCollectionDataSource ds, HashMap<String, Object> parameter,
            String jrxmlPath) {
        List<JasperPrint> sheetsForExcelReport = new ArrayList<JasperPrint>();

        try {
            JasperPrint jasperPrint = jasperUtil.getJasperPrint(jrxmlPath, ds, parameter);
            sheetsForExcelReport.add(jasperPrint);

            ArrayList<String> sheetnames = new ArrayList<String>();
            sheetnames.add("Muttertiere");

            // The show flag is fixed to false, so the CSV is never opened after writing.
            jasperExcelGenerator.exportReportToCSV(sheetsForExcelReport, sheetnames, filename, false);

            // getFullPath keeps the directory prefix with its trailing separator, e.g.
            // "/home/u/out/a.csv" gives "/home/u/out/".
            String csvDir = FilenameUtils.getFullPath(filename);

            // This dialog appears only when the export did not throw. It tells the user where the
            // CSV went and that it can be read back in the next year.
            mbox.showInfoDialog("Zusätzlich zur xls-Datei wurde auch eine csv-Datei mit " +
                    "den Daten der erfassten Muttertiere erstellt. Diese Datei kann im Folgejahr in die " +
                    "Anwendung wieder eingelesen werden. \n\n Die csv-Datei wurde im folgenden Verzeichnis abgelegt: \n" + csvDir);

        } catch (Exception e) {
            mbox.showInfoDialog("Bei der Erzeugung der erfassten Muttertierdaten als csv-Datei ist ein Fehler aufgetreten! " +
                    "Das Dokument konnte nicht erzeugt werden. Bitte versuchen Sie es erneut. Bei anhaltenden Problemen wenden Sie sich bitte an den Support.");

            logger.error("Fehler beim Erzeugen der Tierverzeichnis-CSV-Datei!", e);
        }
    }
}
