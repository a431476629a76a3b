/*
 * Runs InitializerStobQuerConsistencyChecks against a mocked GA, Antragsphase and tree factory,
 * then reads the errors and warnings left in a real check category. The factory hands out that
 * category, so whatever the initializer registers is what checkForCommonErrors and
 * checkForCommonWarnings report. The trees, the GA answer and the phase are all stubbed before
 * initialisiere is called.
 */
package de.evvomex.invekos.asdigital.sl.querplausis.init;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;
import de.evvomex.invekos.asdigital.sl.stob.consistency.StobConsistencyFactory;
import de.evvomex.invekos.asdigital.sl.stob.domainobjects.StreuobstbaumLandwirt;
import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResult;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * Streuobst: the trees in the FNN and the Streuobst fields of the GA must match; in the
 * Antragsphase a mismatch is an error, later a warning.
 */
public class InitializerStobQuerConsistencyChecksTest {

	private final Streuobstbaeume<StreuobstbaumLandwirt> baeume = new Streuobstbaeume<>();
	private final GAInfoSL gaInfo = mock(GAInfoSL.class);
	private final Antragsphasen antragsphasen = mock(Antragsphasen.class);
	private DomainObjectCheckCategory<Streuobstbaum> stobChecks;
	private StobConsistencyFactory factory;

	@Before
	public void setUp() {
		// A plain injector builds the generic category, so the test holds the same instance the
		// initializer registers its checks in.
		stobChecks = Guice.createInjector().getInstance(Key.get(new TypeLiteral<DomainObjectCheckCategory<Streuobstbaum>>() {}));
		factory = mock(StobConsistencyFactory.class);
		when(factory.getStobChecks()).thenReturn(stobChecks);
	}

	private void initialisiere() throws Exception {
		SessionInfoContainer session = new SessionInfoContainer();
		// Application year 2024 lies inside the 2020 to 2025 commitment the test trees get.
		session.setAntragsJahr(2024);
		new InitializerStobQuerConsistencyChecks(factory, baeume, gaInfo, antragsphasen, session).initialize();
	}

	private static List<String> texte(List<ConsistencyCheckResult> ergebnisse) {
		return ergebnisse.stream().map(ConsistencyCheckResult::getCheckResultMessage).collect(Collectors.toList());
	}

	/**
	 * Only the ID, the payout flag and the commitment years are stubbed on the mocked tree.
	 */
	private StreuobstbaumLandwirt baum(long id, boolean auszahlung) {
		StreuobstbaumLandwirt baum = mock(StreuobstbaumLandwirt.class);
		when(baum.getID()).thenReturn(id);
		when(baum.isAuszahlung()).thenReturn(auszahlung);
		when(baum.getStartjahrVerpflichtung()).thenReturn(2020);
		when(baum.getEndejahrVerpflichtung()).thenReturn(2025);
		return baum;
	}

	@Test
	public void streuobstInGaWithoutTreesIsAnErrorInTheAntragsphase() throws Exception {
		// No tree is added while the GA applies for Streuobst in the Antragsphase, so the expected
		// outcome is one error and no warning.
		when(antragsphasen.isAntragsphase()).thenReturn(true);
		when(gaInfo.istStreuobstBeantragt()).thenReturn(true);
		initialisiere();

		List<String> fehler = texte(stobChecks.checkForCommonErrors());
		assertEquals(1, fehler.size());
		assertEquals(true, fehler.get(0).startsWith("Sie haben keine Obstb\u00e4ume unter der Ma\u00dfnahme 'extensive"));
		assertEquals(List.of(), stobChecks.checkForCommonWarnings());
	}

	@Test
	public void newTreesForPayoutWithoutGaNeueinstiegIsOnlyAWarningLater() throws Exception {
		when(antragsphasen.isAntragsphase()).thenReturn(false);
		// A tree with a negative ID, the tests' form of a newly recorded tree, marked for payout.
		// Outside the Antragsphase its mismatch with the GA must show up only as a warning.
		baeume.addDomainObject(baum(-1L, true));
		when(gaInfo.istStreuobstBeantragt()).thenReturn(true);
		initialisiere();

		assertEquals(List.of(), stobChecks.checkForCommonErrors());
		List<String> warnungen = texte(stobChecks.checkForCommonWarnings());
		assertEquals(1, warnungen.size());
		assertEquals(true, warnungen.get(0).startsWith("Ihre Angaben f\u00fcr neue B\u00e4ume im GA und FNN stimmen nicht"));
	}
}
