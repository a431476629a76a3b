/*
 * Tests FremdschlagUebernahmeCommand, which takes every feature of an in-memory Fremdschlag store
 * (Filter.INCLUDE) into the Schlag layer's store. setUp configures the domain logic injector with
 * CRS 25832 and precision 1000, gives Land a square large enough to cover every test polygon, and
 * puts one own Schlag A in the layer. It then installs the map as the active map and lets dialogs
 * answer Yes. command() wires a real SchlagCheckOverlapCommand and a mocked edit command factory
 * into the command. Taken-over Schläge are found again by the fremdschlagFLIK that the attribute
 * copier sets.
 */
package de.evvomex.invekos.gisap.commands.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.commands.util.BlackboardUtil;
import de.evvomex.invekos.gisap.commands.util.RepairGeometryUtil;
import de.evvomex.invekos.gisap.domainlogic.common.IFremdschlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainlogic.init.DomainLogicGuiceModule;
import de.evvomex.invekos.gisap.domainobjects.fnn.Land;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.LayerEditUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.udig.layer.MapLayerProvider;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.referencing.operation.transform.IdentityTransform;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

/**
 * Taking over Fremdschläge as own Schläge (FremdschlagUebernahmeCommand with the overlap check
 * that EditCommandFactory builds for it: no drawn geometry, no edit geom).
 */
public class FremdschlagUebernahmeTest {

	/**
	 * The own Schlag: 100 x 100 square at the origin, area 10000.
	 */
	private static final String SCHLAG_A = "POLYGON((0 0, 100 0, 100 100, 0 100, 0 0))";

	/**
	 * Yes is stubbed true in setUp, so offered repairs are accepted unless a test changes the
	 * answers.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private Injector injector;
	private Map map;
	private Layer schlagLayer;
	private SimpleFeatureStore schlagStore;
	private MemoryDataStore fremdStore;

	@Before
	public void setUp() throws Exception {
		injector = Guice.createInjector(new DomainLogicGuiceModule(),
				b -> b.bind(MapLayerProvider.class).toInstance(mock(MapLayerProvider.class)));
		// The CRS code and a precision of 1000 (three decimal places) are set before any geometry
		// work starts.
		injector.getInstance(CoordinateReferenceSystem.class).setCode("25832");
		injector.getInstance(GeometryUtil.class).setPrecisionModel(1000.0);
		FeatureBasedDomainObjectStore landStore = mock(FeatureBasedDomainObjectStore.class);
		// Land spans -1000 to 1000 in both axes, so every test polygon lies inside it.
		when(landStore.getGeometry()).thenReturn(geom("POLYGON((-1000 -1000, 1000 -1000, 1000 1000, -1000 1000, -1000 -1000))"));
		injector.getInstance(Land.class).setDomainObjectStore(landStore);

		// Attribute order is geometry, FLIK, fremdschlagFLIK, matching the value array built in
		// feature().
		SimpleFeatureType schlagType = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,FLIK:String,fremdschlagFLIK:String");
		MemoryDataStore schlagData = new MemoryDataStore(schlagType);
		schlagData.addFeature(feature(schlagType, "schlag.1", SCHLAG_A, "DESLA1"));
		// Same schema under the name fremd; it stays empty until addFremdschlag.
		fremdStore = new MemoryDataStore(DataUtilities.createType("fremd", "the_geom:Polygon:srid=25832,FLIK:String,fremdschlagFLIK:String"));

		map = new Map("FNN", null);
		schlagLayer = map.getLayerFactory().createLayer(new DataStoreGeoResource(
				new DataStoreService(new URL("file:/schlag"), schlagData), "schlag"));
		map.addLayer(schlagLayer);
		// The store is taken from the layer, so commands sent on the map and the assertions see
		// the same data.
		schlagStore = schlagLayer.getResource(SimpleFeatureStore.class, null);
		// the map the uDig map editor would make active (setActiveMap needs a display)
		Field activeMap = ApplicationGIS.class.getDeclaredField("activeMap");
		activeMap.setAccessible(true);
		activeMap.set(null, map);
		// Default answer Yes, which accepts the repair that removes an overlap.
		when(mbox.isUserAnswerYes()).thenReturn(true);
	}

	private static Geometry geom(String wkt) throws Exception {
		return new WKTReader().read(wkt);
	}

	private static SimpleFeature feature(SimpleFeatureType type, String id, String wkt, String flik) throws Exception {
		// fremdschlagFLIK starts as null; only the copier in command() fills it on taken-over
		// Schläge.
		return SimpleFeatureBuilder.build(type, new Object[] { geom(wkt), flik, null }, id);
	}

	private void addFremdschlag(String id, String wkt, String flik) throws Exception {
		fremdStore.addFeature(feature(fremdStore.getSchema("fremd"), id, wkt, flik));
	}

	/**
	 * Builds a new command each time, reading the Fremdschlag source as it is at that moment.
	 */
	private FremdschlagUebernahmeCommand command() throws Exception {
		SimpleFeatureSource fremdSource = fremdStore.getFeatureSource("fremd");
		// Mock defaults only, so this checker adds no findings of its own and only overlaps with
		// own Schläge are handled.
		IFremdschlagOverlapChecker noFremdOverlaps = mock(IFremdschlagOverlapChecker.class);
		// The leading nulls and the null before the strategy mock leave the check without a drawn
		// geometry or an edit geometry.
		SchlagCheckOverlapCommand overlapCommand = new SchlagCheckOverlapCommand(null, null, null, schlagLayer,
				injector.getInstance(Land.class), fremdSource, injector.getInstance(Topology.class),
				injector.getInstance(RepairGeometryUtil.class), new LayerEditUtil(), injector.getInstance(PolygonCheck.class),
				mbox, new BlackboardUtil(), noFremdOverlaps, null, mock(FremdschlagOverlapStrategy.class));
		EditCommandFactory editCommandFactory = mock(EditCommandFactory.class);
		// Only the add command is answered, with a real undoable command built from the feature
		// (first argument) and the store (second argument).
		when(editCommandFactory.createAddFeatureToStoreCommand(any(), any())).thenAnswer(
				i -> new UndoableAddFeatureToStoreCommand(i.getArgument(0), i.getArgument(1), new FeatureFilterCreator()));
		// Copies the Fremdschlag's FLIK into fremdschlagFLIK of the new Schlag;
		// geometryOfTakenOver finds Schläge by this value.
		FremdSchlagAttributUebernehmer flikUebernehmer = (schlag, fremd) -> schlag.setAttribute("fremdschlagFLIK", fremd.getAttribute("FLIK"));
		return new FremdschlagUebernahmeCommand(schlagStore, fremdSource, Filter.INCLUDE, SelectionCommandFactory.getInstance(),
				flikUebernehmer, editCommandFactory, overlapCommand, mbox, new EmptyFeatureFactory(null), schlagLayer,
				new FeatureFilterCreator(), IdentityTransform.create(2));
	}

