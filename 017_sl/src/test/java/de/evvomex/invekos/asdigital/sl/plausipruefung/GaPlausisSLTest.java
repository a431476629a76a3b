/*
 * Runs GA .pruef lines through the PruefObjectFactory that the product's plausi Guice modules
 * build, and checks which error messages come back. setUp writes a serialized login-time
 * Stammdaten map into the temp pi data dir and fills the SD list with the same value. It then
 * builds an injector whose extra module puts a mocked executor, the SD list and the session in
 * place. pruefe writes the given lines to a fresh .pruef file, runs a PlausiFehlerCreator over the
 * ga list and returns each error. Tests change ga, sd and the executor stubs between pruefe calls,
 * so every assertion sees the state at that moment.
 */
package de.evvomex.invekos.asdigital.sl.plausipruefung;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungExecutor;
import de.evvomex.invekos.asdigital.plausipruefung.PlausipruefungGuiceModule;
import de.evvomex.invekos.asdigital.sl.gaplausipruefung.GaPlausiPruefungSLGuiceModule;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.stammdaten.TupellisteSD;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;
import de.saarland.lal.ifk.PlausiFehlerCreator;
import de.saarland.lal.ifk.PruefObjectFactory;
import de.saarland.lal.ifk.TupelListe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lines of the GA .pruef file name GA_PlausisSL methods; the IFK calls them with the form
 * values and reports every line whose method answers false.
 */
public class GaPlausisSLTest {

	/**
	 * Gives each test a fresh root directory that serves as pi data dir and holds the .pruef file;
	 * JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Mocked executor for the AUKM and Tierverzeichnis checks; Mockito answers false for any
	 * boolean call that is not stubbed.
	 */
	private final PlausipruefungExecutor executor = mock(PlausipruefungExecutor.class);
	private final TupelListe sd = new TupelListe();
	/**
	 * Form values handed to every check; tests re-add keys between pruefe calls and expect the
	 * newest value to be the one checked.
	 */
	private final TupelListe ga = new TupelListe();
	private PruefObjectFactory pruefObjectFactory;

	@Before
	public void setUp() throws Exception {
		SessionInfoContainer session = new SessionInfoContainer();
		// The .sdInit.save snapshot below is written into this same directory.
		session.setPiDataDir(tmp.getRoot().getPath());
		// Stammdaten at login: NAME=Muster
		HashMap<String, String> backup = new HashMap<>();
		backup.put("NAME", "Muster");
		// Serialized HashMap of field to value at login; while sd holds the same NAME, no
		// Stammdaten change is seen.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(tmp.getRoot(), ".sdInit.save")))) {
			out.writeObject(backup);
		}
		sd.addValue("NAME", "Muster");

