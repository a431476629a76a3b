/*
 * Clicks a KorrekturDeleteTool on a real uDig map holding one in-memory Korrekturhinweis and
 * checks that the yes/no answer decides the deletion. EditPlugin's static getDefault is mocked for
 * each test and released afterwards. Guice statically injects the mocked MessageBoxCreator, and a
 * mocked tool context maps the click to the feature. The tool hands a deletion to
 * sendASyncCommand, which the test captures and runs synchronously against the map.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.gisap.features.init.FeaturesGuiceModule;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.awt.Point;
import java.net.URL;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.eclipse.jface.preference.PreferenceStore;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.IToolContext;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Deleting a Korrekturhinweis by click: the user is asked first; only a yes deletes it.
 */
public class KorrekturDeleteToolTest {

	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private final IToolContext context = mock(IToolContext.class);
	/**
	 * A button-1 event at pixel (5, 5) without a source.
	 */
	private final MapMouseEvent click = new MapMouseEvent(null, 5, 5, 0, 0, MapMouseEvent.BUTTON1);
	/**
	 * Created per test instance and active until tearDown closes it. An unclosed static mock would
	 * make the next mockStatic of EditPlugin on this thread fail.
	 */
	private final MockedStatic<EditPlugin> editPlugin = mockStatic(EditPlugin.class);
	private Map map;
	private Layer layer;

	@Before
	public void setUp() throws Exception {
		// the edit plug-in's instance-scope preferences need a running platform: the uDig confirmation stays off
		EditPlugin plugin = mock(EditPlugin.class);
		when(plugin.getPreferenceStore()).thenReturn(new PreferenceStore());
		editPlugin.when(EditPlugin::getDefault).thenReturn(plugin);
		// Alongside FeaturesGuiceModule, static injection puts the mock into MessageBoxCreator, so
		// the dialogs the tool shows go to it.
		Guice.createInjector(new FeaturesGuiceModule(), binder -> {
			binder.requestStaticInjection(MessageBoxCreator.class);
			binder.bind(MessageBoxCreator.class).toInstance(mbox);
		});
		// A plain polygon layer with one 10 x 10 Korrekturhinweis, feature id korrektur.1.
		SimpleFeatureType type = DataUtilities.createType("korrektur", "the_geom:Polygon:srid=25832,NR:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		data.addFeature(SimpleFeatureBuilder.build(type,
				new Object[] { new WKTReader().read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"), 1L }, "korrektur.1"));
		map = new Map("FNN", null);
		layer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/korrektur"), data), "korrektur"));
		map.addLayer(layer);

		// the map pane: the click at pixel (5, 5) lies at (5, 5) inside the Korrekturhinweis
		EditManager editManager = mock(EditManager.class);
		when(editManager.getSelectedLayer()).thenReturn(layer);
		when(context.getEditManager()).thenReturn(editManager);
		when(context.getSelectedLayer()).thenReturn(layer);
		when(context.pixelToWorld(5, 5)).thenReturn(new Coordinate(5, 5));
		ReferencedEnvelope box = new ReferencedEnvelope(4, 6, 4, 6, null);
		// Stubbed only for the point (5, 5) with the value 6; for any other arguments the mock
		// returns null.
		when(context.getBoundingBox(new Point(5, 5), 6)).thenReturn(box);
		// thenAnswer queries the store on every call, so the result reflects the layer's current
		// features.
		when(context.getFeaturesInBbox(layer, box)).thenAnswer(i -> layer.getResource(SimpleFeatureStore.class, null).getFeatures());
	}

	@After
	public void tearDown() {
		editPlugin.close();
	}

	private void clickWithAnswer(boolean yes) {
		// The answer is stubbed before the tool runs, so its yes/no dialog returns the given
		// value.
		when(mbox.isUserAnswerYes()).thenReturn(yes);
		KorrekturDeleteTool tool = new KorrekturDeleteTool();
		tool.setContext(context);
		// Only the release is sent; no press comes before it.
		tool.mouseReleased(click);
		// In both tests the question is asked exactly once, whatever the answer.
		verify(mbox).showYesNoWarningDialog(anyString(), anyString());
	}

	@Test
	public void noKeepsTheKorrekturhinweis() {
		clickWithAnswer(false);

		// After a no, no command reaches the map.
		verify(context, never()).sendASyncCommand(any());
	}

	@Test
	public void yesDeletesTheClickedKorrekturhinweis() throws Exception {
		clickWithAnswer(true);

		ArgumentCaptor<MapCommand> command = ArgumentCaptor.forClass(MapCommand.class);
		// The tool sends exactly one command asynchronously. Running it synchronously here applies
		// the deletion before the count is checked.
		verify(context).sendASyncCommand(command.capture());
		map.sendCommandSync(command.getValue());
		// No features are left, so the single Korrekturhinweis was removed.
		assertEquals(0, layer.getResource(SimpleFeatureStore.class, null).getFeatures().size());
	}
}
