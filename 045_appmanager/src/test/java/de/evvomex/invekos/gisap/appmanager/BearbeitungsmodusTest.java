/*
 * Tests switching the edit mode through ApplicationManager.toggleEditModeWithoutToolbarRefresh.
 * setUp builds an injector that hands out the mocked dialogs, registers a listener that records
 * each callback as a short string, and builds an in-memory Schlag layer on a uDig map that it
 * installs as the active map. It then wraps that layer's store and registers it with the change
 * tracker. The tests draw a Schlag, stub the dialog answers for the end of editing, and compare
 * the features committed to the MemoryDataStore with those visible through the wrapping store,
 * along with the event order.
 */
package de.evvomex.invekos.gisap.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Switching the Bearbeitungsmodus on and off: events to the listeners, the veto of the activation
 * policies, and saving (commit) or discarding (rollback) the changes made meanwhile.
 */
public class BearbeitungsmodusTest {

	/**
	 * Mockito returns false for every unstubbed boolean answer, so a test that stubs neither
	 * isUserAnswerYes nor isUserAnswerNo gets the cancel path.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	/**
	 * Listener callbacks in the order they fire; tests compare the whole list or its last entry.
	 */
	private final List<String> events = new ArrayList<>();
	private ApplicationManager applicationManager;
	private MemoryDataStore schlagData;
	private SimpleFeatureType schlagType;
	private GISAPSimpleFeatureStore schlagStore;

	@Before
	public void setUp() throws Exception {
		// Binding the mock into the injector means that every instance taken from this injector
		// shows its dialogs through it.
		Injector injector = Guice.createInjector(new AppGuiceModule(), b -> b.bind(MessageBoxCreator.class).toInstance(mbox));
		// The manager under test comes from getInstance, not from the injector built above.
		applicationManager = ApplicationManager.getInstance();
		applicationManager.addListener(new IToggleEditModeListener() {
			@Override public void preActivated() { events.add("preOn"); }
			@Override public void postActivated() { events.add("postOn"); }
			@Override public void preDeactivated() { events.add("preOff"); }
			@Override public void preCommitOnDeactivation() { events.add("preCommit"); }
			@Override public void postDeactivated() { events.add("postOff"); }
			@Override public void togglingCanceled() { events.add("canceled"); }
		});

		// Polygon geometry in EPSG 25832 plus a FLIK string; zeichneSchlag fills the attributes in
		// that order.
		schlagType = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,FLIK:String");
		schlagData = new MemoryDataStore(schlagType);
		Map map = new Map("FNN", null);
		Layer layer = map.getLayerFactory().createLayer(new DataStoreGeoResource(
				new DataStoreService(new URL("file:/schlag"), schlagData), "schlag"));
		map.addLayer(layer);
		// the map the uDig map editor would make active (setActiveMap needs a display)
		Field activeMap = ApplicationGIS.class.getDeclaredField("activeMap");
		// The field is private and static, so it must be made accessible and is set with a null
		// target.
		activeMap.setAccessible(true);
		activeMap.set(null, map);
		// The wrapping store sees pending changes, and registering it with the tracker lets
		// toggling off commit or roll them back, as the counts below show.
		schlagStore = new GISAPSimpleFeatureStore(layer.getResource(SimpleFeatureStore.class, null), injector.getInstance(FeatureUtil.class));
		injector.getInstance(FeatureStoreChangeTracker.class).trackFeatureStore(schlagStore);
	}

	/**
	 * Adds one 10 x 10 square with FLIK DESLA1; the null feature id lets the builder generate one.
	 */
	private void zeichneSchlag() throws Exception {
		schlagStore.addFeatures(DataUtilities.collection(SimpleFeatureBuilder.build(schlagType,
				new Object[] { new WKTReader().read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"), "DESLA1" }, null)));
	}

	/**
	 * Reads the MemoryDataStore directly, so it counts only features that have been committed.
	 */
	private int gespeicherteSchlaege() throws Exception {
		return schlagData.getFeatureSource("schlag").getFeatures().size();
	}

	@Test
	public void endingEditModeSavesOrDiscardsTheChanges() throws Exception {
		// The first toggle switches the mode on and reports success with true.
		assertTrue(applicationManager.toggleEditModeWithoutToolbarRefresh());
		assertTrue(applicationManager.isBearbeitungsmodusAktiv());
		zeichneSchlag();
		// Answering No discards the changes, so after a rollback both the committed count and the
		// store view are 0.
		when(mbox.isUserAnswerNo()).thenReturn(true);
		assertTrue(applicationManager.toggleEditModeWithoutToolbarRefresh());
		assertFalse(applicationManager.isBearbeitungsmodusAktiv());
		assertEquals(0, gespeicherteSchlaege());
		assertEquals(0, schlagStore.getFeatures().size());

		// The second round starts editing again; this return value is not checked.
		applicationManager.toggleEditModeWithoutToolbarRefresh();
		zeichneSchlag();
		// No must be reset to false, because the stub from the first round would otherwise still
		// answer it; with Yes true the change is committed and one feature is stored.
		when(mbox.isUserAnswerNo()).thenReturn(false);
		when(mbox.isUserAnswerYes()).thenReturn(true);
		applicationManager.toggleEditModeWithoutToolbarRefresh();
		assertEquals(1, gespeicherteSchlaege());
		// Only the saving round has preCommit between preOff and postOff; the discarding round
		// goes straight from preOff to postOff.
		assertEquals(List.of("preOn", "postOn", "preOff", "postOff", "preOn", "postOn", "preOff", "preCommit", "postOff"), events);
	}

	@Test
	public void cancelKeepsEditModeAndChanges() throws Exception {
		applicationManager.toggleEditModeWithoutToolbarRefresh();
		zeichneSchlag();

		// Neither Yes nor No is stubbed, so the end of editing is canceled: the call returns
		// false, the drawn Schlag stays pending and the last event is canceled.
		assertFalse(applicationManager.toggleEditModeWithoutToolbarRefresh());

		assertTrue(applicationManager.isBearbeitungsmodusAktiv());
		assertEquals(1, schlagStore.getFeatures().size());
		assertEquals(0, gespeicherteSchlaege());
		assertEquals("canceled", events.get(events.size() - 1));
	}

	@Test
	public void vetoOfAPolicyKeepsEditModeOff() {
		// A policy with a non-null veto message blocks activation, and that message is what the
		// error dialog shows.
		BearbeitungsmodusActivationPolicy locked = mock(BearbeitungsmodusActivationPolicy.class);
		when(locked.getActivationVetoMessage()).thenReturn("gesperrt");
		// A directly built manager with a fresh tracker, so the vetoing policy applies only in
		// this test and not to the shared instance.
		ApplicationManager am = new ApplicationManager(new FeatureStoreChangeTracker(), policiesWith(locked), mbox);

		assertFalse(am.toggleEditModeWithoutToolbarRefresh());

		assertFalse(am.isBearbeitungsmodusAktiv());
		// A veto ends with the error dialog before any yes/no/cancel question is asked.
		verify(mbox).showErrorDialog(any(), any());
		verify(mbox, never()).showYesNoCancelQuestionDialog(any(), any());
	}

	private static BearbeitungsmodusActivationPolicies policiesWith(BearbeitungsmodusActivationPolicy policy) {
		BearbeitungsmodusActivationPolicies policies = new BearbeitungsmodusActivationPolicies();
		policies.addPolicy(policy);
		return policies;
	}
}
