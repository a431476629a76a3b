/*
 * Checks that HopfenUtil does not bring back a Sorte from an older backup when it fills in Schlag
 * numbers again. Every exists, get and set call on GAUtil is answered from the one map ga, so the
 * assertions read exactly what the code wrote. Field keys are a prefix from GaFeldnamenProvider
 * plus a row index, as in HOPFEN_SCHLAG0.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.ga.GAUtil;
import de.evvomex.invekos.asdigital.ga.GaFeldnamenProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The Hopfen table of the GA: Sorte follows its Schlag when the Schlag numbers are assigned anew.
 */
public class HopfenUtilTest {

	@Test
	public void aNewBackupHoldsOnlyTheCurrentRows() {
		Map<String, String> ga = new HashMap<>();
		ga.put("HOPFEN_SCHLAG0", "7");
		ga.put("HOPFEN_SORTE0", "Perle");
		GAUtil gaUtil = mock(GAUtil.class);
		when(gaUtil.doesFeldExistInGA(anyString())).thenAnswer(i -> ga.containsKey(i.getArgument(0)));
		when(gaUtil.getValueInGA(anyString())).thenAnswer(i -> ga.get(i.getArgument(0)));
		// Writes go into the same map, so a later read sees them and the final asserts can inspect
		// the result.
		doAnswer(i -> ga.put(i.getArgument(0), i.getArgument(1))).when(gaUtil).setValueInGA(anyString(), anyString());
		GaFeldnamenProvider feldnamen = mock(GaFeldnamenProvider.class);
		when(feldnamen.getHopfenSchlag()).thenReturn("HOPFEN_SCHLAG");
		when(feldnamen.getHopfenSorte()).thenReturn("HOPFEN_SORTE");
		HopfenUtil hopfenUtil = new HopfenUtil(feldnamen, new HopfenTabelle(), new HopfenTabelleBackup(), gaUtil, new HopfenHanfUtils(gaUtil));
		// The first scan finds row 0 with Schlag 7 and Sorte Perle.
		hopfenUtil.searchForHopfenFelderInGA();

		// the row now holds Schlag 8 with its own Sorte; Schlag 7 is gone
		ga.put("HOPFEN_SCHLAG0", "8");
		ga.put("HOPFEN_SORTE0", "Tettnanger");
		// The backup is taken after the row changed to Schlag 8 with Tettnanger. Filling row 0
		// with Schlag 7 is therefore expected to set the number only and keep Tettnanger, since
		// this backup holds no Sorte for Schlag 7.
		hopfenUtil.createHopfenBackup();
		hopfenUtil.fillHopfenFields(new ArrayList<>(Arrays.asList(7)));

		assertEquals("7", ga.get("HOPFEN_SCHLAG0"));
		assertEquals("no Sorte of the former Schlag 7 comes back", "Tettnanger", ga.get("HOPFEN_SORTE0"));
	}
}
