/*
 * Checks that staging a Kulissen package copies its descriptor to the place the area update reads
 * at the next start. handleGebietsUpdates receives an area folder and a descriptor file.
 * Afterwards a fresh UpdateDescriptorFile, pointed at areaUpdate/pi0042/Deskriptor.txt under the
 * session's PI directory, must read the same merge type.
 */
package de.evvomex.invekos.asdigital.sl.updates;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareupdateInstallerStarter;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.util.AntragsdatenDeletionUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.DeleteWorkspaceFile;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A Kulissen package is staged in pi<bnr>/areaUpdate with its descriptor, whose merge type the area update
 * reads at the next start (InitializerAreaUpdates, "Deskriptor.txt" in the area's folder).
 */
public class UpdatesHandlerSLTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void stagedKulissenPackageCarriesTheDescriptorTheAreaUpdateReads() throws Exception {
		File piDir = dir.newFolder("pi0042");
		// The area folder is named pi0042, and that name is what the expected staged path below
		// uses.
		File area = dir.newFolder("kulissen", "pi0042");
		FileUtils.touch(new File(area, "vak_pi0042.shp"));
		File descriptor = dir.newFile("kulissen_0042.txt");
		// The descriptor is key=value lines; only mergetype is asserted, and its value contains a
		// plus sign that must survive the staging.
		FileUtils.writeStringToFile(descriptor, "updatetype=specific\nmergetype=Insert+Update\n", StandardCharsets.UTF_8);
		SessionInfoContainer session = mock(SessionInfoContainer.class);
		when(session.getPiDataDir()).thenReturn(piDir.getAbsolutePath());
		// The constructor takes two IvkGISFileManager instances, and both are mocks here.
		UpdatesHandlerSL handler = new UpdatesHandlerSL(session, mock(IvkGISFileManager.class), mock(UpdatesFactory.class),
				mock(ApplicationCloseRestartController.class), mock(SoftwareupdateInstallerStarter.class),
				mock(UpdateMessagesManager.class), mock(DeleteWorkspaceFile.class), mock(AntragsdatenDeletionUtil.class),
				mock(IvkGISFileManager.class));

		handler.handleGebietsUpdates(area, descriptor);

		UpdateDescriptorFile staged = new UpdateDescriptorFile();
		// The expected path repeats the area folder's name under areaUpdate, with the descriptor
		// renamed to Deskriptor.txt.
		staged.setDescriptorFile(new File(piDir, "areaUpdate/pi0042/Deskriptor.txt"));
		staged.readUpdateDescriptorFile();
		assertEquals("Insert+Update", staged.getMergeType());
	}
}
