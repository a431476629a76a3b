/*
 * Checks the TAN step of a package send by running TanEingabeAction against an applicant whose TAN
 * each test sets, with the entered value fed in through a TANNummerUtil subclass. Each test
 * asserts the action's boolean result, what it stored in AntragsdatenUtil and whether the error
 * dialog was shown.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsdatenUtil;
import de.evvomex.invekos.asdigital.tan.TANNummerChecker;
import de.evvomex.invekos.asdigital.tan.TANNummerUtil;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.junit.Test;

/**
 * TAN entry before every package send: the entered TAN is compared with the applicant's TAN; only
 * a matching one is kept for the send. The TAN dialog itself is replaced by the entered value.
 */
public class TanEingabeActionTest {

	/**
	 * JUnit builds a new test instance for every test method, so the applicant, the
	 * AntragsdatenUtil and the mocked message box start fresh in each test.
	 */
	private final Antragsteller antragsteller = new Antragsteller();
	private final AntragsdatenUtil antragsdatenUtil = new AntragsdatenUtil();
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);

	private boolean enter(String eingabe) {
		// The checker wraps the same applicant the test configured, so the TAN set before enter is
		// the one compared. Only getTanNummer is overridden and returns eingabe unchanged, so a
		// null input reaches the action as given.
		TANNummerUtil tanUtil = new TANNummerUtil(new TANNummerChecker(antragsteller)) {
			@Override
			public String getTanNummer() {
				return eingabe;
			}
		};
		return new TanEingabeAction(antragsdatenUtil, mbox, tanUtil).executeAdditionalAction();
	}

	@Test
	public void matchingTanIsKeptForTheSend() {
		antragsteller.setTan("123456");
		assertTrue(enter("123456"));
		assertEquals("123456", antragsdatenUtil.getTanNummer());
		verify(mbox, never()).showErrorDialog(anyString(), anyString());
	}

	@Test
	public void wrongTanIsRefused() {
		antragsteller.setTan("123456");
		assertFalse(enter("654321"));
		assertNull(antragsdatenUtil.getTanNummer());
		// verify without a count expects exactly one error dialog for the mismatch.
		verify(mbox).showErrorDialog(anyString(), anyString());
	}

	@Test
	public void cancelledEntryStopsWithoutError() {
		antragsteller.setTan("123456");
		assertFalse(enter(null));
		verify(mbox, never()).showErrorDialog(anyString(), anyString());
	}
}
