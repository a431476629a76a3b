/*
 * Runs the HoleTool's accept behaviours against a real uDig map holding one in-memory Schlag
 * feature. EditCommandFactory, the overlap check and the HoleAsSchlagCreationHandler are mocked.
 * setUp wires the static singletons through Guice and builds the layer. cutHoles draws the rings
 * as holes on the edit blackboard, runs the accept command synchronously and summarises the stored
 * features as hole counts keyed by area. The overlap check's result decides whether holes become
 * Insel features.
 */
package de.evvomex.invekos.gisap.ui.tools.edit;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.SchlagCheckOverlapCommand;
import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourManager;
import de.evvomex.invekos.gisap.ui.tools.behaviours.HoleAsSchlagCreationHandler;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.internal.tool.ToolContext;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Cutting a hole into a Schlag with the HoleTool: the Schlag gets the hole, and the hole becomes an
 * Insel Schlag of its own only when the overlap check answers 1.
 */
public class HoleToolTest {

	/**
	 * These mocks reach the code under test through static injection and the static setter, so
	 * each test stubs them before cutting.
	 */
	private final EditCommandFactory editCommandFactory = mock(EditCommandFactory.class);
	private final SchlagCheckOverlapCommand overlapCheck = mock(SchlagCheckOverlapCommand.class);
	private final HoleAsSchlagCreationHandler creationHandler = mock(HoleAsSchlagCreationHandler.class);
	private Map map;
	private Layer layer;
	private Geometry schlagGeometry;

	@Before
	public void setUp() throws Exception {
		// Static injection fills the singletons these four classes keep, so the tool reaches the
		// mocked factory. The injector itself is not kept.
		Guice.createInjector(binder -> {
			binder.requestStaticInjection(EditCommandFactory.class, GeometryCreator.class, GeometryUtil.class, AcceptBehaviourManager.class);
			binder.bind(EditCommandFactory.class).toInstance(editCommandFactory);
		});
		// Set on the statically injected GeometryUtil, so every geometry operation of the tool
		// uses this precision.
		GeometryUtil.getInstance().setPrecisionModel(1000.0);
		// Any overlap check the tool requests with three null arguments is the same mock; each
		// test sets its result.
		when(editCommandFactory.createCheckOverlapCommand(any(), isNull(), isNull(), isNull())).thenReturn(overlapCheck);

		// One multipolygon attribute with srid 25832 plus a Long id. The feature id schlag.1 is
		// the one the blackboard and the handler calls refer to.
		SimpleFeatureType type = DataUtilities.createType("schlag", "the_geom:MultiPolygon:srid=25832,GIS_ID:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		// The 10 x 10 square, with an area of 100.
		schlagGeometry = new WKTReader().read("MULTIPOLYGON(((0 0, 10 0, 10 10, 0 10, 0 0)))");
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { schlagGeometry, 7L }, "schlag.1"));
		map = new Map("FNN", null);
		// The layer's resource is backed by the in-memory store, so writes done by the accept
		// command can be read back from it below.
		layer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/schlag"), data), "schlag"));
		map.addLayer(layer);
	}

	/** Cuts the hole (2 2)-(4 4) into Schlag 1 and accepts; returns the number of holes of the Schläge by their area. */
	private java.util.Map<Double, Integer> cutHole() throws Exception {
		return cutHoles(new int[][] { { 2, 2 }, { 4, 2 }, { 4, 4 }, { 2, 4 } });
	}

	/** Cuts the given holes into Schlag 1 and accepts the last; returns the number of holes of the Schläge by their area. */
	private java.util.Map<Double, Integer> cutHoles(int[][]... rings) throws Exception {
		// Static setter, so it applies to every HoleTool and must be set before accepting.
		HoleTool.setHoleAsSchlagCreationHandler(creationHandler);
		HoleTool tool = new HoleTool();
		tool.setContext(new ToolContext(map));
		// The blackboard belongs to the tool's handler for this layer, so the accept behaviours
		// read the shapes added to it.
		EditBlackboard blackboard = tool.getHandler().getEditBlackboard(layer);
		// The single geometry yields one EditGeom, which receives the holes.
		EditGeom schlag = blackboard.setGeometries(schlagGeometry, "schlag.1").values().iterator().next();
		PrimitiveShape hole = null;
		for (int[][] ring : rings) {
			// Every ring becomes a new hole of the Schlag. After the loop, hole refers to the last
			// ring, which becomes the current shape.
			hole = schlag.newHole();
			for (int[] xy : ring)
				blackboard.addCoordinate(new Coordinate(xy[0], xy[1]), hole);
		}
		tool.getHandler().setCurrentShape(hole);
		List<Behaviour> accept = new ArrayList<>();
		// The tool's own accept behaviours are collected and run together as one command.
		tool.initAcceptBehaviours(accept);

		// Sent synchronously, so the features are written before they are read below.
		map.sendCommandSync(tool.getHandler().getCommand(accept));

		java.util.Map<Double, Integer> holesByArea = new TreeMap<>();
		// The store is read back through the layer, and try-with-resources closes the iterator.
		try (SimpleFeatureIterator it = layer.getResource(SimpleFeatureStore.class, null).getFeatures().features()) {
			while (it.hasNext()) {
				Geometry geom = (Geometry) it.next().getDefaultGeometry();
				// Only the first polygon of each multipolygon is counted. Keys are areas, so two
				// features of equal area would share one entry.
				holesByArea.put(geom.getArea(), ((Polygon) geom.getGeometryN(0)).getNumInteriorRing());
			}
		}
		return holesByArea;
	}

	@Test
	public void newHoleBecomesInselSchlagWhenOverlapCheckKeepsIt() throws Exception {
		// Result 1 keeps the hole as an Insel: the hole from (2 2) to (4 4) has area 4, leaving
		// 100 - 4 = 96 for the Schlag.
		when(overlapCheck.getResult()).thenReturn(1);

		// the Schlag (96 m²) with the hole and the Insel (4 m²) without
		assertEquals(java.util.Map.of(96.0, 1, 4.0, 0), cutHole());
		// Start and finish are both reported with the Schlag's feature id.
		verify(creationHandler).holeAsSchlagCreationStarting("schlag.1");
		verify(creationHandler).holeAsSchlagCreationFinished("schlag.1");
	}

	@Test
	public void everyAcceptedNewHoleBecomesInselSchlag() throws Exception {
		when(overlapCheck.getResult()).thenReturn(1);

		// Holes of 2 x 2 and 3 x 3 leave 100 - 4 - 9 = 87, and both become Insel features although
		// only the second is the current shape.
		java.util.Map<Double, Integer> holesByArea = cutHoles(new int[][] { { 2, 2 }, { 4, 2 }, { 4, 4 }, { 2, 4 } },
				new int[][] { { 6, 6 }, { 9, 6 }, { 9, 9 }, { 6, 9 } });

		// the Schlag (87 m²) with both holes and one Insel for each hole (4 m² and 9 m²)
		assertEquals(java.util.Map.of(87.0, 2, 4.0, 0, 9.0, 0), holesByArea);
	}

	@Test
	public void holeStaysEmptyWhenOverlapCheckDiscardsIt() throws Exception {
		// With result 0 the hole stays in the Schlag, but no Insel feature is written and the
		// creation handler is never told.
		when(overlapCheck.getResult()).thenReturn(0);

		assertEquals(java.util.Map.of(96.0, 1), cutHole());
		verify(creationHandler, never()).holeAsSchlagCreationStarting(any());
	}
}
