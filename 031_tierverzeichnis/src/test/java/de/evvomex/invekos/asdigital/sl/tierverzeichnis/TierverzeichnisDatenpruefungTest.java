/*
 * Runs the register's data check and the per-line validity checkers against a register that
 * TvzTestSetup starts fresh for each test. The first test adds a cow with the art "unbekannt" and
 * expects the check to flag it. It then runs the payout-request command over the cow container and
 * expects the next run of the same check to be clean. The second test feeds single file lines and
 * ID parts to the cow and sheep checkers. It reads their verdicts together with the error texts
 * they show through the mocked message box.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.verify;

import com.google.inject.Injector;
import com.google.inject.Key;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafValidityChecker;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterkuhConsistencyChecks;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.init.InitializerMutterschafConsistencyChecks;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools.TierverzeichnisCommandCreator;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** "Datenprüfung TVZ" and the checks every new animal passes before it enters the register. */
public class TierverzeichnisDatenpruefungTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The setup stays a field because the second test verifies dialogs on its message box mock.
	 */
	private TvzTestSetup setup;
	private Injector injector;

	@Before
	public void setUp() throws Exception {
		setup = new TvzTestSetup(tmp.getRoot());
		// Each test gets a new injector whose containers were read from the header-only register
		// files, so no animal carries over between tests.
		injector = setup.start();
	}

	@Test
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void dataCheckReportsAnimalsWithoutValidArtUntilPayoutIsRequested() throws Exception {
		// TvzTestSetup.start() runs only the code list and file initializers, so the cow and sheep
		// check groups are initialized here, before the checker is taken from the injector.
		injector.getInstance(InitializerMutterkuhConsistencyChecks.class).initialize();
		injector.getInstance(InitializerMutterschafConsistencyChecks.class).initialize();
		// In the art list written by TvzTestSetup, "unbekannt" has code -1, and the check rejects
		// this art for cow 2760123456789.
		injector.getInstance(AddTierDialogUtil.class).checkValidityAndCreateMutterkuhFromFile("2760123456789", "", "276100000000042", "unbekannt", "");
		DomainConsistencyChecker check = injector.getInstance(Key.get(DomainConsistencyChecker.class, Tierverzeichnis.class));

		// The check results are joined into one string, which also serves as the failure message
		// of the assertion below.
		String result = Arrays.toString(check.executeChecks().toArray());
		assertTrue(check.hasFoundErrors());
		assertTrue(result, result.contains("Mutterkuh 2760123456789: Bitte eine gültige Art angeben."));

		// The container is passed as a raw AbstractBeanObjectContainer, which is why the method
		// suppresses the unchecked and rawtypes warnings.
		injector.getInstance(TierverzeichnisCommandCreator.class)
				.createAuszahlungBeantragenCommand((AbstractBeanObjectContainer) injector.getInstance(MutterkuhContainer.class)).run();
		// hasFoundErrors() is read after this second run, so the test relies on it describing the
		// latest executeChecks() call.
		check.executeChecks();
		assertFalse(check.hasFoundErrors());
	}

	@Test
	public void wrongEarTagsHitNumbersAndDatesAreReported() {
		MutterkuhValidityChecker kuh = injector.getInstance(MutterkuhValidityChecker.class);
		MutterschafValidityChecker schaf = injector.getInstance(MutterschafValidityChecker.class);

		// 276012345678 is 276 followed by nine digits, while the checker wants exactly ten after
		// 276; it shows the error text verified below and returns false.
		assertFalse("276 + 9 digits", kuh.checkMutterkuhEntry("276012345678;;276100000000042;1;1"));
		verify(setup.mbox).showErrorDialog(contains("Für Ländercode '276' müssen genau 10 Ziffern"), anyString());
		assertFalse("letters", kuh.checkId("DE0123456789", "Ohrmarkennummer"));
		assertFalse("country code not in the list", kuh.checkId("999", "0123456789", "Ohrmarkennummer"));
		// A HIT number of 14 digits fails, while the 15-digit 276100000000042 used everywhere else
		// passes.
		assertFalse("HIT-Nr. of 14 digits", kuh.checkHitNr("27610000000004"));
		// A ten-digit number with no country code, a calving date and art code 1 make a valid cow
		// line.
		assertTrue(kuh.checkMutterkuhEntry("0123456789;01.02.2023;276100000000042;1;1"));

		// 276 plus eleven digits fails for a sheep; the valid sheep lines use twelve-digit
		// numbers.
		assertFalse("276 + 11 digits", schaf.checkMutterschafEntry("27601234567890;;276100000000042;1;1;03.05.2024"));
		// The sixth value is the Abgang date, and 03.05.2023 lies outside the Antragsjahr 2024 set
		// in TvzTestSetup.
		assertFalse("Abgang in another year", schaf.checkMutterschafEntry("012345678901;;276100000000042;1;1;03.05.2023"));
		verify(setup.mbox).showErrorDialog(contains("nur Angaben für das aktuelle Antragsjahr"), anyString());
		// A sheep line needs six values, so one without the Abgang field is rejected.
		assertFalse("five values", schaf.checkMutterschafEntry("012345678901;;276100000000042;1;1"));
		// An Ersatz ID of 276 plus twelve digits and an Abgang date in 2024 make the line valid.
		assertTrue(schaf.checkMutterschafEntry("012345678901;276012345678999;276100000000042;1;1;03.05.2024"));
	}
}
