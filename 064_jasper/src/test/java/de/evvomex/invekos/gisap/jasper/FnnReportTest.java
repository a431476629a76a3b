/*
 * Runs the real Jasper PDF and Excel generators on two mocked Schläge and inspects the files they
 * write. setUp copies the report templates into a temporary folder, points the mocked config files
 * at it, and supplies fixed report parameters. An anonymous FnnReportUtil subclass builds the bean
 * data source from SchlagdatenFactory, adds DS_SIZE, and uses fnn.jrxml both for the PDF and for a
 * single Excel sheet named "FNN". The PDF test reads the page text with PdfTextExtractor, and the
 * Excel test reads the cells with POI.
 */
package de.evvomex.invekos.gisap.jasper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.io.FileUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Flächennachweis as PDF and the Schlagtabelle as Excel: FnnReportUtil with the Jasper generators and the
 * template named by appconf (fnn.jrxml) from product/home/ivkGisConfig/reports. The subclass below does what the
 * SL subclass (077 FnnReportUtilSL) does with the Schlag beans of the FNN.
 */
public class FnnReportTest {

	/**
	 * A fresh folder per test, deleted afterwards, holds the copied templates and the output
	 * files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Mocks, so dialogs and file opening can be verified without any UI.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private final DocumentUtilsUi documentUtils = mock(DocumentUtilsUi.class);
	private FnnReportUtil fnnReportUtil;

	@Before
	public void setUp() throws Exception {
		File reports = tmp.newFolder("ivkGisConfig", "reports");
		// Templates are found relative to the basedir system property, or to the working directory
		// if it is unset, so the product folder must sit beside this module.
		FileUtils.copyDirectory(new File(System.getProperty("basedir", "."), "../product/home/ivkGisConfig/reports"), reports);
		IvkGISConfigFiles configFiles = mock(IvkGISConfigFiles.class);
		// The trailing separator is needed because createReport appends the file name directly to
		// this path.
		when(configFiles.getReportPath()).thenReturn(reports.getPath() + File.separator);
		AppConfiguration appConf = mock(AppConfiguration.class);
		when(appConf.getFnnReportFilename()).thenReturn("fnn.jrxml");
		DocumentCreationUtil documentCreationUtil = mock(DocumentCreationUtil.class);
		ReportParameterCreator parameterCreator = mock(ReportParameterCreator.class);
		// Fixed values for the parameters the template prints, so no login or session data is
		// needed.
		HashMap<String, Object> parameter = new HashMap<>();
		parameter.put("AS_DATEN", "Max Muster, Dorfstrasse 12, 66822 Lebach");
		parameter.put("WASSERZEICHEN", "Antragsschläge");
		when(parameterCreator.getParameterList()).thenReturn(parameter);
		// Raw mock of a generic type; only getParzellen and getKorrekturhinweise are stubbed.
		FNN<Schlag> fnn = mock(FNN.class);
		List<Schlag> schlaege = Arrays.asList(schlag(1, "DESLLI0542000001", "115", "Winterweichweizen", 3.0),
				schlag(2, "DESLLI0542000002", "411", "Silomais (als Hauptfutter)", 1.5));
		when(fnn.getParzellen()).thenReturn(schlaege);
		// doReturn is not type-checked against the method's generic return type, so an untyped
		// empty list fits.
		doReturn(Collections.emptyList()).when(fnn).getKorrekturhinweise();

		// One JasperReportUtil serves both the report generator and FnnReportUtil.
		JasperReportUtil jasperUtil = new JasperReportUtil();
		SessionInfoContainer session = new SessionInfoContainer();
		fnnReportUtil = new FnnReportUtil(mbox, new JasperPdfGenerator(new JasperReportGenerator(jasperUtil), session, documentUtils, documentCreationUtil),
				new JasperExcelGenerator(session, documentUtils, documentCreationUtil), configFiles, jasperUtil, fnn, appConf,
				documentCreationUtil, parameterCreator) {

			@Override
			public List<byte[]> createReport() {
				aktualisiereParameter();
				HashMap<String, Object> parameter = reportParameterCreator.getParameterList();
				JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(SchlagdatenFactory.create(fnn));
				// The number of beans, 2 here, which the PDF test finds as "Anzahl Schläge: 2".
				parameter.put("DS_SIZE", ds.getData().size());
				// The template path is the report folder plus "fnn.jrxml", joined without a
				// separator.
				return jasperPdfGenerator.addReports(ivkGISConfigFiles.getReportPath() + appConf.getFnnReportFilename(), ds, parameter, new ArrayList<>());
			}

			@Override
			protected List<JasperPrint> prepareReportsForExcelExport() {
				List<JasperPrint> sheets = new ArrayList<>();
				// One sheet from the same template, with the beans passed under the subreport
				// parameter SUBREPORT_DS1.
				sheets.add(prepareReport(SchlagdatenFactory.create(fnn), appConf.getFnnReportFilename(), "SUBREPORT_DS1"));
				// Added in step with the sheet list; this entry names the sheet the Excel test
				// opens.
				sheetnames.add("FNN");
				return sheets;
			}

			@Override
			public List<JasperPrint> prepareSchlagtabelleReportForExcelExport() {
				// The Schlagtabelle export reuses the same single sheet.
				return prepareReportsForExcelExport();
			}
		};
	}

	@Test
	public void flaechennachweisPdfListsSchlaege() throws Exception {
		File pdf = new File(tmp.getRoot(), "Flächennachweis.pdf");

		// With the flag set to true, createPdfReport also opens the written file, as the openFile
		// verify below checks.
		fnnReportUtil.createPdfReport(pdf.getPath(), fnnReportUtil.createReport(), true);

		PdfReader reader = new PdfReader(pdf.getPath());
		// Two Schläge fit on one page.
		assertEquals(1, reader.getNumberOfPages());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text, text.contains("Flächennachweis"));
		assertTrue(text, text.contains("DESLLI0542000002"));
		assertTrue(text, text.contains("Silomais (als Hauptfutter)"));
		assertTrue(text, text.contains("Anzahl Schläge: 2"));
		assertTrue(text, text.contains("Seite 1"));
		verify(documentUtils).openFile(pdf);
	}

	@Test
	public void schlagtabelleExcelHasOneRowPerSchlag() throws Exception {
		File xls = new File(tmp.getRoot(), "Schlagtabelle.xls");

		// With false, the file is written but not opened, as the last verify shows.
		fnnReportUtil.createSchlagerfassungExcelReport(xls.getPath(), false);

		verify(mbox, never()).showInfoDialog(anyString());
		try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
			HSSFSheet sheet = workbook.getSheet("FNN");
			StringBuilder cells = new StringBuilder();
			DataFormatter formatter = new DataFormatter();
			for (Row row : sheet) {
				// Each row becomes its cells' display texts, each followed by '|', one row per
				// line, so a Schlag's columns can be matched as one substring.
				row.forEach(cell -> cells.append(formatter.formatCellValue(cell)).append('|'));
				cells.append('\n');
			}
			// FLIK, code and Kulturart must appear as adjacent cells, in this order.
			assertTrue(cells.toString(), cells.toString().contains("DESLLI0542000001|115|Winterweichweizen|"));
			assertTrue(cells.toString(), cells.toString().contains("DESLLI0542000002|411|Silomais (als Hauptfutter)|"));
		}
		verify(documentUtils, never()).openFile(any(File.class));
	}

	/**
	 * Mocked Schlag with a number, a FLIK, a real CodeA carrying code and Bezeichnung, and a size;
	 * this is everything the report reads from it.
	 */
	private static Schlag schlag(int nummer, String flik, String code, String kulturart, double groesse) {
		CodeA codeA = new CodeA();
		codeA.setCode(code);
		codeA.setBezeichnung(kulturart);
		Schlag schlag = mock(Schlag.class);
		when(schlag.getSchlagNummer()).thenReturn(nummer);
		when(schlag.getFLIK()).thenReturn(flik);
		when(schlag.getCodeA()).thenReturn(codeA);
		when(schlag.getGroesse()).thenReturn(groesse);
		return schlag;
	}
}
