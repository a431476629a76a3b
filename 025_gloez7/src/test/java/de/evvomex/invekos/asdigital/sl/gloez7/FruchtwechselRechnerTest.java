/*
 * Runs the GLÖZ 7 crop-rotation check end to end with Guice-built calculators. The FNN sums and
 * the previous-year kul_schlag features are mocked. The real report templates are copied into a
 * temporary folder, and the generated one-page PDF is read back as text. A single 5 ha wheat
 * Schlag is the only parcel. Each test varies either the 2023 and 2022 crops found on its geometry
 * or the arable total.
 */
package de.evvomex.invekos.asdigital.sl.gloez7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.evvomex.invekos.asdigital.sl.domainobjects.fnn.SchlagSLLandwirt;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummen;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenBySchlag;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselFlaechensummenPruefer;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.FruchtwechselRechner;
import de.evvomex.invekos.asdigital.sl.gloez7.calc.VorjahresflaechenProvider;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReport;
import de.evvomex.invekos.asdigital.sl.gloez7.report.FruchtwechselRechnerReportPreparation;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.jasper.parameter.ReportParameterCreator;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;

/**
 * GLÖZ 7 calculator: the steps of FruchtwechselCommand (sums, obligation, Schlag-by-Schlag check against the
 * previous years' kul_schlag areas, PDF from Gloez7.jrxml), wired as FruchtwechselCommandFactory does. The FNN
 * sums (FnnQueries) and the previous years' areas are given.
 */
public class FruchtwechselRechnerTest {

	/**
	 * Fresh for each test, holding the copied templates and the PDF output, so pdfText can expect
	 * exactly one file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final FnnQueries fnnQueries = mock(FnnQueries.class);
	private final VorjahresflaechenProvider vorjahresflaechen = mock(VorjahresflaechenProvider.class);
	private final CodelisteA codelisteA = mock(CodelisteA.class);
	/**
	 * 200 × 250 = 50000. It is the Schlag's geometry and, by default, every previous-year
	 * feature's geometry, so each such feature covers the whole Schlag.
	 */
	private final Polygon flaeche = new GeometryFactory().createPolygon(new Coordinate[] { new Coordinate(0, 0),
			new Coordinate(200, 0), new Coordinate(200, 250), new Coordinate(0, 250), new Coordinate(0, 0) });
	private final SchlagSLLandwirt schlag = mock(SchlagSLLandwirt.class);
	private Injector injector;
	private File pdfDir;

