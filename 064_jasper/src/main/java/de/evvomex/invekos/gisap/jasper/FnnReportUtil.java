/*
 * Builds the area statement (FNN) as a PDF or an Excel workbook from JasperReports templates.
 * Subclasses supply the PDF byte arrays and the JasperPrint sheets. This class keeps one parameter
 * map that every report fill shares. The map is taken from the ReportParameterCreator, extended
 * with each prepared data source and its size, and handed to the PDF and Excel generators. The
 * Excel entry points reset the map and the sheet name list before they ask the subclass for
 * sheets. PDF output first checks whether the target file is still held open by another program.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.log4j.Logger;

/**
 * Basis-Klasse für Erstellung des Flächennachweises (FNN) im PDF- bzw. Excel-Format
 *
 */
public abstract class FnnReportUtil {

	private MessageBoxCreator mbox;

	protected JasperPdfGenerator jasperPdfGenerator;

	protected JasperExcelGenerator jasperExcelGenerator;

	protected IvkGISConfigFiles ivkGISConfigFiles;

	private JasperReportUtil jasperUtil;

	/**
	 * Area statement whose parcels and correction hints feed the Excel parameters.
	 */
	protected FNN<Schlag> fnn;
	
	protected AppConfiguration appConf;

	private DocumentCreationUtil documentCreationUtil;

	protected ReportParameterCreator reportParameterCreator;

	/* HashMap für die Report-Parameter */
	protected HashMap<String, Object> parameter;

	/* Sheet-Namen für den Excel-Export des FNN */
	protected ArrayList<String> sheetnames;

	private Logger logger = Logger.getLogger(FnnReportUtil.class);

	@Inject
	public FnnReportUtil(
			MessageBoxCreator mbox,
			JasperPdfGenerator jasperPdfGenerator,
			JasperExcelGenerator jasperExcelGenerator,
			IvkGISConfigFiles ivkGISConfigFiles,
			JasperReportUtil jasperUtil, FNN<Schlag> fnn,
			AppConfiguration appConf,
			DocumentCreationUtil documentCreationUtil,
			ReportParameterCreator reportParameterCreator) {

		this.mbox = mbox;
		this.jasperPdfGenerator = jasperPdfGenerator;
		this.jasperExcelGenerator = jasperExcelGenerator;
		this.ivkGISConfigFiles = ivkGISConfigFiles;
		this.jasperUtil = jasperUtil;
		this.fnn = fnn;
		this.appConf = appConf;
		this.documentCreationUtil = documentCreationUtil;
		this.reportParameterCreator = reportParameterCreator;
	}

	/**
	 * Returns one PDF byte array per report part, which the PDF generator later merges into one
	 * file in list order.
	 */
	public abstract List<byte[]> createReport();

	/**
	 * Called by createExcelReport after the parameters are prepared; the names a subclass appends
	 * to sheetnames go to the exporter together with the prints it returns.
	 */
	protected abstract List<JasperPrint> prepareReportsForExcelExport();
	
	/**
	 * Writes straight to the target without the open-file check that createReportPdfFile performs.
	 */
	public void createPdfReport(String completeName, List<byte[]> reports,
			boolean openPdf){
		jasperPdfGenerator.createPdfFromReport(completeName, reports, openPdf);
	}
	
	/**
	 * 
	 * @param completeFilepath: Dateiname inkl. Verzeichnis in dem Flächennachweis abgespeichert werden soll
	 */
	protected void createReportPdfFile(String completeFilepath, List<byte[]> reports,
			boolean openPdf) {
		// An existing file that cannot be renamed counts as opened, and nothing is written until
		// the user closes it.
		boolean fileIsOpen = checkIfOutputFileIsOpened(completeFilepath);
		if (!fileIsOpen) {
			jasperPdfGenerator.createPdfFromReport(completeFilepath, reports,
					openPdf);
		} else {
			mbox.showInfoDialog("Der Flächennachweis kann derzeit nicht erstellt werden, da eine "
					+ "zuvor erstellte Version des Flächennachweises noch geöffnet ist. "
					+ "Schließen Sie die bereits erstellte Version des Flächennachweises "
					+ "und versuchen Sie es erneut.");
		}
	}