		// Guice fails on a key bound in two modules, so the anonymous module may only add keys the
		// two product modules leave unbound.
		Injector injector = Guice.createInjector(new PlausipruefungGuiceModule(), new GaPlausiPruefungSLGuiceModule(),
				new AbstractModule() {
					@Override
					protected void configure() {
						bind(PlausipruefungExecutor.class).toInstance(executor);
						bind(TupelListe.class).annotatedWith(TupellisteSD.class).toInstance(sd);
						bind(SessionInfoContainer.class).toInstance(session);
						// Fills the static injected members of StammdatenChangesHandler from this
						// injector; without it they stay unset when the checks call into that
						// class.
						requestStaticInjection(StammdatenChangesHandler.class);
					}
				});
		pruefObjectFactory = injector.getInstance(PruefObjectFactory.class);
	}

	private List<String> pruefe(String... zeilen) throws Exception {
		// newFile throws if the file already exists, which is why the file is deleted before
		// returning; test two calls this three times.
		File pruef = tmp.newFile("GA_Plausis.pruef");
		Files.write(pruef.toPath(), List.of(zeilen), StandardCharsets.UTF_8);
		PlausiFehlerCreator creator = new PlausiFehlerCreator(pruef, pruefObjectFactory, "GA");
		creator.pruefe(ga);
		pruef.delete();
		// Each error becomes its message plus |HART or |SOFT, in the creator's order, so one
		// assertion checks text, severity and order together.
		return creator.getPlausiFehlerListe().stream()
				.map(f -> f.getFehlermeldung() + (f.isHart() ? "|HART" : "|SOFT")).collect(Collectors.toList());
	}

	@Test
	public void pruefLinesReportFailedGaChecks() throws Exception {
		// Empty NAME and an e-mail ending after the @ are expected to fail; the IBAN is expected
		// to pass, so its line gives no error.
		ga.addValue("NAME", "");
		ga.addValue("EMAIL", "landwirt@");
		ga.addValue("IBAN", "DE12500105170648489890");
		ga.addValue("AB_ZUL_OER2", "1");
		// The AUKM line's arguments after the first field reach the executor as the strings
		// AB_ZUL_OER2, A1 and 100.0; the stub answers false, so the line is reported.
		when(executor.executeAukmPlausipruefungJaFall("AB_ZUL_OER2", "A1", "100.0")).thenReturn(false);

		List<String> fehler = pruefe("# GA",
				"istFeldGefuellt|NAME,NAME|Name fehlt|HART",
				"istEmailFormatGueltig|EMAIL,EMAIL|E-Mail ungueltig|SOFT",
				"istIBANFormatGueltig|IBAN,IBAN|IBAN ungueltig|HART",
				"aukmQuerplausiCheckerJaFall|AB_ZUL_OER2,AB_ZUL_OER2,A1,100.0|Keine AUKM A1 im FNN|HART");

		assertEquals(List.of("Name fehlt|HART", "E-Mail ungueltig|SOFT", "Keine AUKM A1 im FNN|HART"), fehler);
	}

	@Test
	public void gaAnswersOnStammdatenChangesMustMatchTheStammdaten() throws Exception {
		// The JA line reads the five _J fields and the NEIN line reads the five _N fields, with
		// semicolons separating them.
		String ja = "plausipruefungGaSdJAFelder|H_J,H_J;M_J;B_J;U_J;BS_J|JA ohne SD-Aenderung|SOFT";
		String nein = "plausipruefungGaSdNEINFelder|H_N,H_N;M_N;B_N;U_N;BS_N|NEIN trotz SD-Aenderung|SOFT";
		// J=0 and N=1 in every section is the GA answer of no change anywhere, which matches an
		// unchanged sd.
		for (String feld : new String[] { "H", "M", "B", "U", "BS" }) {
			ga.addValue(feld + "_J", "0");
			ga.addValue(feld + "_N", "1");
		}
		// no Stammdaten change, GA says no change everywhere
		assertEquals(List.of(), pruefe(ja, nein));

		// GA says a change in one section, the Stammdaten are unchanged
		ga.addValue("M_J", "1");
		ga.addValue("M_N", "0");
		// Only the JA line reports, because M_J=1 claims a change that the unchanged sd does not
		// show.
		assertEquals(List.of("JA ohne SD-Aenderung|SOFT"), pruefe(ja, nein));

		// Stammdaten changed, GA still says no change everywhere
		ga.addValue("M_J", "0");
		ga.addValue("M_N", "1");
		// NAME now differs from the snapshot, so the Stammdaten count as changed and the all-no
		// answer fails the NEIN line.
		sd.addValue("NAME", "Neu");
		assertEquals(List.of("NEIN trotz SD-Aenderung|SOFT"), pruefe(ja, nein));
	}

	@Test
	public void gaAnimalCountIsHandedToTheTierverzeichnisCheck() throws Exception {
		ga.addValue("ANTRAG_TP_ZMK_ANZAHL", "12");
		// The string 12 from the form must arrive as the int 12, together with the field name, for
		// the stub to match.
		when(executor.executeGaTvzKuehePlausi_CheckNumberOfAnimals("ANTRAG_TP_ZMK_ANZAHL", 12)).thenReturn(false);

		assertEquals(List.of("Anzahl Kuehe abweichend|HART"),
				pruefe("executeGaTvzKuehePlausi_CheckNumberOfAnimals|ANTRAG_TP_ZMK_ANZAHL,ANTRAG_TP_ZMK_ANZAHL|Anzahl Kuehe abweichend|HART"));
	}
}
