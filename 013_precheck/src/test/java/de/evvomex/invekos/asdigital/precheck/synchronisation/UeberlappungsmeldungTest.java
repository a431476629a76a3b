/*
 * Checks that an overlap between two Schläge becomes one self-generated result in the
 * Vorabkontrolle (VAK) layer, and that removeAll later removes only such results. The VAK layer is
 * an in-memory GeoTools store that already holds one result of the authority's pre-check, with ID
 * 5. SelfGeneratedVorabkontrollErgebnisse is built by Guice over mocks, and the mocked map
 * executor runs each map command at once, so added features are visible straight away. The test
 * stores the overlap of two rectangles and asserts the text, the Schlag ID and the area of the
 * result. It then gives the result a negative ID and shows that removeAll leaves the ID 5 feature
 * alone.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrolleCreator;
import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.UndoableAddFeatureToStoreCommand;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.project.command.MapCommand;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Overlaps between Schläge found while editing are written into the Vorabkontrolle layer, and the
 * self-generated results are removed before the next check.
 */
public class UeberlappungsmeldungTest {

	@Test
	public void overlapOfTwoSchlaegeIsReportedInVakLayerAndRemovedAgain() throws Exception {
		// The attribute order in this spec fixes the order of the Object array below: geometry,
		// ID, SCHLAG_ID, TYP, INFO, AKTION, GR, VAK_ID, with the geometry in SRID 25832.
		SimpleFeatureType vakType = DataUtilities.createType("vak_pi0042",
				"the_geom:MultiPolygon:srid=25832,ID:Long,SCHLAG_ID:Long,TYP:String,INFO:String,AKTION:String,GR:Double,VAK_ID:Long");
		MemoryDataStore vakData = new MemoryDataStore(vakType);
		// a result of the authority's pre-check
		vakData.addFeature(SimpleFeatureBuilder.build(vakType, new Object[] { null, 5L, 30L, "Ueberlappung", "", "", 0.0, 1L }, "vak.1"));
		GISAPSimpleFeatureStore vakStore = new GISAPSimpleFeatureStore(
				(SimpleFeatureStore) vakData.getFeatureSource("vak_pi0042"), new FeatureUtil());
		FeatureStoreProviderVAK storeProvider = mock(FeatureStoreProviderVAK.class);
		when(storeProvider.getVAKFeatureStore()).thenReturn(vakStore);
		// the map runs the command at once
		ActiveMapCommandExecutor executor = mock(ActiveMapCommandExecutor.class);
		// The command's run is called with a null argument, and returning null satisfies the void
		// method being stubbed.
		doAnswer(i -> { i.<MapCommand>getArgument(0).run(null); return null; }).when(executor).executeSyncWithoutUndo(any());
		// the edit commands of the map: only the add command is used here
		EditCommandFactory editCommands = mock(EditCommandFactory.class);
		// Each call builds a real add command from both arguments, so the new result actually
		// lands in the memory store.
		when(editCommands.createAddFeatureToStoreCommand(any(), any())).thenAnswer(i -> new UndoableAddFeatureToStoreCommand(
				i.getArgument(0), i.getArgument(1), new FeatureFilterCreator()));
		Injector injector = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				// Guice generates the implementation of the assisted-inject factory interface
				// VorabkontrolleCreator.
				install(new FactoryModuleBuilder().build(VorabkontrolleCreator.class));
				// new results wrap a single feature; the layer-wide stores are not used here
				bind(DomainObjectStoreCreator.class).toInstance(mock(DomainObjectStoreCreator.class));
				bind(FeatureBasedDomainObjectStoreFactory.class).toInstance(new FeatureBasedDomainObjectStoreFactory(
						mock(FeatureStoreProvider.class), mock(DomainObjectStoreCreator.class)));
				bind(FeatureStoreProviderVAK.class).toInstance(storeProvider);
				// The same store is also bound as a plain SimpleFeatureStore under the
				// Vorabkontrolle annotation, for code that injects it that way.
				bind(SimpleFeatureStore.class).annotatedWith(Vorabkontrolle.class).toInstance(vakStore);
				bind(ActiveMapCommandExecutor.class).toInstance(executor);
				bind(EditCommandFactory.class).toInstance(editCommands);
				// the area unit comes from appconf.xml
				bind(AreaRounder.class).toInstance(mock(AreaRounder.class));
			}
		});
		// as InitializerAppConfiguration sets it from appconf.xml
		injector.getInstance(GeometryUtil.class).setPrecisionModel(1000.0);
		// It is taken from the injector after the precision model is set, so it works with the
		// configured GeometryUtil.
		SelfGeneratedVorabkontrollErgebnisse ergebnisse = injector.getInstance(SelfGeneratedVorabkontrollErgebnisse.class);

		FilterFactory ff = CommonFactoryFinder.getFilterFactory(null);
		WKTReader wkt = new WKTReader();
		// Schlag 3 covers x 0..100 and Schlag 7 covers x 80..200, both over y 0..100, so they
		// overlap in a 20 by 100 strip of area 2000, the value asserted below.
		ISchlag schlag3 = schlag(3, 30L, wkt.read("POLYGON((0 0, 100 0, 100 100, 0 100, 0 0))"));
		ISchlag schlag7 = schlag(7, 70L, wkt.read("POLYGON((80 0, 200 0, 200 100, 80 100, 80 0))"));
		ergebnisse.storeOverlapForSchlag(schlag3, schlag7);

		// Only results that this code adds have no ID yet, so this filter separates them from the
		// authority's result.
		Filter selbstErzeugt = ff.isNull(ff.property("ID"));
		SimpleFeature meldung;
		try (SimpleFeatureIterator it = vakStore.getFeatures(selbstErzeugt).features()) {
			meldung = it.next();
			assertFalse(it.hasNext());
		}
		// The message names the first Schlag's number and then the second's, and SCHLAG_ID takes
		// the first Schlag's ID, 30.
		assertEquals("Schlag 3 mit Schlag 7", meldung.getAttribute("INFO"));
		assertEquals(30L, ((Number) meldung.getAttribute("SCHLAG_ID")).longValue());
		assertEquals(2000, ((Geometry) meldung.getDefaultGeometry()).getArea(), 0.001);

		// the VAK layer's attribute initializer gives self-generated results a negative ID
		vakStore.modifyFeatures("ID", -1L, selbstErzeugt);
		// After the ID change, only the authority's feature with ID 5 may remain.
		ergebnisse.removeAll();
		try (SimpleFeatureIterator it = vakStore.getFeatures().features()) {
			assertEquals(5L, ((Number) it.next().getAttribute("ID")).longValue());
			assertFalse("only the self-generated result is removed", it.hasNext());
		}
	}

	/**
	 * The helper returns a mock that answers only number, ID and geometry, the values this overlap
	 * path reads.
	 */
	private static ISchlag schlag(int nummer, Long id, Geometry geometry) {
		ISchlag schlag = mock(ISchlag.class);
		when(schlag.getSchlagNummer()).thenReturn(nummer);
		when(schlag.getID()).thenReturn(id);
		when(schlag.getGeometry()).thenReturn(geometry);
		return schlag;
	}
}
