/*
 * Checks how "Alle Kulissen aktualisieren" works out which packages to request. The tile IDs come
 * from the .tfw files in the ORTHOS directory, and each ID is mapped to a package name through the
 * mocked UpdatesHandler. The default Kulisse is "alle".
 */
package de.evvomex.invekos.asdigital.sl.updates;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * "Alle Kulissen aktualisieren" (FNN menu) downloads again the area packages of the tiles already present,
 * known by their aerial images "<name>_<Kachel-ID>.tfw" in the ORTHOS directory.
 */
public class KulissenUpdateUtilSLTest {

	@Rule
	public TemporaryFolder orthos = new TemporaryFolder();

	@Test
	public void alleKulissenAsksForThePackagesOfThePresentTiles() throws Exception {
		// The tile ID 0005 follows the last underscore; the png of the same name must not add a
		// second entry.
		orthos.newFile("dop_0005.tfw");
		orthos.newFile("dop_0005.png");
		IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
		// Unlike the Korrekturmodus test, this directory is given without a trailing separator.
		when(fileManager.getOrthosDir()).thenReturn(orthos.getRoot().getAbsolutePath());
		UpdatesHandler updatesHandler = mock(UpdatesHandler.class);
		// Only tile 0005 is stubbed, so a wrongly parsed ID would leave a null in the list instead
		// of the expected name.
		when(updatesHandler.generateReferenzdatenPaketname("0005")).thenReturn("dgk5_2024_0005.zip");
		KulissenUpdateUtilSL util = new KulissenUpdateUtilSL(updatesHandler, mock(UpdateReferenzUtil.class),
				mock(UpdatesFactory.class), mock(MessageBoxCreator.class), mock(AppConfiguration.class),
				mock(UpdateProgressBarHandler.class), mock(ApplicationCloseRestartController.class), fileManager);

		assertEquals("alle", util.getDefaultKulisse());
		// One tfw file means exactly one package.
		assertEquals(List.of("dgk5_2024_0005.zip"), util.getNameOfDownloadPackages());
	}
}
