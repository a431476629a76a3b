/*
 * Builds the GA plausi chain from real parts: an in-memory GA value list, a mocked FNN whose
 * Schläge the test fills, a code-list-checked querpruefungen.csv and the registered GA creators.
 * Together these append one line per CSV row to a temporary .pruef file. Each test then either
 * reads that file or runs a fresh PlausiFehlerCreator over it and the GA values. Changes to ga and
 * schlaege between calls are what move the results. The Anlagen test calls the Anlagen check of
 * GA_PlausisSL directly.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtender;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionFileProvider;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungGuiceModule;
import de.evvomex.invekos.asdigital.querpruefungen.QuerpruefungValidator;
import de.evvomex.invekos.asdigital.querpruefungen.csv.CodelisteQuerpruefungen;
import de.evvomex.invekos.asdigital.querpruefungen.csv.QuerpruefungenCsvReader;
import de.evvomex.invekos.asdigital.querpruefungen.util.CodelisteQuerpruefungenChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.GaChecker;
import de.evvomex.invekos.asdigital.querpruefungen.util.QuerpruefungUtil;
import de.evvomex.invekos.asdigital.querpruefungen.util.SchlagKulissenChecker;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfo;
import de.evvomex.invekos.asdigital.sl.attachments.info.AnlagenInfoFile;
import de.evvomex.invekos.asdigital.sl.attachments.plausi.QuerpruefungUtilSL;
import de.evvomex.invekos.asdigital.sl.plausipruefung.GA_PlausisSL;
import de.evvomex.invekos.asdigital.sl.plausipruefung.PruefObjectFactorySL;
import de.evvomex.invekos.asdigital.sl.querplausis.init.InitializerRegisterQuerpruefungenGaCreators;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausiUtil;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteDAOImpl;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.CodeB;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;
import de.evvomex.invekos.gisap.util.misc.ListUtil;
import de.evvomex.invekos.ifkplugin.TupelListeProxy;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.saarland.lal.ifk.PlausiFehlerCreator;
import de.saarland.lal.ifk.TupelListe;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.locationtech.jts.geom.Geometry;

/**
 * Querprüfungen GA -> FNN: the rows of querpruefungen.csv are appended to the GA .pruef file, and
 * the IFK runs them over the GA values against the Schläge of the FNN.
 */
public class QuerpruefungenGaTest {

	/**
	 * Two Querprüfungen. DG is checked against Kulturgruppe LF with Mindestgroesse 100 and
	 * AntragOkWennNein 1. AB_ZUL_OER2 is checked against AUKM A1 with Mindestgroesse 1 and
	 * AntragOkWennNein 0. Both rows hold A as Gueltigkeit and leave out the trailing
	 * DynamischesGAFeld column.
	 */
	private static final String CSV = "Feldname;Kulturgruppe;Kulisse;AUKM;Subcodes;AnlagenID;JaText;NeinText;AntragOkWennJa;AntragOkWennNein;Gueltigkeit;Mindestgroesse;DynamischesGAFeld\n"
			+ "DG;LF;;;;;DG ohne 1 ha LF;LF ohne DG;0;1;A;100\n"
			+ "AB_ZUL_OER2;;;A1;;;OER2 ohne A1;A1 ohne OER2;0;0;A;1\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final TupelListe ga = new TupelListe();
	private final List<ISchlag> schlaege = new ArrayList<>();
	private final AnlagenInfoFile anlagenInfoFile = new AnlagenInfoFile();
	private GA_PlausisSL gaPlausis;
	private PlausipruefungExecutorSL executor;
	private File pruefDatei;

