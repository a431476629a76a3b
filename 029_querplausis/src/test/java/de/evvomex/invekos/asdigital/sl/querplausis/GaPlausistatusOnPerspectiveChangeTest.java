/*
 * Builds the GA check chain from real parts and runs the checkable group twice over a mocked GA
 * form: an IFKConsistencyChecker on the form whose listener feeds a GaPlausistatus backed by a
 * PlausistatusCheckfile. In the first run the form check answers true. The form must be saved
 * before it is checked, and the status, the check-file entry "GA" and the icon must all show OK.
 * In the second run the check answers false, so both stored results must flip and the checker must
 * report errors. Both runs share one status object and one check file, so the second run shows
 * that a stored true is overwritten.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.ga.GADomainConsistencyCheckerListener;
import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.asdigital.plausipruefung.PlausistatusCheckfile;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.ifkplugin.FormularkomponentenProxy;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;
import de.saarland.lal.FileCryptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.InOrder;

/**
 * Leaving the GA perspective saves the form, runs its plausi check and stores the result as GA
 * plausi status (true = OK) in the check file.
 */
public class GaPlausistatusOnPerspectiveChangeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void gaStatusFollowsTheFormCheck() {
		SessionInfoContainer session = new SessionInfoContainer();
		// The check file is written under the temporary folder, so each test starts without a
		// stored result.
		session.setPiOrigDataDir(tmp.getRoot().getPath());
		session.setFilesystemId("42");
		PlausistatusCheckfile checkfile = new PlausistatusCheckfile(session, new FileCryptor());
		GaPlausistatus gaPlausistatus = new GaPlausistatus(checkfile);
		FormularkomponentenProxy ga = mock(FormularkomponentenProxy.class);
		IFKConsistencyChecker gaChecker = new IFKConsistencyChecker(ga);
		gaChecker.addListener(new GADomainConsistencyCheckerListener(gaPlausistatus));
		DomainConsistencyCheckableGroup gruppe = new DomainConsistencyCheckableGroup();
		gruppe.add(gaChecker);

		when(ga.plausiPruefungOK()).thenReturn(true);
		gruppe.execute();
		assertTrue(gaPlausistatus.getCurrentStatus());
		assertTrue(checkfile.getPlausicheckResult("GA"));
		assertEquals("icons/check.png", gaPlausistatus.getIconForCurrentStatus());
		// Only the relative order is verified: the form is saved locally before its plausi check
		// is asked.
		InOrder reihenfolge = inOrder(ga);
		reihenfolge.verify(ga).lokalZwischenspeichern();
		reihenfolge.verify(ga).plausiPruefungOK();

		when(ga.plausiPruefungOK()).thenReturn(false);
		gruppe.execute();
		assertFalse(gaPlausistatus.getCurrentStatus());
		assertFalse(checkfile.getPlausicheckResult("GA"));
		assertTrue(gaChecker.hasFoundErrors());
	}
}
