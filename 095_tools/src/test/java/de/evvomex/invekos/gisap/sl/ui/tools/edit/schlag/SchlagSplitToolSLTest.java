/*
 * Builds a one-feature Schlag layer in a GeoTools MemoryDataStore and draws a cutting line on the
 * split tool's edit blackboard. It then runs the command made from the tool's accept behaviours
 * synchronously on the map. For each part turned into a Schlag, the converter mock records whether
 * ID forcing was on at that moment. The ID initializer mock keeps the last value it was given in a
 * one-element array. Afterwards the layer must hold two parts with the original area, both
 * converted while forcing was on, and forcing must be off at the end.
 */
package de.evvomex.invekos.gisap.sl.ui.tools.edit.schlag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.SchlagLayerFeatureToDomainObjectConverter;
import de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.SchlagSLAttributeInitializer;
import de.evvomex.invekos.gisap.sl.ui.tools.init.InitializerSchlagSplitToolSL;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourFactory;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.After;
import org.junit.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.internal.tool.ToolContext;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;
import org.locationtech.udig.tools.split.SplitFeaturesCommand;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.FilterFactory;

/**
 * Splitting a Schlag with the Saarland split tool: the selected Schlag is replaced by its parts, each
 * part is turned into a new Schlag while new IDs are forced, and the forcing ends with the split.
 */
public class SchlagSplitToolSLTest {

	private final SchlagLayerFeatureToDomainObjectConverter converter = mock(SchlagLayerFeatureToDomainObjectConverter.class);
	private final SchlagSLAttributeInitializer idInitializer = mock(SchlagSLAttributeInitializer.class);
	private final SchlagSLAttributeInitializerAfterSplit afterSplit = new SchlagSLAttributeInitializerAfterSplit(converter);

	@After
	public void tearDown() {
		// SplitFeaturesCommand holds its split listeners statically, so without removal this
		// listener would react to splits in later tests.
		SplitFeaturesCommand.removeSplitFeaturesCommandListener(afterSplit);
	}

	@Test
	public void splitPartsBecomeNewSchlaegeWhileNewIDsAreForced() throws Exception {
		// The injector is built only for its static injection. AcceptBehaviourFactory gets an
		// instance with mocked dependencies, and that instance must be in place before
		// initAcceptBehaviours runs.
		Guice.createInjector(binder -> {
			binder.requestStaticInjection(AcceptBehaviourFactory.class);
			binder.bind(AcceptBehaviourFactory.class).toInstance(new AcceptBehaviourFactory(mock(EditToolFactory.class),
					mock(SchlagEbene.class), mock(FeatureStoreProvider.class)));
		});
		new InitializerSchlagSplitToolSL(idInitializer, afterSplit).initialize();
		// An array, because the lambda below can only capture an effectively final local; it
		// starts with forcing off.
		boolean[] forced = { false };
		doAnswer(i -> forced[0] = i.getArgument(0)).when(idInitializer).setForceNewIDEnabled(anyBoolean());
		List<Boolean> forcedAtParts = new ArrayList<>();
		ISchlag schlag = mock(ISchlag.class);
		// Every part conversion returns the same mock Schlag, so its calls are counted over both
		// parts.
		when(converter.convertToSchlagDomainObject(any())).thenAnswer(i -> {
			forcedAtParts.add(forced[0]);
			return schlag;
		});

		SimpleFeatureType type = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,GIS_ID:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		// A 10 by 10 square, area 100, with GIS_ID 7 and feature ID "schlag.1".
		data.addFeature(SimpleFeatureBuilder.build(type,
				new Object[] { new WKTReader().read("POLYGON((0 0, 10 0, 10 10, 0 10, 0 0))"), 7L }, "schlag.1"));
		Map map = new Map("FNN", null);
		Layer layer = map.getLayerFactory()
				.createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/schlag"), data), "schlag"));
		map.addLayer(layer);
		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		// Selects the single feature, which makes it the Schlag the tool splits.
		layer.setFilter(ff.id(ff.featureId("schlag.1")));

		SchlagSplitToolSL tool = new SchlagSplitToolSL();
		tool.setContext(new ToolContext(map));
		EditBlackboard blackboard = tool.getHandler().getEditBlackboard(layer);
		PrimitiveShape line = blackboard.newGeom(null, ShapeType.LINE).getShell();
		// The line runs from below the square to above it at x = 4. It therefore cuts the square
		// fully into a 4 by 10 part (area 40) and a 6 by 10 part (area 60).
		blackboard.addCoordinate(new Coordinate(4, -5), line);
		blackboard.addCoordinate(new Coordinate(4, 15), line);
		tool.getHandler().setCurrentShape(line);
		List<Behaviour> accept = new ArrayList<>();
		tool.initAcceptBehaviours(accept);

		// Synchronous, so the split and all listener calls are done when the assertions run.
		map.sendCommandSync(tool.getHandler().getCommand(accept));

		double area = 0;
		int parts = 0;
		try (SimpleFeatureIterator it = layer.getResource(SimpleFeatureStore.class, null).getFeatures().features()) {
			// The loop counts the features while adding up their areas.
			for (; it.hasNext(); parts++)
				area += ((Geometry) it.next().getDefaultGeometry()).getArea();
		}
		assertEquals(2, parts);
		// 40 + 60 = 100: together the parts have exactly the square's area.
		assertEquals(100, area, 0.001);
		// Both conversions happened while setForceNewIDEnabled(true) was the latest call.
		assertEquals(List.of(true, true), forcedAtParts);
		verify(schlag, times(2)).forceNewStatus();
		verify(converter, times(2)).copyAttributesFromDoainObjectToFesture(any(), any());
		assertFalse("ID forcing ends with the split", forced[0]);
	}
}
