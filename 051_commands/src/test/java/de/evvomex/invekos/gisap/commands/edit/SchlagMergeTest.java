/*
 * Tests SchlagMergeCommand against an in-memory GeoTools store wrapped in a uDig layer on a Map.
 * setUp builds the store, layer and map, and restricts the layer to the two feature IDs. It also
 * wires a mocked Schlag whose geometry lives in the field schlag1Geometry, so the mock's setter,
 * the command's updater and the assertions all use one value. Each test first calls schlaege to
 * insert the two polygons, runs the command synchronously, and then counts the features left in
 * the layer's store.
 */
package de.evvomex.invekos.gisap.commands.edit;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import java.net.URL;
import java.util.Set;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Merging two selected Schläge: the first keeps its identity and gets the union, the second is
 * deleted; undo brings both back. Schläge that do not touch are not merged.
 */
public class SchlagMergeTest {

	/**
	 * Mocked so the error dialog for Schläge that do not touch can be verified without any UI.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private final SchlagFinder schlagFinder = mock(SchlagFinder.class);
	private final ISchlag schlag1 = mock(ISchlag.class);
	/**
	 * The one geometry of the mocked schlag1. The getter stub reads it, and setGeometry, the
	 * updater lambda and schlaege all write it, so the assertions see whatever was stored last.
	 */
	private Geometry schlag1Geometry;
	private Map map;
	private Layer schlagLayer;
	private MemoryDataStore data;
	private SimpleFeatureType type;
	private SchlagMergeCommand command;

	@Before
	public void setUp() throws Exception {
		// Areas asserted below are in the units of the WKT coordinates of this polygon type.
		type = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832");
		data = new MemoryDataStore(type);
		map = new Map("FNN", null);
		schlagLayer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/schlag"), data), "schlag"));
		map.addLayer(schlagLayer);
		// The filter names the same IDs, schlag.1 and schlag.2, that schlaege gives the two
		// features.
		schlagLayer.setFilter(new FeatureFilterCreator().createIdFilter(Set.of("schlag.1", "schlag.2")));
		// Only schlag.1 resolves to a domain object; the merged geometry is expected on it.
		when(schlagFinder.find("schlag.1")).thenReturn(schlag1);
		when(schlag1.getGeometry()).thenAnswer(i -> schlag1Geometry);
		// The stub assigns the argument to the field, so any setGeometry call on schlag1 shows up
		// in schlag1Geometry.
		doAnswer(i -> schlag1Geometry = i.getArgument(0)).when(schlag1).setGeometry(any());

		Injector injector = Guice.createInjector();
		// Set on the injector's GeometryUtil before the command receives it; a scale of 1000.0
		// rounds coordinates to three decimals.
		injector.getInstance(GeometryUtil.class).setPrecisionModel(1000.0);
		// Stores every geometry the command hands over in the shared field, whichever Schlag it is
		// given.
		SchlagMergeCommandGeometryUpdater updater = (schlag, geom) -> schlag1Geometry = geom;
		command = new SchlagMergeCommand(schlagLayer, mbox, new DeleteFeatureCommandFactory(), schlagFinder,
				injector.getInstance(PolygonCheck.class), injector.getInstance(GeometryUtil.class), updater);
	}

	/**
	 * Must run before the command: it sets schlag1Geometry to the first polygon and adds both
	 * features under the IDs that the layer filter and the finder expect.
	 */
	private void schlaege(String wkt1, String wkt2) throws Exception {
		WKTReader wkt = new WKTReader();
		schlag1Geometry = wkt.read(wkt1);
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { schlag1Geometry }, "schlag.1"));
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read(wkt2) }, "schlag.2"));
	}

	/**
	 * Counts through the layer's SimpleFeatureStore resource, i.e. what the layer sees after the
	 * command or after undo.
	 */
	private int anzahlSchlaege() throws Exception {
		return schlagLayer.getResource(SimpleFeatureStore.class, null).getFeatures().size();
	}

	@Test
	public void adjacentSchlaegeBecomeOneAndUndoSplitsThemAgain() throws Exception {
		schlaege("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))", "POLYGON((10 0, 20 0, 20 10, 10 10, 10 0))");

		map.sendCommandSync(command);

		assertEquals(1, anzahlSchlaege());
		// Two 10×10 squares sharing the edge x=10 give 100 + 100 = 200.
		assertEquals(200, schlag1Geometry.getArea(), 0.001);
		// Five coordinates means one rectangle 0..20 × 0..10: four corners plus the closing point,
		// so the vertices (10 0) and (10 10) of the shared edge are gone.
		assertEquals(5, schlag1Geometry.getCoordinates().length);

		map.undo();
		assertEquals(2, anzahlSchlaege());
		// After undo, schlag1 has its own 10×10 square again.
		assertEquals(100, schlag1Geometry.getArea(), 0.001);
	}

	@Test
	public void separateSchlaegeAreNotMerged() throws Exception {
		// The squares are 20 apart (x 10 to 30), so they do not touch.
		schlaege("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))", "POLYGON((30 0, 40 0, 40 10, 30 10, 30 0))");

		map.sendCommandSync(command);

		// Instead of merging, the command shows an error; neither the store nor schlag1's geometry
		// changes.
		verify(mbox).showErrorDialog(any(), any());
		assertEquals(2, anzahlSchlaege());
		assertEquals(100, schlag1Geometry.getArea(), 0.001);
	}
}