	/**
	 * 
	 * @param paramName
	 * @param param Parameter, der zur Parameter-Liste hinzugefügt werden soll
	 */
	protected void addParamToParameterHashMap(String paramName, Object param) {
		// The map is created lazily on the first added parameter, so direct additions must happen
		// before prepareReport, which writes into it without a null check.
		if (parameter == null) {
			reportParameterCreator.addAdditionalReportParameter();
			parameter = reportParameterCreator.getParameterList();
		}
		parameter.put(paramName, param);
	}

	
	private boolean checkIfOutputFileIsOpened(String output) {
		// For example, "C:/out/fnn.pdf" is probed by renaming it to "C:/out/fnn.pdf.tmp".
		String tempFile = output + ".tmp";
		File f = new File(output);
		// A missing file cannot be held open, so the writer may create it.
		if (!f.exists()) {
			return false;
		}
		// A successful rename shows that no other process holds the file, and it is renamed
		// straight back so the path is unchanged.
		if (f.renameTo(new File(tempFile))) {
			new File(tempFile).renameTo(f);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Re-runs the additional parameter step on the creator without re-reading its parameter map
	 * into this class.
	 */
	protected void aktualisiereParameter() {
		reportParameterCreator.addAdditionalReportParameter();
	}

	protected JasperPrint prepareReport(Collection<?> dataSourceCollection,
			String jrxmlFilename, String dataSourceParameterName) {
		JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(
				(Collection) dataSourceCollection);
		// No separator is inserted, so the report path has to end with one.
		String jrxmlPath = ivkGISConfigFiles.getReportPath() + jrxmlFilename;
		// Fills the template with the current parameters, so values added below only reach later
		// fills, such as subreports of following reports.
		JasperPrint jasperPrint = jasperUtil.getJasperPrint(jrxmlPath, ds,
				parameter);
		// Stores the data source under the caller's name for use by later reports.
		parameter.put(dataSourceParameterName, ds);
		// Overwritten on each call, so DS_SIZE always holds the size of the latest source; for
		// example, 12 beans give 12.
		parameter.put("DS_SIZE", ds.getData().size());

		return jasperPrint;
	}

	/**
	 * Requires parameter to be set already, which both Excel entry points do first; DS_SIZE here
	 * is the parcel count until a later prepareReport replaces it.
	 */
	protected HashMap<String, Object> prepareParameterForExcelExport() {
		parameter.put("SUBREPORT_DIR", ivkGISConfigFiles.getReportPath());
		// Copies the correction hints into a list for the Excel report.
		parameter.put("KORREKTUREN", PflegepunkteFactory.create(fnn));
		parameter.put("DS_SIZE", fnn.getParzellen().size());
		parameter.put("NO_KORREKTUREN",
				"Es liegen keine Kataster-Pflegeflächen vor!");
		return parameter;
	}

	/**
	 * Each export re-reads the parameter map from the creator and replaces sheetnames with an
	 * empty list, so names from an earlier export are not reused.
	 */
	public void createExcelReport(String path, boolean openXls) {
		reportParameterCreator.addAdditionalReportParameter();
		parameter = reportParameterCreator.getParameterList();
		sheetnames = new ArrayList<String>();
		try {
			logger.info("Erzeuge Parameter-Liste...");
			prepareParameterForExcelExport();
			List<JasperPrint> sheetsForExcelReport = prepareReportsForExcelExport();
			// The generated file name is placed in the chosen directory using the platform
			// separator.
			String completeName = path + File.separator
					+ documentCreationUtil.generateFilename("Flaechennachweis", ".xls");
			jasperExcelGenerator.exportReportToExcel(sheetsForExcelReport,
					sheetnames, completeName, openXls);
		} catch (Exception e) {
			mbox.showInfoDialog("Bei der Erzeugung des FNN als Excel-Tabelle ist ein Fehler aufgetreten! "
					+ "Das Dokument konnte nicht erzeugt werden. Bitte versuchen Sie es erneut. "
					+ "Bei anhaltenden Problemen wenden Sie sich bitte an den Support.");
			logger.error("Fehler beim Erzeugen der Excel-FNN-Tabelle!", e);
		}
	}

	/**
	 * Same flow as createExcelReport, but the caller gives the full file path and the sheets come
	 * from the field-table preparation.
	 */
	public void createSchlagerfassungExcelReport(String completeName, boolean openXls){
		reportParameterCreator.addAdditionalReportParameter();
		parameter = reportParameterCreator.getParameterList();
		sheetnames = new ArrayList<String>();
		try {
			logger.info("Erzeuge Parameter-Liste...");
			prepareParameterForExcelExport();
			List<JasperPrint> sheetsForExcelReport = prepareSchlagtabelleReportForExcelExport();
			jasperExcelGenerator.exportReportToExcel(sheetsForExcelReport, sheetnames, completeName, openXls);
		} catch (Exception e) {
			mbox.showInfoDialog("Bei der Erzeugung des FNN als Excel-Tabelle ist ein Fehler aufgetreten! "
					+ "Das Dokument konnte nicht erzeugt werden. Bitte versuchen Sie es erneut. "
					+ "Bei anhaltenden Problemen wenden Sie sich bitte an den Support.");
			logger.error("Fehler beim Erzeugen der Excel-FNN-Tabelle!", e);
		}

	}
	
	public abstract List<JasperPrint> prepareSchlagtabelleReportForExcelExport();

}
