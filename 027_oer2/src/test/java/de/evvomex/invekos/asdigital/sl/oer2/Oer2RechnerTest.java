/*
 * Runs the ÖR 2 check on main crop sums, with the objects constructed by hand. FnnQueriesSL
 * returns a code-to-area map, and Oer2RechnerFlaechensummen turns it into sums and shares using a
 * five-entry crop diversity list. The Pruefer and Oer2Rechner judge those shares.
 * Oer2RechnerReport then renders the real templates to a PDF, which is read back as text.
 */
package de.evvomex.invekos.asdigital.sl.oer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2Rechner;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummen;
import de.evvomex.invekos.asdigital.sl.oer2.calc.Oer2RechnerFlaechensummenPruefer;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReport;
import de.evvomex.invekos.asdigital.sl.oer2.report.Oer2RechnerReportPreparation;
import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaet;
import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaetenList;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.JasperPdfGenerator;
import de.evvomex.invekos.gisap.jasper.JasperReportGenerator;
import de.evvomex.invekos.gisap.jasper.JasperReportUtil;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.sl.domainlogic.FnnQueriesSL;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ÖR 2 calculator: the steps of Oer2Starter (main crop sums and shares, checks, PDF from Oer2.jrxml), wired as
 * Oer2StarterFactory does. The main crop areas of the FNN (FnnQueriesSL) and the GA fields are given.
 */
public class Oer2RechnerTest {

	/**
	 * Fresh for each test, so pdfText finds only the PDF of that test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final FnnQueriesSL fnnQueries = mock(FnnQueriesSL.class);
	private final GAInfoSL gaInfo = mock(GAInfoSL.class);
	/**
	 * Built anew in setUp; each test fills its input through hauptfruchtarten before anything is
	 * computed.
	 */
	private Oer2RechnerFlaechensummen summen;
	private Oer2RechnerReport report;
	private File pdfDir;

	@Before
	public void setUp() throws Exception {
		File reports = tmp.newFolder("ivkGisConfig", "reports");
		FileUtils.copyDirectory(new File(System.getProperty("basedir", "."), "../product/home/ivkGisConfig/reports"), reports);
		pdfDir = tmp.newFolder("tmp");
		IvkGISConfigFiles configFiles = mock(IvkGISConfigFiles.class);
		when(configFiles.getReportPath()).thenReturn(reports.getPath() + File.separator);
		// as in the Amtsversion: the PDF folder (java.io.tmpdir) has no trailing separator
		DocumentCreationUtil documentCreationUtil = mock(DocumentCreationUtil.class);
		when(documentCreationUtil.getPathForPdfCreation()).thenReturn(pdfDir.getPath());
		when(documentCreationUtil.generateFilename(anyString(), anyString())).thenAnswer(i -> i.<String>getArgument(0) + i.<String>getArgument(1));
		ReportParameterCreator parameterCreator = mock(ReportParameterCreator.class);
		when(parameterCreator.getParameterList()).thenReturn(new HashMap<>());

		// WW and WG are the only entries with the last flag set, and ER the only one with the
		// first; the two tests differ in the WW plus WG share, 45 of 100 against 70 of 100.
		KulturartenDiversitaetenList diversitaeten = new KulturartenDiversitaetenList();
		diversitaeten.addKulturartenDiversitaet(new KulturartenDiversitaet("WW", "Winterweizen", false, true));
		diversitaeten.addKulturartenDiversitaet(new KulturartenDiversitaet("WG", "Wintergerste", false, true));
		diversitaeten.addKulturartenDiversitaet(new KulturartenDiversitaet("MA", "Mais", false, false));
		diversitaeten.addKulturartenDiversitaet(new KulturartenDiversitaet("RA", "Winterraps", false, false));
		diversitaeten.addKulturartenDiversitaet(new KulturartenDiversitaet("ER", "Erbsen", true, false));
		// The AreaRounder receives a mocked AppConfiguration, so its settings are Mockito's
		// defaults.
		summen = new Oer2RechnerFlaechensummen(fnnQueries, new AreaRounder(mock(AppConfiguration.class)), diversitaeten);
		// The PDF generator gets the same DocumentCreationUtil mock as the report, with its folder
		// and concatenated file names.
		report = new Oer2RechnerReport(configFiles, parameterCreator, documentCreationUtil, new JasperPdfGenerator(
				new JasperReportGenerator(new JasperReportUtil()), new SessionInfoContainer(), mock(DocumentUtilsUi.class), documentCreationUtil));
		// Stubbed the same for every test, so only the crop areas vary between the cases.
		when(gaInfo.sindOer2FelderAngekreuzt()).thenReturn(true);
	}