	@Before
	public void setUp() throws Exception {
		// Every GA field the checks read starts at 0, so each test sets only the fields its case
		// changes.
		for (String feld : new String[] { "DG", "AB_ZUL_OER2", "ANTRAG_TP_ZMK", "ANTRAG_TP_ZSZ" }) {
			ga.addValue(feld, "0");
		}
		// The GA values exist only in the list ga, so reading from disk is switched off for the
		// proxy.
		TupelListeProxy gaProxy = new TupelListeProxy(ga, null, () -> null);
		gaProxy.disableReadFromDisk();
		gaPlausis = new GA_PlausisSL();
		GAInfoSL gaInfo = new GAInfoSL(gaPlausis, null, null, null, gaProxy, null, null, null, null);

		@SuppressWarnings("unchecked")
		FNN<ISchlag> fnn = mock(FNN.class);
		// thenAnswer copies schlaege on every call, so Schläge a test adds after setUp are seen by
		// the next check.
		when(fnn.getParzellen()).thenAnswer(i -> new ArrayList<>(schlaege));
		QuerpruefungUtil querpruefungUtil = new QuerpruefungUtilSL(mock(Antragsteller.class), anlagenInfoFile, null);
		executor = new PlausipruefungExecutorSL(new GaChecker(gaInfo),
				new SchlagKulissenChecker(null, null, fnn,
						new QuerpruefungValidator(), new ListUtil()),
				querpruefungUtil, mock(TierverzeichnisPlausiUtil.class));
		StammdatenChangesHandler sdChanges = mock(StammdatenChangesHandler.class);
		// The injector is not kept. It is built to bind this executor and the mocked handler, and
		// to inject the static members of StammdatenChangesHandler and
		// UmlauteAndWhitespacesRemovalTool.
		Guice.createInjector(new PlausipruefungGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(PlausipruefungExecutor.class).toInstance(executor);
				bind(StammdatenChangesHandler.class).toInstance(sdChanges);
				requestStaticInjection(StammdatenChangesHandler.class, UmlauteAndWhitespacesRemovalTool.class);
			}
		});

		File csv = tmp.newFile("querpruefungen.csv");
		Files.write(csv.toPath(), CSV.getBytes(StandardCharsets.UTF_8));
		CodelisteQuerpruefungen querpruefungen = new CodelisteQuerpruefungen();
		CodelisteDAOImpl<de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung> dao = new CodelisteDAOImpl<>(new QuerpruefungenCsvReader());
		dao.setSourceFile(csv.getPath());
		dao.fill(querpruefungen);

		File codelisteA = tmp.newFile("codeliste_a.csv");
		Files.write(codelisteA.toPath(), "Code;Kulturart\n".getBytes(StandardCharsets.UTF_8));
		CodelisteFiles codelisteFiles = mock(CodelisteFiles.class);
		when(codelisteFiles.getCodeListeAPath()).thenReturn(codelisteA.getPath());
		// A1 is put into code list B so that the AUKM of the second row is known; code list A
		// holds only its header line.
		Codeliste<CodeB> codelisteB = new Codeliste<>();
		CodeB a1 = new CodeB();
		a1.setCode("A1");
		codelisteB.add(a1);
		CodelisteQuerpruefungenChecker checker = new CodelisteQuerpruefungenChecker(querpruefungen, codelisteFiles, gaInfo,
				mock(LayerManager.class), querpruefungUtil, codelisteB, new QuerpruefungValidator());
		checker.checkCodelisteEntries();
		// setUp stops here if either row fails the code-list check, before any .pruef line is
		// written.
		assertTrue(checker.isCodelisteValid());

		QuerpruefungenGaCreatorCollection creators = new QuerpruefungenGaCreatorCollection();
		// initialize registers the six creators in creators, which is handed to the entry provider
		// below.
		new InitializerRegisterQuerpruefungenGaCreators(creators, new AukmQuerpruefungenGaCreator(),
				new AnlagenQuerpruefungenGaCreator(), new SubcodeAnlagenQuerpruefungenGaCreator(),
				new KulturgruppenKulissenQuerpruefungenGaCreator(),
				new KulturgruppenKulissenSubcodesQuerpruefungenGaCreator(gaInfo), new SubcodeQuerpruefungenGaCreator())
						.initialize();

		pruefDatei = tmp.newFile("GA_Plausis.pruef");
		// The .pruef file starts with one line of its own, a soft check that DG is ticked, and the
		// generated lines are appended after it.
		Files.write(pruefDatei.toPath(), "istCheckboxGefuellt|DG,DG|DG fehlt|SOFT".getBytes(StandardCharsets.UTF_8));
		PlausifileExtensionFileProvider fileProvider = mock(PlausifileExtensionFileProvider.class);
		when(fileProvider.getPruefFilePiDir()).thenReturn(pruefDatei);
		new PlausifileExtender(fileProvider).extendPlausifile(
				new PlausifileExtensionEntryProviderSL(querpruefungen, querpruefungUtil, checker, gaInfo, creators)
						.preparePlausifileExtensionEntries());
	}

	private ISchlag schlag(double groesseM2, String aukm) {
		CodeA codeA = new CodeA();
		codeA.addKulturartengruppe("LF");
		ISchlag schlag = mock(ISchlag.class);
		when(schlag.getCodeA()).thenReturn(codeA);
		when(schlag.getGroesseM2()).thenReturn(groesseM2);
		when(schlag.getAUKM()).thenReturn(aukm);
		when(schlag.getGeometry()).thenReturn(mock(Geometry.class));
		return schlag;
	}

	private List<String> plausiFehler() throws Exception {
		// A new creator is built on every call, so it reads the .pruef file as extended in setUp
		// and the GA values as they stand now.
		PlausiFehlerCreator ifk = new PlausiFehlerCreator(pruefDatei, new PruefObjectFactorySL(), "GA");
		ifk.pruefe(ga);
		// Each error becomes its message plus |HART or |SOFT, so the tests compare text and
		// severity in the order the IFK reports them.
		return ifk.getPlausiFehlerListe().stream().map(f -> f.getFehlermeldung() + (f.isHart() ? "|HART" : "|SOFT"))
				.collect(Collectors.toList());
	}

	@Test
	public void querpruefungenOfTheCsvCheckGaAgainstFnn() throws Exception {
		List<String> zeilen = Files.readAllLines(pruefDatei.toPath(), StandardCharsets.UTF_8);
		// Only these two lines are checked. Mindestgroesse 100 appears as 10000.0 and 1 appears as
		// 100.0, a factor of 100 in both rows.
		assertTrue(zeilen.contains("ktgKulissePlausiCheckerJaFall|DG,DG,LF,UNDEFINED,10000.0|DG ohne 1 ha LF|HART"));
		assertTrue(zeilen.contains("aukmQuerplausiCheckerNeinFall|AB_ZUL_OER2,AB_ZUL_OER2,A1,100.0|A1 ohne OER2|HART"));

		// 0.5 ha LF with AUKM A1, GA: Einkommensgrundstützung beantragt, ÖR 2 nicht angekreuzt
		ga.addValue("DG", "1");
		// 5000 m² of LF is below the 10000.0 of the DG line, and the A1 Schlag exists while ÖR 2
		// is not ticked, so both checks fail hard.
		schlaege.add(schlag(5000, "A1"));
		assertEquals(List.of("DG ohne 1 ha LF|HART", "A1 ohne OER2|HART"), plausiFehler());

		// 1.3 ha LF, ÖR 2 angekreuzt
		ga.addValue("AB_ZUL_OER2", "1");
		// LF now sums to 5000 + 8000 = 13000 m², at least 10000.0, and ÖR 2 is ticked, so no error
		// remains.
		schlaege.add(schlag(8000, null));
		assertEquals(List.of(), plausiFehler());

		// 1.3 ha LF without Einkommensgrundstützung: only a warning
		ga.addValue("DG", "0");
		// With DG back at 0, the file's own line reports DG missing first, then the appended LF
		// row gives its Nein text; both are soft.
		assertEquals(List.of("DG fehlt|SOFT", "LF ohne DG|SOFT"), plausiFehler());
	}

	@Test
	public void anlagenCheckFindsEveryListedAnlage() {
		ga.addValue("DG", "1");
		AnlagenInfo a1 = new AnlagenInfo();
		a1.setAnlagenId("A1 - Foto");
		AnlagenInfo a2 = new AnlagenInfo();
		a2.setAnlagenId("A2");
		anlagenInfoFile.addAnlagenInfo(a1);
		anlagenInfoFile.addAnlagenInfo(a2);

		// the .pruef line of AnlagenQuerpruefungenGaCreator carries "A1,A2" as "A1.A2"
		assertTrue(gaPlausis.anlagenPlausiChecker(ga, "DG", "DG", "A1.A2"));
		// A1 is found through the stored ID 'A1 - Foto', but no Anlage A3 is listed, so the check
		// fails.
		assertFalse(gaPlausis.anlagenPlausiChecker(ga, "DG", "DG", "A1.A3"));
	}
}
