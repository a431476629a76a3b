/*
 * Adds one cow and one sheep through the dialog paths and saves. It checks that rinder.csv.cry is
 * encrypted and that no plain copy is left. It then starts the program again and reads both
 * animals back from the files.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Injector;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.AddTierDialogUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TierverzeichnisSpeichernTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void addedAnimalsAreSavedEncryptedAndReadBackAfterRestart() throws Exception {
		TvzTestSetup setup = new TvzTestSetup(tmp.getRoot());
		Injector injector = setup.start();
		AddTierDialogUtil add = injector.getInstance(AddTierDialogUtil.class);
		// The dialog takes the country code and the number apart, and the stored ID joins them, so
		// 276 and 0123456789 become 2760123456789.
		assertTrue(add.checkValidityAndCreateMutterkuhFromDialog("276", "0123456789", "12.03.2023", "276100000000042", "beantragt", ""));
		assertTrue(add.checkValidityAndCreateMutterschafFromDialog("276", "", "012345678901", "", "276100000000042", "beantragt", "", ""));
		injector.getInstance(TierverzeichnisUtil.class).saveTierverzeichnis();

		File rinder = new File(setup.pi, "rinder.csv.cry");
		assertTrue(rinder.isFile());
		assertFalse("no plain copy left", new File(setup.pi, "rinder.csv").exists());
		// ISO-8859-1 maps every byte to one character, so any content decodes, and the ID would be
		// found if it were stored in clear.
		assertFalse("encrypted", new String(Files.readAllBytes(rinder.toPath()), "ISO-8859-1").contains("2760123456789"));

		// A new injector rebuilds the containers from the files, so only what was saved counts.
		Injector restarted = setup.start();
		MutterkuhContainer kuehe = restarted.getInstance(MutterkuhContainer.class);
		MutterschafContainer schafe = restarted.getInstance(MutterschafContainer.class);
		assertEquals(1, kuehe.getBeanObjects().size());
		assertEquals("12.03.2023", kuehe.getByID("2760123456789").getKalbung());
		assertEquals("beantragt", kuehe.getByID("2760123456789").getArt().getBezeichnung());
		// The sheep ID likewise joins 276 and 012345678901.
		assertEquals("276100000000042", schafe.getByID("276012345678901").getHitNr());
	}
}
