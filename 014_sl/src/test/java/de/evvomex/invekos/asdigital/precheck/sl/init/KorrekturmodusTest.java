/*
 * Checks two parts of the SL Korrekturmodus. DiscardSchlagChangesInPrecheckModeBehaviour looks up
 * the edited Schlag by its feature ID and, for a locked Schlag, clears the edit handler's current
 * shape and shows an info message; an unlocked Schlag is left alone. InitializerDeleteLuftbilder
 * only registers a listener on the precheck package digester, and after digestion that listener
 * deletes the JPEG orthophotos, their world files and the ORTHOS mosaic shapefile but keeps TIFF
 * files.
 */
package de.evvomex.invekos.asdigital.precheck.sl.init;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.contains;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnisse;
import de.evvomex.invekos.asdigital.precheck.ui.tools.DiscardSchlagChangesInPrecheckModeBehaviour;
import de.evvomex.invekos.asdigital.updates.PrecheckDigestionListener;
import de.evvomex.invekos.asdigital.updates.PrecheckPackageDigester;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.mockito.ArgumentCaptor;

/**
 * The Korrekturmodus (Änderungsphase) of the SL pre-check: geometry edits of locked Schläge are
 * discarded, and old JPEG orthophotos are deleted after a pre-check package.
 */
public class KorrekturmodusTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	@SuppressWarnings("unchecked")
	public void geometryChangeOfLockedSchlagIsDiscarded() {
		SchlagFinder schlagFinder = mock(SchlagFinder.class);
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		// The editability checker comes from the SL Guice module's provider method, fed with a
		// mocked VorabkontrollErgebnisse.
		DiscardSchlagChangesInPrecheckModeBehaviour behaviour = new DiscardSchlagChangesInPrecheckModeBehaviour(schlagFinder,
				new VAKGuiceModuleSL().createSchlagInPrecheckModeEditabilityChecker(mock(VorabkontrollErgebnisse.class)), mbox);
		SchlagSL gesperrt = mock(SchlagSL.class);
		// Only this Schlag reports a lock; the plain mock for schlag.4 returns false from every
		// boolean method.
		when(gesperrt.isGesperrtFuerAenderung()).thenReturn(true);
		when(gesperrt.getSchlagNummer()).thenReturn(3);
		when(schlagFinder.find("schlag.3")).thenReturn(gesperrt);
		when(schlagFinder.find("schlag.4")).thenReturn(mock(SchlagSL.class));

		// Deep stubs let the chained call getCurrentGeom().getFeatureIDRef() be stubbed in one
		// line; the feature ID is read through an AtomicReference.
		EditToolHandler frei = mock(EditToolHandler.class, RETURNS_DEEP_STUBS);
		when(frei.getCurrentGeom().getFeatureIDRef()).thenReturn(new AtomicReference<>("schlag.4"));
		behaviour.getCommand(frei);
		// The unlocked Schlag runs first, and it must not have its shape cleared.
		verify(frei, never()).setCurrentShape(null);

		EditToolHandler handler = mock(EditToolHandler.class, RETURNS_DEEP_STUBS);
		when(handler.getCurrentGeom().getFeatureIDRef()).thenReturn(new AtomicReference<>("schlag.3"));
		behaviour.getCommand(handler);
		verify(handler).setCurrentShape(null);
		// The info text has to contain the locked Schlag's number, 3.
		verify(mbox).showInfoDialog(contains("Schlag 3 darf im Korrekturmodus nicht"));
	}

	@Test
	public void jpegOrthosAreDeletedAfterPrecheckPackage() throws Exception {
		// A JPEG with its world file, the mosaic shapefile and a TIFF, so the test can show which
		// kinds are deleted and which one stays.
		File orthos = tmp.newFolder("ORTHOS");
		File jpg = new File(orthos, "dop_1.jpg");
		File jgw = new File(orthos, "dop_1.jgw");
		File mosaic = new File(orthos, "ORTHOS.shp");
		File tif = new File(orthos, "dop_2.tif");
		for (File f : new File[] { jpg, jgw, mosaic, tif })
			f.createNewFile();
		IvkGISFileManager fileManager = mock(IvkGISFileManager.class);
		// The directory is given with a trailing separator.
		when(fileManager.getOrthosDir()).thenReturn(orthos.getPath() + File.separator);
		UpdatesFactory updatesFactory = mock(UpdatesFactory.class);
		PrecheckPackageDigester digester = mock(PrecheckPackageDigester.class);
		when(updatesFactory.getPrecheckPackageDigester()).thenReturn(digester);

		// initialize deletes nothing by itself; it only adds a listener, which is captured below.
		new InitializerDeleteLuftbilder(updatesFactory, new DeleteOrthosBeforePrecheck(new FileUtil(), fileManager)).initialize();
		ArgumentCaptor<PrecheckDigestionListener> listener = ArgumentCaptor.forClass(PrecheckDigestionListener.class);
		verify(digester).addListener(listener.capture());
		// Calling the post-digestion action directly stands for a precheck package that has just
		// been digested.
		listener.getValue().performPostDigestionActions();

		assertFalse(jpg.exists());
		assertFalse(jgw.exists());
		assertFalse(mosaic.exists());
		assertTrue(tif.exists());
	}
}
