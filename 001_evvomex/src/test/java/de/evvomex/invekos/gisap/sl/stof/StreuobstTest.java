/*
 * Checks three Streuobst behaviours. The first is the initializer that writes an empty tree
 * shapefile into the session's data directory and its orig directory, and leaves an existing one
 * alone. The second is the tree creation tool opening the Ersatzpflanzung dialog when it is
 * activated. The third is a disposed BaumStatistikView no longer receiving change notifications.
 * The first test builds a real SessionInfoContainer over a temporary folder and mocks the table
 * and the catalog. The other two hand their mocks to the code under test through Guice static
 * injection of the factory class.
 */
package de.evvomex.invekos.gisap.sl.stof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FieldNameProvider;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.BaumStatistik;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.BaumStatistikView;
import de.evvomex.invekos.gisap.sl.stof.ui.StobTabelle;
import de.evvomex.invekos.gisap.sl.stof.ui.StofUiFactory;
import de.evvomex.invekos.gisap.sl.stof.ui.init.InitializerCreateEmptyStobFeatureStore;
import de.evvomex.invekos.gisap.sl.stof.ui.tools.StobCreateTool;
import de.evvomex.invekos.gisap.udig.GeoResourceLocator;

import java.io.File;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Streuobst: the empty tree layer made at FNN start, and the Ersatz/Neu question when the tree
 * tool is chosen.
 */
public class StreuobstTest {

	/**
	 * The rule gives each test a fresh folder that is deleted afterwards, so no tree layer exists
	 * before the first initialize call.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void emptyStobShapefileIsCreatedWhenMissingAndKeptWhenPresent() throws Exception {
		// A real container, not a mock, because the initializer reads the directories and
		// filesystem ID set below. The expected file name stob_pi0042 matches the pi0042 folder
		// and the ID 0042.
		final SessionInfoContainer session = new SessionInfoContainer();
		File pi = tmp.newFolder("pi0042");
		File orig = new File(pi, "orig");
		orig.mkdir();
		// Each directory ends in a separator, and the data and shp directories are the same
		// folder, so the files are expected directly inside pi and orig.
		session.setPiDataDir(pi.getPath() + File.separator);
		session.setShpDir(pi.getPath() + File.separator);
		session.setOrigShpDir(orig.getPath() + File.separator);
		session.setFilesystemId("0042");
		Injector injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(SessionInfoContainer.class).toInstance(session);
				// the table configuration: the attribute names fall back to the mapper's defaults
				bind(StobTabelle.class).toInstance(mock(StobTabelle.class));
				// A request for FieldNameProvider qualified with @Streuobst is served by the
				// StobTabelle instance bound just above.
				bind(FieldNameProvider.class).annotatedWith(Streuobst.class).to(StobTabelle.class);
				// the uDig catalog is not needed to write a shapefile
				bind(GeoResourceLocator.class).toInstance(mock(GeoResourceLocator.class));
			}
		});
		// as InitializerGeoSystem sets it from the layer configuration
		injector.getInstance(CoordinateReferenceSystem.class).setCode("25832");

		injector.getInstance(InitializerCreateEmptyStobFeatureStore.class).initialize();

		File shp = new File(pi, "stob_pi0042.shp");
		// All three shapefile parts must exist in both directories; the assertion message names
		// the part that is missing.
		for (String ending : new String[] { "shp", "shx", "dbf" }) {
			assertTrue(ending, new File(pi, "stob_pi0042." + ending).exists());
			assertTrue("orig " + ending, new File(orig, "stob_pi0042." + ending).exists());
		}
		// Reads the written schema back through GeoTools; getDescriptor returns null for an absent
		// name, so each of the six columns is checked.
		SimpleFeatureType schema = new ShapefileDataStore(shp.toURI().toURL()).getSchema();
		for (String attribute : new String[] { "ID", "VON", "BIS", "ERSATZ", "AUSZAHLUNG", "BEMERKUNG" })
			assertNotNull(attribute, schema.getDescriptor(attribute));

		// an existing tree layer is never replaced
		long length = new File(pi, "stob_pi0042.dbf").length();
		// Deleting the orig shp makes a second write visible, because a rerun that recreated the
		// layer would bring the file back.
		new File(orig, "stob_pi0042.shp").delete();
		injector.getInstance(InitializerCreateEmptyStobFeatureStore.class).initialize();
		// An unchanged dbf length shows the existing layer in the data directory was not
		// rewritten, even though its orig copy is now incomplete.
		assertEquals(length, new File(pi, "stob_pi0042.dbf").length());
		assertTrue("only the user's data directory decides", !new File(orig, "stob_pi0042.shp").exists());
	}

	@Test
	public void choosingTheTreeToolAsksErsatzpflanzungOrNeubeantragung() {
		final StofUiFactory uiFactory = mock(StofUiFactory.class);
		Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(StofUiFactory.class).toInstance(uiFactory);
				requestStaticInjection(StofUiFactory.class);
			}
		});

		new StobCreateTool().setActive(true);

		// verify without a count demands exactly one call of the dialog, made by setActive(true)
		// on a newly built tool.
		verify(uiFactory).showErsatzpflanzungDialog();
	}

	@Test
	public void closedTreeCountViewIsNoLongerNotified() throws Exception {
		final StofDomainObjectFactory factory = mock(StofDomainObjectFactory.class);
		// A real BaumStatistik, handed out by the mocked factory, so its listener list and change
		// firing are the real ones.
		BaumStatistik statistik = new BaumStatistik();
		when(factory.getBaumStatistik()).thenReturn(statistik);
		Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(StofDomainObjectFactory.class).toInstance(factory);
				requestStaticInjection(StofDomainObjectFactory.class);
			}
		});
		IViewSite site = mock(IViewSite.class);
		when(site.getPage()).thenReturn(mock(IWorkbenchPage.class));
		BaumStatistikView view = spy(new BaumStatistikView());
		// The spy's changed() is stubbed to do nothing, so counting its calls needs no UI. The
		// mocked site gives init a mocked page.
		doNothing().when(view).changed();
		view.init(site);
		// as createPartControl registers it
		statistik.addChangedListener(view);

		view.dispose();
		// Changing the count would fire a change to every registered listener; never() then proves
		// that dispose removed the view.
		statistik.setAnzahlVorgetrageneBaeume(1);

		verify(view, never()).changed();
	}
}
