/*
 * Builds a real ReportFactory from ReportsSLGuiceModule plus test bindings, renders the KTA and
 * AUKM area-sum reports into a temporary folder, and reads the text back from the one-page PDF.
 * The report templates are copied from the product's config folder. The FNN sums, report
 * parameters, paths and file names all come from mocks, so the text in the PDF depends only on the
 * templates, the report code and the stubbed values.
 */
package de.evvomex.invekos.gisap.sl.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.dataSourceObject.FlaechenSumme;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.reports.ReportFactory;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * KTA and AUKM/DZ area sums as PDF: ReportFactory with the SL calculators bound by ReportsSLGuiceModule and the
 * templates of product/home/ivkGisConfig/reports in a config folder. The FNN sums (FnnQueries) are given.
 */
public class FlaechensummenReportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final FnnQueries fnnQueries = mock(FnnQueries.class);
	private ReportFactory reportFactory;
	private File pdfDir;

	@Before
	public void setUp() throws Exception {
		File reports = tmp.newFolder("ivkGisConfig", "reports");
		// When the basedir system property is set, the relative templates path is resolved from
		// that directory; otherwise it is resolved from the current working directory.
		FileUtils.copyDirectory(new File(System.getProperty("basedir", "."), "../product/home/ivkGisConfig/reports"), reports);
		pdfDir = tmp.newFolder("erstellte_PDF");

		IvkGISConfigFiles configFiles = mock(IvkGISConfigFiles.class);
		when(configFiles.getReportPath()).thenReturn(reports.getPath() + File.separator);
		DocumentCreationUtil documentCreationUtil = mock(DocumentCreationUtil.class);
		when(documentCreationUtil.getPathForPdfCreation()).thenReturn(pdfDir.getPath());
		// generateFilename simply joins its two arguments, so the file names the tests open below
		// are built from exactly the arguments the report code passes.
		when(documentCreationUtil.generateFilename(anyString(), anyString())).thenAnswer(i -> i.<String>getArgument(0) + i.<String>getArgument(1));
		ReportParameterCreator parameterCreator = mock(ReportParameterCreator.class);
		// The parameter map carries the AS_DATEN text, which the KTA test expects to find in the
		// PDF.
		HashMap<String, Object> parameter = new HashMap<>();
		parameter.put("AS_DATEN", "Max Muster, Dorfstrasse 12, 66822 Lebach");
		when(parameterCreator.getParameterList()).thenReturn(parameter);

		// The second module supplies everything ReportsSLGuiceModule needs from outside, and the
		// injector then builds the ReportFactory with the module's SL calculators.
		reportFactory = Guice.createInjector(new ReportsSLGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(FnnQueries.class).toInstance(fnnQueries);
				bind(IvkGISConfigFiles.class).toInstance(configFiles);
				bind(DocumentCreationUtil.class).toInstance(documentCreationUtil);
				bind(ReportParameterCreator.class).toInstance(parameterCreator);
				bind(AreaRounder.class).toInstance(mock(AreaRounder.class));
				bind(SessionInfoContainer.class).toInstance(new SessionInfoContainer());
				bind(DocumentUtilsUi.class).toInstance(mock(DocumentUtilsUi.class));
			}
		}).getInstance(ReportFactory.class);
	}

	@Test
	public void ktaReportListsKulturartenPerGroup() throws Exception {
		HashMap<CodeA, Double> acker = new HashMap<>();
		acker.put(codeA("115", "Winterweichweizen"), 3.0);
		acker.put(codeA("411", "Silomais"), 1.5);
		HashMap<CodeA, Double> dgl = new HashMap<>();
		dgl.put(codeA("459", "Wiesen"), 1.2);
		when(fnnQueries.getFlaechensummemAckerkulturen()).thenReturn(acker);
		when(fnnQueries.getFlaechensummenDGL()).thenReturn(dgl);
		// Stilllegung, Dauerkulturen and sonstige LF are left empty, so at least one group has no
		// Schläge and its placeholder text must appear.
		when(fnnQueries.getFlaechensummenStilllegung()).thenReturn(new HashMap<>());
		when(fnnQueries.getFlaechensummenDauerkulturen()).thenReturn(new HashMap<>());
		when(fnnQueries.getFlaechensummenSonstigeLF()).thenReturn(new HashMap<>());
		when(fnnQueries.getGesamtflaecheAckerschlaege()).thenReturn(4.5);
		when(fnnQueries.getAnzahlSchlaegeImFnn()).thenReturn(3);
		when(fnnQueries.getGesamtflaecheAlleSchlaege()).thenReturn(5.7);

		reportFactory.createKtaReportGenerator().createReport(false);

		String text = pdfText(new File(pdfDir, "KTA_Flaechensummen.pdf"));
		assertTrue(text, text.contains("Winterweichweizen"));
		assertTrue(text, text.contains("Wiesen"));
		assertTrue(text, text.contains("Keine Schläge zu dieser Kulturartengruppe vorhanden!"));
		// Guards against a null group name being printed in front of the placeholder text.
		assertTrue(text, !text.contains("null Keine Schläge"));
		assertTrue(text, text.contains("Anzahl Schläge: 3"));
		assertTrue(text, text.contains("Max Muster"));
	}

	@Test
	public void aukmReportListsAukmAndDzSums() throws Exception {
		// Only the two sum lists are stubbed here. The other FnnQueries methods keep Mockito's
		// default answers.
		when(fnnQueries.calculateAukmFlaechensummen()).thenReturn(new ArrayList<>(Arrays.asList(summe("AL1", "Vielfältige Kulturen", 2.5))));
		when(fnnQueries.calculateDZFlaechensummen()).thenReturn(Arrays.asList(summe("DZ7", "Blühstreifen", 0.4)));

		reportFactory.createAukmReportGenerator().createReport(false);

		String text = pdfText(new File(pdfDir, "AUKM_Flaechensummen.pdf"));
		assertTrue(text, text.contains("Vielfältige Kulturen"));
		assertTrue(text, text.contains("DZ7"));
		assertTrue(text, text.contains("Blühstreifen"));
	}

	/**
	 * Fails if the PDF was not written or has more than one page, and otherwise returns the text
	 * of page 1.
	 */
	static String pdfText(File pdf) throws Exception {
		assertTrue(pdf + " fehlt", pdf.isFile());
		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}

	private static CodeA codeA(String code, String bezeichnung) {
		CodeA codeA = new CodeA();
		codeA.setCode(code);
		codeA.setBezeichnung(bezeichnung);
		codeA.setAnteilAnLf(10d);
		return codeA;
	}

	/**
	 * Builds one sum row with code, name and hectares, as the AUKM report reads it.
	 */
	private static FlaechenSumme summe(String code, String bezeichnung, double ha) {
		FlaechenSumme summe = new FlaechenSumme();
		summe.setCode(code);
		summe.setBezeichnung(bezeichnung);
		summe.setFlaecheHa(ha);
		return summe;
	}
}
