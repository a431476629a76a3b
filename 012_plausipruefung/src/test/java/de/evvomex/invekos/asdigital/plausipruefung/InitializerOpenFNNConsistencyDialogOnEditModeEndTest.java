/*
 * Checks that leaving the edit mode opens the FNN consistency dialog, and that FNN check runs are
 * skipped while the mode is being left but run again afterwards. setUp wires a real
 * ApplicationManager and a real FNNConsistencyChecker around mocks, then installs the initializer
 * under test. It adds a preDeactivated listener that tries a check run during the leave, and makes
 * the mocked dialog try one when it is shown. The laeufe list records every attempt, and setUp
 * ends by entering the edit mode, so each test starts with the mode active.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.appmanager.BearbeitungsmodusActivationPolicies;
import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;
import de.evvomex.invekos.gisap.concurrency.ThreadUtil;
import de.evvomex.invekos.gisap.consistency.ConsistencyDialogFactory;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListenerAdapter;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Ending the edit mode shows the FNN consistency dialog; while the mode is being left the FNN
 * checks stay off, and they are on again when the dialog opens or the user cancels.
 */
public class InitializerOpenFNNConsistencyDialogOnEditModeEndTest {

	/**
	 * An unstubbed mock reports no tracked change, so leaving the mode asks no save question
	 * unless a test stubs it.
	 */
	private final FeatureStoreChangeTracker changeTracker = mock(FeatureStoreChangeTracker.class);
	/**
	 * Every dialog on this mock returns Mockito's default value, and the cancel test relies on
	 * that answer.
	 */
	private final MessageBoxCreator messageBox = mock(MessageBoxCreator.class);
	private final ConsistencyDialogFactory dialogFactory = mock(ConsistencyDialogFactory.class);
	private ApplicationManager applicationManager;
	private FNNConsistencyChecker fnnChecker;
	/** one entry per executed FNN check run: true when the checks really ran */
	private final List<Boolean> laeufe = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		BearbeitungsmodusActivationPolicies policies = mock(BearbeitungsmodusActivationPolicies.class);
		when(policies.canActivateBearbeitungsmodus()).thenReturn(true);
		applicationManager = new ApplicationManager(changeTracker, policies, messageBox);
		fnnChecker = new FNNConsistencyChecker(mock(ConsistencyFactory.class), mock(ThreadUtil.class));
		fnnChecker.addListener(new DomainConsistencyCheckerListenerAdapter() {
			@Override
			public void consistencyStatusCalculationStarting() {
				// This flips the entry that fuehreFnnChecksAus appended just before, so a run must
				// always go through that helper; on an empty list size() - 1 is -1 and set throws
				// IndexOutOfBoundsException.
				laeufe.set(laeufe.size() - 1, true);
			}
		});

		// The initializer is installed before the test's own listener and before the first toggle,
		// so its edit-mode handling is in place when the mode is entered and left.
		new InitializerOpenFNNConsistencyDialogOnEditModeEnd(applicationManager, fnnChecker, dialogFactory).initialize();
		// an edit made while leaving the mode triggers the checks
		applicationManager.addListener(new IToggleEditModeListener() {
			@Override
			public void preDeactivated() {
				fuehreFnnChecksAus();
			}
		});
		// Showing the dialog now makes a check run, which lets laeufe show whether the checks are
		// on again at the moment the dialog opens.
		doAnswer(i -> fuehreFnnChecksAus()).when(dialogFactory).showFNNConsistencyDialog();
		// The mocked policies allow activation, so this first toggle enters the edit mode; the
		// tests' toggle is then the leave.
		assertTrue(applicationManager.toggleEditModeWithoutToolbarRefresh());
	}

	/**
	 * It returns Object so it can also serve as the body of the Mockito answer above, and it
	 * appends false before executing so a skipped run stays recorded as false.
	 */
	private Object fuehreFnnChecksAus() {
		laeufe.add(false);
		fnnChecker.executeChecks();
		return null;
	}

	@Test
	public void endingEditModeShowsFnnDialogWithChecksOn() {
		// This second toggle leaves the mode and fires preDeactivated, then shows the dialog.
		assertTrue(applicationManager.toggleEditModeWithoutToolbarRefresh());

		assertFalse(applicationManager.isBearbeitungsmodusAktiv());
		verify(dialogFactory).showFNNConsistencyDialog();
		// first run during deactivation (skipped), second one for the dialog (executed)
		assertEquals(List.of(false, true), laeufe);
	}

	@Test
	public void cancelledEndOfEditModeReEnablesChecksWithoutDialog() {
		// A changed store makes the leave ask the save question first.
		when(changeTracker.wasTrackedFeatureStoreChanged()).thenReturn(true);
		// the save question is answered neither yes nor no: cancel

		assertFalse(applicationManager.toggleEditModeWithoutToolbarRefresh());

		// The cancelled leave returns false and keeps the mode active.
		assertTrue(applicationManager.isBearbeitungsmodusAktiv());
		verify(dialogFactory, never()).showFNNConsistencyDialog();
		// preDeactivated already left one false entry; this manual run recording true shows the
		// checks were re-enabled without any dialog.
		fuehreFnnChecksAus();
		assertEquals(List.of(false, true), laeufe);
	}
}
