/*
 * Builds the Schlag error-check category from Guice, adds two error checkers, and asserts the
 * exact list of messages each mocked Schlag produces. Each test Schlag is a Mockito mock whose ID
 * and Schlag number are the same value, so the messages can be matched against that number.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.consistency.ConsistencyCheckResult;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.fnn.HanfSorteMengeChecker;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * FNN plausi errors of the SL Schläge: a hemp Schlag needs a Saatgut (variety and quantity), a
 * Kulturart with mandatory ÖVF/AUKM input needs a code B.
 */
public class FnnSchlagChecksSLTest {

	private DomainObjectCheckCategory<ISchlag> schlagChecks;

	@Before
	public void setUp() {
		// Guice resolves the generic category through a TypeLiteral key. setUp creates a new
		// injector for each test, so the checkers added below do not pile up from one test to the
		// next.
		schlagChecks = Guice.createInjector().getInstance(Key.get(new TypeLiteral<DomainObjectCheckCategory<ISchlag>>() {}));
		schlagChecks.addErrorChecker(new HanfSorteMengeChecker());
		schlagChecks.addErrorChecker(new SchlagCheckerFactorySL().createVerpflichtendeEingabeSubcodeChecker());
	}

	private static CodeA codeA(int code) {
		CodeA codeA = new CodeA();
		codeA.setCode(code);
		return codeA;
	}

	private static ISchlag schlag(int nr, CodeA codeA, String saatgut, String codeB) {
		ISchlag schlag = mock(ISchlag.class);
		doReturn(Long.valueOf(nr)).when(schlag).getID();
		when(schlag.getSchlagNummer()).thenReturn(nr);
		when(schlag.getCodeA()).thenReturn(codeA);
		when(schlag.getSaatgut()).thenReturn(saatgut);
		when(schlag.getStringCodeB()).thenReturn(codeB);
		return schlag;
	}

	private List<String> fehler(ISchlag schlag) {
		// Only the message texts are compared, in the order checkForErrors returns them. An empty
		// list means that no checker fired.
		return schlagChecks.checkForErrors(schlag).stream().map(ConsistencyCheckResult::getCheckResultMessage)
				.collect(Collectors.toList());
	}

	@Test
	public void hanfSchlagWithoutSaatgutIsAnError() {
		// With an empty Saatgut string, code 701 yields the message. A filled Saatgut with code
		// 866 yields none. Code 115 yields none even with a null Saatgut, so whether the Saatgut
		// rule applies depends on the code A.
		assertEquals(List.of("Für Schlag 3 muss für mindestens eine Hanf-Sorte eine Aussaatmenge angegeben werden."),
				fehler(schlag(3, codeA(701), "", null)));
		assertEquals(List.of(), fehler(schlag(4, codeA(866), "FEDORA17:40", null)));
		assertEquals(List.of(), fehler(schlag(5, codeA(115), null, null)));
	}

	@Test
	public void mandatoryCodeBMissingIsAnError() {
		// Mocking CodeA lets the test switch hasVerpflichtendeEingabeCodeB on directly, without
		// depending on the contents of any code list.
		CodeA pflicht = mock(CodeA.class);
		when(pflicht.hasVerpflichtendeEingabeCodeB()).thenReturn(true);
		when(pflicht.getCodeAsInt()).thenReturn(62);

		// An empty code B string counts as missing. Any non-empty value, such as K1, passes.
		assertEquals(List.of("Für Schlag 7 ist die Eingabe zu ÖVF/AUKM erforderlich!"), fehler(schlag(7, pflicht, null, "")));
		assertEquals(List.of(), fehler(schlag(8, pflicht, null, "K1")));
	}
}