	@Test
	public void fuenfHauptfruchtartenErfuellenOer2() throws Exception {
		// 25 + 20 + 20 + 20 + 15 = 100, so each area equals its percentage share; WW and WG
		// together make 45.
		hauptfruchtarten("WW", 25d, "WG", 20d, "MA", 20d, "RA", 20d, "ER", 15d);

		assertTrue(run().istOer2Erfuellt());
		String text = pdfText();
		assertTrue(text, text.contains("Winterraps"));
		assertTrue(text, text.contains("Die Vorgaben bzgl. ÖR2 wurden eingehalten."));
	}

	@Test
	public void zuVielGetreideErfuelltOer2Nicht() throws Exception {
		// WW 40 + WG 30 = 70 of 100, the case where the Getreide share check fails.
		hauptfruchtarten("WW", 40d, "WG", 30d, "MA", 10d, "RA", 10d, "ER", 10d);

		Oer2RechnerFlaechensummenPruefer pruefer = new Oer2RechnerFlaechensummenPruefer(summen);
		// Sums and shares must be computed before the Pruefer is asked.
		summen.calculateAllFlaechensummenAndAnteile();
		assertFalse(pruefer.anteilGetreideBelowThreshold());
		assertFalse(new Oer2Rechner(gaInfo, pruefer).istOer2Erfuellt());
	}

	/** Oer2StarterFactory.createOer2Starter's wiring and Oer2Starter's steps. */
	private Oer2Rechner run() {
		// Pruefer and Rechner share the one summen object, which the report preparation also
		// reads.
		Oer2RechnerFlaechensummenPruefer pruefer = new Oer2RechnerFlaechensummenPruefer(summen);
		Oer2Rechner rechner = new Oer2Rechner(gaInfo, pruefer);
		summen.calculateAllFlaechensummenAndAnteile();
		// Called once before the report is prepared; the test asks the returned Rechner again for
		// the result.
		rechner.istOer2Erfuellt();
		report.createReport(new Oer2RechnerReportPreparation(summen, rechner, pruefer).prepareDataSource());
		return rechner;
	}

	/**
	 * Takes alternating code and area arguments. Areas must be Double literals such as 25d, or the
	 * cast fails, and an odd count runs past the array. LinkedHashMap keeps the given order.
	 */
	private void hauptfruchtarten(Object... codesUndFlaechen) {
		LinkedHashMap<String, Double> map = new LinkedHashMap<>();
		for (int i = 0; i < codesUndFlaechen.length; i += 2) {
			map.put((String) codesUndFlaechen[i], (Double) codesUndFlaechen[i + 1]);
		}
		when(fnnQueries.computeFlaechensummenForHauptfruchtarten()).thenReturn(map);
	}

	private String pdfText() throws Exception {
		// Exactly one single-page PDF with the ÖR2Rechner prefix is expected.
		File[] pdfs = pdfDir.listFiles();
		assertEquals(1, pdfs.length);
		assertTrue(pdfs[0].getName().startsWith("ÖR2Rechner"));
		PdfReader reader = new PdfReader(pdfs[0].getPath());
		assertEquals(1, reader.getNumberOfPages());
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}
}
