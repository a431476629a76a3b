/*
 * Writes filled JasperReports prints to an XLS workbook or a CSV file and can open the result
 * afterwards. Both methods take the prints in list order and let exceptions reach the caller. The
 * optional open step uses the document helper inherited from JasperGenerator.
 */
package de.evvomex.invekos.gisap.jasper;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRCsvExporter;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.export.SimpleCsvExporterConfiguration;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimpleWriterExporterOutput;
import net.sf.jasperreports.export.SimpleXlsxReportConfiguration;

public class JasperExcelGenerator extends JasperGenerator {

	@Inject
	public JasperExcelGenerator(
			SessionInfoContainer sessionInfoContainer,
			DocumentUtilsUi pdfUtils,
			DocumentCreationUtil documentUtil) {
		
		super(sessionInfoContainer, pdfUtils, documentUtil);
	}

	/**
	 * Mehrere Sheets in einer Excel-Datei
	 * 
	 * @param sheetsForExcelReport
	 * @param sheetnames
	 * @param resultfile
	 * @param openFile
	 * @throws Exception
	 */
	public void exportReportToExcel(List<JasperPrint> sheetsForExcelReport,
			ArrayList<String> sheetnames, String resultfile, boolean openFile) throws Exception {

		// The names are matched to the prints by position in the list.
		String[] sheetnamesArray = sheetnames.toArray(new String[] {});

		// Create the Excel Export Object
		JRXlsExporter exporter = new JRXlsExporter();

		// Create Excel Report and Configuration
		exporter.setExporterInput(SimpleExporterInput.getInstance(sheetsForExcelReport));

		// The output is a file stream at the given path, so an existing file there is written
		// over.
		exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(resultfile));
		SimpleXlsxReportConfiguration configuration = new SimpleXlsxReportConfiguration();
		configuration.setSheetNames(sheetnamesArray);
		// With false, all pages of one print stay on one sheet instead of one sheet per page.
		configuration.setOnePagePerSheet(false);
		// Text that looks like a number or date is written as a typed cell, so the spreadsheet can
		// compute with it.
		configuration.setDetectCellType(true);
		// Cells are not locked, so the user can edit the workbook.
		configuration.setCellLocked(false);
		configuration.setWhitePageBackground(false);
		configuration.setCollapseRowSpan(false);
		configuration.setIgnoreCellBorder(false);
		configuration.setShowGridLines(true);
		configuration.setWrapText(true);
		exporter.setConfiguration(configuration);
		// Export Report
		exporter.exportReport();
		if(openFile){
			// Runs only after a successful export, since any exception above leaves the method
			// first.
			pdfUtils.openFile(new File(resultfile));
		}
	}

	/**
	 * Writes all given prints into one text file at resultfile and opens it if requested.
	 */
	public void exportReportToCSV(List<JasperPrint> sheetsForCSVReport,
			ArrayList<String> sheetnames, String resultfile, boolean openFile)
			throws Exception {

		JRCsvExporter exporter = new JRCsvExporter();
		SimpleExporterInput exporterInput = SimpleExporterInput
				.getInstance(sheetsForCSVReport);
		exporter.setExporterInput(exporterInput);

		SimpleWriterExporterOutput exporterOutput = new SimpleWriterExporterOutput(
				new File(resultfile));
		exporter.setExporterOutput(exporterOutput);

		SimpleCsvExporterConfiguration config = new SimpleCsvExporterConfiguration();
		// Fields are separated by ';' instead of the default comma.
		config.setFieldDelimiter(";");
		exporter.setConfiguration(config);

		exporter.exportReport();
		if (openFile) {
			pdfUtils.openFile(new File(resultfile));
		}

	}

}
