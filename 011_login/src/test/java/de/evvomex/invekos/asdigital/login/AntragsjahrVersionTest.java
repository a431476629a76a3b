/*
 * Checks YearMatchesVersionEditModeActivationPolicy, which compares an Antragsjahr with the
 * version of the bundle defining the running product, by statically mocking Platform.getProduct
 * for the duration of the test.
 */
package de.evvomex.invekos.asdigital.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

/**
 * The product version 1.24 allows the Antragsjahr 2024 and earlier; a newer year is refused with
 * the program's message.
 */
public class AntragsjahrVersionTest {

	@Test
	public void yearsNewerThanProductVersionAreRefused() {
		IProduct product = mock(IProduct.class);
		Bundle bundle = mock(Bundle.class);
		when(product.getDefiningBundle()).thenReturn(bundle);
		when(bundle.getVersion()).thenReturn(new Version(1, 24, 0));
		SessionInfoContainer session = new SessionInfoContainer();
		// The session year is the one the no-argument isActivationAllowed checks, and it is set
		// above the version's limit.
		session.setAntragsJahr(2025);
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		YearMatchesVersionEditModeActivationPolicy policy = new YearMatchesVersionEditModeActivationPolicy(session, mbox);

		// The static mock only holds inside this try block and is undone on close, so every policy
		// call that reads the product version must stay inside it.
		try (MockedStatic<Platform> platform = mockStatic(Platform.class)) {
			platform.when(Platform::getProduct).thenReturn(product);

			assertTrue(policy.isActivationAllowedForYear(2024));
			assertTrue(policy.isActivationAllowedForYear(2023));
			assertFalse(policy.isActivationAllowedForYear(2025));
			assertFalse(policy.isActivationAllowed());
			String message = "Mit dieser Version der AS Digital ist die Bearbeitung der Daten aus Jahr 2025 nicht möglich. "
					+ "Bitte verwenden Sie hierzu eine neuere Softwareversion.";
			assertEquals(message, policy.getActivationVetoMessage());
			// informUser shows the same veto text through the message box's info dialog.
			policy.informUserEditModeActivationIsDisallowed(2025);
			verify(mbox).showInfoDialog(message);
		}
	}
}
