/*
 * Tests MouseClickSelectInAllSelectableLayers run synchronously on a uDig map. Each test builds an
 * in-memory layer with two 10 x 10 squares, at x 0 to 10 and x 20 to 30, and a feature source
 * retriever whose LayerManager is a bare mock. Because the mock knows no layers, the layer counts
 * as unknown to the layer manager. The selection is read back as the layer's filter applied to its
 * own feature source.
 */
package de.evvomex.invekos.gisap.commands;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.SimpleFeatureSourceRetriever;

import java.net.URL;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Test;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Selecting by mouse click in all selectable layers.
 */
public class MouseClickSelectTest {

	/**
	 * A layer the layer manager does not know (the Schläge of a backup, a layer the user added)
	 * takes part in the selection like the configured ones.
	 */
	@Test
	public void clickSelectsInLayerUnknownToLayerManager() throws Exception {
		// The ID attribute identifies which square ended up selected.
		SimpleFeatureType type = DataUtilities.createType("backup", "the_geom:Polygon:srid=25832,ID:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		WKTReader wkt = new WKTReader();
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"), 1L }, "backup.1"));
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((20 0, 30 0, 30 10, 20 10, 20 0))"), 2L }, "backup.2"));
		Map map = new Map("FNN", null);
		Layer backupLayer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/backup"), data), "backup"));
		map.addLayer(backupLayer);
		// The mocked LayerManager gives only Mockito defaults, and the other three collaborators
		// are null, so selection cannot rely on configured layers.
		SimpleFeatureSourceRetriever retriever = new SimpleFeatureSourceRetriever(mock(LayerManager.class), null, null, null);

		// The click box x 4 to 6, y 4 to 6 lies inside the first square only; false marks a plain
		// click without CTRL.
		map.sendCommandSync(new MouseClickSelectInAllSelectableLayers(new Envelope(4, 6, 4, 6), false, new FeatureFilterCreator(), retriever));

		SimpleFeatureSource source = backupLayer.getResource(SimpleFeatureSource.class, null);
		// The layer filter is the selection, so exactly one feature passes it, and it is the one
		// with ID 1.
		assertEquals(1, source.getFeatures(backupLayer.getFilter()).size());
		assertEquals(1L, source.getFeatures(backupLayer.getFilter()).features().next().getAttribute("ID"));
	}

	/**
	 * A CTRL-click beside all features keeps the one selected feature.
	 */
	@Test
	public void ctrlClickOnEmptyAreaKeepsSingleSelection() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,ID:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		WKTReader wkt = new WKTReader();
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"), 1L }, "schlag.1"));
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((20 0, 30 0, 30 10, 20 10, 20 0))"), 2L }, "schlag.2"));
		Map map = new Map("FNN", null);
		Layer layer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/schlag"), data), "schlag"));
		map.addLayer(layer);
		SimpleFeatureSourceRetriever retriever = new SimpleFeatureSourceRetriever(mock(LayerManager.class), null, null, null);
		// A plain click inside the first square selects feature 1 first.
		map.sendCommandSync(new MouseClickSelectInAllSelectableLayers(new Envelope(4, 6, 4, 6), false, new FeatureFilterCreator(), retriever));

		// x 14 to 16 lies in the gap between the squares at x 10 and x 20, so this CTRL-click hits
		// nothing.
		map.sendCommandSync(new MouseClickSelectInAllSelectableLayers(new Envelope(14, 16, 4, 6), true, new FeatureFilterCreator(), retriever));

		SimpleFeatureSource source = layer.getResource(SimpleFeatureSource.class, null);
		// The earlier single selection survives: still one feature, ID 1.
		assertEquals(1, source.getFeatures(layer.getFilter()).size());
		assertEquals(1L, source.getFeatures(layer.getFilter()).features().next().getAttribute("ID"));
	}
}