	@Before
	public void setUp() throws Exception {
		File reports = tmp.newFolder("ivkGisConfig", "reports");
		// Uses the product's real report templates, found relative to the basedir system property
		// or else the working directory.
		FileUtils.copyDirectory(new File(System.getProperty("basedir", "."), "../product/home/ivkGisConfig/reports"), reports);
		pdfDir = tmp.newFolder("erstellte_PDF");
		IvkGISConfigFiles configFiles = mock(IvkGISConfigFiles.class);
		// The report path is handed out with a trailing separator, unlike the PDF path below.
		when(configFiles.getReportPath()).thenReturn(reports.getPath() + File.separator);
		DocumentCreationUtil documentCreationUtil = mock(DocumentCreationUtil.class);
		when(documentCreationUtil.getPathForPdfCreation()).thenReturn(pdfDir.getPath());
		// File names are the two arguments concatenated, so the PDF name starts with the first
		// one, which pdfText checks against FruchtwechselRechner.
		when(documentCreationUtil.generateFilename(anyString(), anyString())).thenAnswer(i -> i.<String>getArgument(0) + i.<String>getArgument(1));
		ReportParameterCreator parameterCreator = mock(ReportParameterCreator.class);
		when(parameterCreator.getParameterList()).thenReturn(new HashMap<>());
		AppConfiguration appConf = mock(AppConfiguration.class);
		when(appConf.getGroesseUmrechnungsFaktorIntern()).thenReturn(10000);
		when(appConf.getNachkommastellenDomain()).thenReturn(4);
		SessionInfoContainer session = new SessionInfoContainer();
		// With Antragsjahr 2024, the previous years are the strings "2023" and "2022" that the
		// Vorjahresflaechen stubs in the tests match.
		session.setAntragsJahr(2024);
		FNN<SchlagSL> fnn = mock(FNN.class);
		when(fnn.getParzellen()).thenReturn(Collections.singletonList(schlag));

		// Guice builds the calculators and the report by constructor injection from these instance
		// bindings; the TypeLiteral is needed to bind the generic FNN<SchlagSL>.
		injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(FnnQueries.class).toInstance(fnnQueries);
				bind(new TypeLiteral<FNN<SchlagSL>>() {}).toInstance(fnn);
				bind(VorjahresflaechenProvider.class).toInstance(vorjahresflaechen);
				bind(CodelisteA.class).toInstance(codelisteA);
				bind(AppConfiguration.class).toInstance(appConf);
				bind(SessionInfoContainer.class).toInstance(session);
				bind(IvkGISConfigFiles.class).toInstance(configFiles);
				bind(DocumentCreationUtil.class).toInstance(documentCreationUtil);
				bind(ReportParameterCreator.class).toInstance(parameterCreator);
				bind(DocumentUtilsUi.class).toInstance(mock(DocumentUtilsUi.class));
			}
		});

		// 20 ha Ackerland, little grass, leguminous crops or fallow: the farm is obliged
		when(fnnQueries.getGesamtflaecheAckerschlaege()).thenReturn(20d);
		// These sums stay fixed in every test; only the arable total is lowered in the last one.
		when(fnnQueries.calculateGrasFlaechensumme()).thenReturn(1d);
		when(fnnQueries.calculateDauergruenlandFlaechensumme()).thenReturn(2d);
		when(fnnQueries.calculateBracheFlaechensumme()).thenReturn(0d);
		when(fnnQueries.calculateLeguminoseFlaechensumme()).thenReturn(0d);
		when(fnnQueries.calculateBeihilfefaehigeLfFlaechensumme()).thenReturn(22d);

		// Code 115 is the Schlag's own crop. codelisteA maps previous-year codes back to CodeA, so
		// an unstubbed code (311 until the third test adds it) resolves to Mockito's null.
		CodeA weizen = codeA("115", "W");
		when(schlag.getCodeANotNull()).thenReturn(weizen);
		when(schlag.getGroesse()).thenReturn(5d);
		when(schlag.getGeometry()).thenReturn(flaeche);
		when(codelisteA.getByCode("115")).thenReturn(weizen);
		when(codelisteA.getByCode("411")).thenReturn(codeA("411", "M"));
	}

	@Test
	public void fruchtwechselGegenueberVorjahrIstEingehalten() throws Exception {
		SimpleFeature mais = kulSchlag("411");
		// Maize on the whole Schlag in 2023; the 2022 query is not stubbed and so returns
		// Mockito's default empty list.
		when(vorjahresflaechen.getFlaechenFromJahrIntersectingWithGeometry(any(Geometry.class), eq("2023")))
				.thenReturn(Arrays.asList(mais));

		FruchtwechselRechner rechner = run();

		assertTrue(rechner.isVerpflichtet());
		assertTrue(rechner.isErgebnisPositiv());
		String text = pdfText();
		assertTrue(text, text.contains("Es besteht eine GLÖZ7-Verpflichtung! Wird diese eingehalten?"));
		assertTrue(text, text.contains("Die GLÖZ7-Verpflichtung wurde eingehalten."));
	}

	@Test
	public void selbstfolgeImDrittenJahrIstNichtEingehalten() throws Exception {
		// Wheat on the whole Schlag in both previous years, the same crop as in the application
		// year.
		SimpleFeature weizenVorjahr = kulSchlag("115");
		SimpleFeature weizenVorvorjahr = kulSchlag("115");
		when(vorjahresflaechen.getFlaechenFromJahrIntersectingWithGeometry(any(Geometry.class), eq("2023")))
				.thenReturn(Arrays.asList(weizenVorjahr));
		when(vorjahresflaechen.getFlaechenFromJahrIntersectingWithGeometry(any(Geometry.class), eq("2022")))
				.thenReturn(Arrays.asList(weizenVorvorjahr));

		FruchtwechselRechner rechner = run();

		assertFalse(rechner.isErgebnisPositiv());
		assertTrue(pdfText().contains("Die GLÖZ7-Verpflichtung wurde nicht eingehalten."));
	}

	@Test
	public void selbstfolgeRestflaecheZaehltEinmalAuchBeiMehrerenVorvorjahresflaechen() throws Exception {
		SimpleFeature weizenVorjahr = kulSchlag("115");
		SimpleFeature mais = kulSchlag("411");
		SimpleFeature raps = kulSchlag("311");
		// 100 × 100 = 10000, a fifth of the 50000 Schlag; maize and rape both lie on this same
		// square.
		Polygon hektar = new GeometryFactory().createPolygon(new Coordinate[] { new Coordinate(0, 0),
				new Coordinate(100, 0), new Coordinate(100, 100), new Coordinate(0, 100), new Coordinate(0, 0) });
		when(mais.getDefaultGeometry()).thenReturn(hektar);
		when(raps.getDefaultGeometry()).thenReturn(hektar);
		when(codelisteA.getByCode("311")).thenReturn(codeA("311", "R"));
		when(vorjahresflaechen.getFlaechenFromJahrIntersectingWithGeometry(any(Geometry.class), eq("2023")))
				.thenReturn(Arrays.asList(weizenVorjahr));
		when(vorjahresflaechen.getFlaechenFromJahrIntersectingWithGeometry(any(Geometry.class), eq("2022")))
				.thenReturn(Arrays.asList(mais, raps));

		// Only the per-Schlag sums are computed here, without the obligation check or a report.
		FruchtwechselFlaechensummenBySchlag summenBySchlag = injector.getInstance(FruchtwechselFlaechensummenBySchlag.class);
		summenBySchlag.calculateFlaechensummenSchlagBySchlag();

		// 5 ha Weizen in both years, 2 ha of it with other crops the year before last: 3 ha Selbstfolge
		assertEquals(3.0, summenBySchlag.getFlaecheSF(), 1e-9);
	}

	@Test
	public void wenigAckerlandBegruendetKeineVerpflichtung() throws Exception {
		// Just under the 20 set in setUp; all other sums are unchanged, so in this test only the
		// arable total removes the obligation.
		when(fnnQueries.getGesamtflaecheAckerschlaege()).thenReturn(9.99);

		FruchtwechselRechner rechner = run();

		assertFalse(rechner.isVerpflichtet());
		assertTrue(pdfText().contains("Es besteht keine GLÖZ7-Verpflichtung"));
	}

	/** FruchtwechselCommandFactory.createFruchtwechselCommand's wiring and FruchtwechselCommand's steps. */
	private FruchtwechselRechner run() {
		// Both sums objects are shared by the Pruefer and by the report preparation, so the report
		// shows exactly the values computed below.
		FruchtwechselFlaechensummen summen = injector.getInstance(FruchtwechselFlaechensummen.class);
		FruchtwechselFlaechensummenBySchlag summenBySchlag = injector.getInstance(FruchtwechselFlaechensummenBySchlag.class);
		FruchtwechselRechner rechner = new FruchtwechselRechner(new FruchtwechselFlaechensummenPruefer(summen, summenBySchlag));
		// Sums come first; the obligation check and the compliance check follow in this order.
		summen.calculateAllFlaechensummen();
		// Without an obligation, the per-Schlag sums are never computed, yet the report is still
		// written.
		if (rechner.pruefeVerpflichtung()) {
			summenBySchlag.calculateFlaechensummenSchlagBySchlag();
			rechner.pruefeEinhaltung();
		}
		injector.getInstance(FruchtwechselRechnerReport.class).createReport(
				new FruchtwechselRechnerReportPreparation(summen, summenBySchlag, rechner).prepareDataSource());
		return rechner;
	}

	private String pdfText() throws Exception {
		// Exactly one PDF with one page is expected; the text of that page is returned for content
		// checks.
		File[] pdfs = pdfDir.listFiles();
		assertEquals(1, pdfs.length);
		assertTrue(pdfs[0].getName().startsWith("FruchtwechselRechner"));
		PdfReader reader = new PdfReader(pdfs[0].getPath());
		assertEquals(1, reader.getNumberOfPages());
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}

	/**
	 * Mocked kul_schlag feature that answers only its code attribute and default geometry; the
	 * geometry defaults to the whole Schlag.
	 */
	private SimpleFeature kulSchlag(String code) {
		SimpleFeature feature = mock(SimpleFeature.class);
		when(feature.getAttribute("code")).thenReturn(code);
		when(feature.getDefaultGeometry()).thenReturn(flaeche);
		return feature;
	}

	/**
	 * CodeA with the given code and ktgCode and with its glz7 flag set; it is used for the
	 * Schlag's crop and for the previous-year lookups.
	 */
	private static CodeA codeA(String code, String ktgCode) {
		CodeA codeA = new CodeA();
		codeA.setCode(code);
		codeA.setKtgCode(ktgCode);
		codeA.setGlz7(true);
		return codeA;
	}
}