	private List<SimpleFeature> schlaege() throws Exception {
		List<SimpleFeature> result = new ArrayList<>();
		// try-with-resources closes the iterator even if reading fails.
		try (SimpleFeatureIterator it = schlagStore.getFeatures().features()) {
			while (it.hasNext()) {
				result.add(it.next());
			}
		}
		return result;
	}

	/**
	 * Returns the geometry of the first Schlag whose fremdschlagFLIK matches, and fails the test
	 * if there is none.
	 */
	private Geometry geometryOfTakenOver(String flik) throws Exception {
		for (SimpleFeature f : schlaege()) {
			if (flik.equals(f.getAttribute("fremdschlagFLIK"))) {
				return (Geometry) f.getDefaultGeometry();
			}
		}
		throw new AssertionError("Fremdschlag " + flik + " not taken over");
	}

	@Test
	public void fremdschlagOverlappingOwnSchlagIsTakenOverWithoutTheOverlap() throws Exception {
		// Spans x 50 to 200; the part x 50 to 100 (5000) overlaps A, and removing it leaves x 100
		// to 200, which is 100 x 100 = 10000.
		addFremdschlag("fremd.1", "POLYGON((50 0, 200 0, 200 100, 50 100, 50 0))", "DESLF1");

		map.sendCommandSync(command());

		assertEquals(2, schlaege().size());
		assertEquals(100 * 100, geometryOfTakenOver("DESLF1").getArea(), 0.01);
		// After the repair the taken-over Schlag shares no area with A.
		assertEquals(0, geometryOfTakenOver("DESLF1").intersection(geom(SCHLAG_A)).getArea(), 0.01);
	}

	/** After a repaired Fremdschlag, a later one without any overlap was refused. */
	@Test
	public void fremdschlagWithoutOverlapIsTakenOverAfterARepairedOne() throws Exception {
		addFremdschlag("fremd.1", "POLYGON((50 0, 200 0, 200 100, 50 100, 50 0))", "DESLF1");
		// y 300 to 400 touches no other Schlag, so it must come through whole at area 10000 after
		// fremd.1 has been repaired.
		addFremdschlag("fremd.2", "POLYGON((0 300, 100 300, 100 400, 0 400, 0 300))", "DESLF2");

		map.sendCommandSync(command());

		// A, the repaired fremd.1 and fremd.2 give three Schläge.
		assertEquals(3, schlaege().size());
		assertEquals(100 * 100, geometryOfTakenOver("DESLF2").getArea(), 0.01);
		// No OK dialog means no refusal message was shown.
		verify(mbox, never()).showOKDialog(any(), any());
	}

	/** Declining the repair takes the Fremdschlag over unchanged; it used to undo the map's last, unrelated command. */
	@Test
	public void declinedRepairKeepsEarlierEditsOfTheMap() throws Exception {
		// Sent as its own command on the map before the takeover, so it is the map's last command
		// at that point.
		SimpleFeature earlier = feature(schlagStore.getSchema(), "schlag.2", "POLYGON((0 500, 10 500, 10 510, 0 510, 0 500))", "DESLA2");
		map.sendCommandSync(new UndoableAddFeatureToStoreCommand(earlier, schlagStore, new FeatureFilterCreator()));
		addFremdschlag("fremd.1", "POLYGON((50 0, 200 0, 200 100, 50 100, 50 0))", "DESLF1");
		// The repair is declined: Yes false, No true.
		when(mbox.isUserAnswerYes()).thenReturn(false);
		when(mbox.isUserAnswerNo()).thenReturn(true);

		map.sendCommandSync(command());

		List<Object> fliks = new ArrayList<>();
		schlaege().forEach(f -> fliks.add(f.getAttribute("FLIK")));
		assertTrue("earlier edit undone: " + fliks, fliks.contains("DESLA2"));
		// Taken over unchanged, overlap included: 150 x 100 = 15000.
		assertEquals(150 * 100, geometryOfTakenOver("DESLF1").getArea(), 0.01);
	}
}
