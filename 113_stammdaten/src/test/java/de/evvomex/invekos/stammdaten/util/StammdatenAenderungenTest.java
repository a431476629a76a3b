/*
 * Tests StammdatenChangesHandler on a real TupelListe. A save file is written into a temporary
 * folder, which the mocked session reports as its data directory. A backup of that state is taken
 * and one field is then changed. The handler must report exactly that field, with its old and new
 * value.
 */
package de.evvomex.invekos.stammdaten.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.ifk.TupelListe;

public class StammdatenAenderungenTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private TupelListe tupellisteSD;
	private StammdatenChangesHandler handler;

	@Before
	public void setUp() {
		SessionInfoContainer sessionInfo = mock(SessionInfoContainer.class);
		when(sessionInfo.getPiDataDir()).thenReturn(tmp.getRoot().getAbsolutePath() + File.separator);
		tupellisteSD = TupelListe.createInstance();
		handler = new StammdatenChangesHandler(tupellisteSD, sessionInfo);
	}

	@Test
	public void changedFieldIsReportedAgainstTheFirstSaveFile() {
		tupellisteSD.addValue("ORT", "Lebach");
		tupellisteSD.addValue("PLZ", "66822");
		// The save file goes into the same folder that the mocked session gives as the data
		// directory, so the handler looks for it there.
		tupellisteSD.writeToDisk(new File(tmp.getRoot(), "SD2024_0042.save").getPath());
		handler.createBackupOfOriginalStammdaten();

		// ORT is set a second time while PLZ keeps its value, so exactly one change is expected.
		tupellisteSD.addValue("ORT", "Saarlouis");

		List<ChangedStammdatenEntry> changes = handler.getStammdatenChanges();
		assertEquals(1, changes.size());
		assertEquals("ORT", changes.get(0).getFeldname());
		assertEquals("Lebach", changes.get(0).getOldValue());
		assertEquals("Saarlouis", changes.get(0).getNewValue());
		assertTrue(handler.areThereAnyStammdatenChanges());
	}
}
