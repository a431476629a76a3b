/*
 * Drives the erosion calculation from end to end with mocked inputs. A Guice injector is built
 * from DomainLogicGuiceModule plus test bindings, a tracker is told which feature IDs changed, and
 * the controller from ErosionFactory recalculates those Schläge. Each Schlag's area per raster
 * class comes from the KulissenAnteil mock, and the test verifies which Erosionsklasse each Schlag
 * is given.
 */
package de.evvomex.invekos.gisap.sl.erosion;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;

import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.CodeA;
import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.CodelisteA;
import de.evvomex.invekos.gisap.domainobjects.fnn.Erosionsklasse;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;
import de.evvomex.invekos.gisap.sl.erosion.init.DomainLogicGuiceModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureSource;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;

/**
 * Erosion classes of arable Schläge, computed by the calculation controller of ErosionFactory
 * from the areas of the erosion raster each Schlag covers (the raster intersection is the map's
 * part and given here).
 */
public class ErosionsklasseTest {

	/**
	 * The injector hands out this code list. The test fills it with classes 0 to 2 so that
	 * getByCode returns the same objects in the verifications.
	 */
	private final Codeliste<Erosionsklasse> klassen = new Codeliste<>();
	private final KulissenAnteil kulissenAnteil = mock(KulissenAnteil.class);
	@SuppressWarnings("unchecked")
	private final FNN<ISchlag> fnn = mock(FNN.class);

	/**
	 * flaechenJeKlasse[i] is the area for class index i. The resulting map from index to area is
	 * what calcErosionsAnteile returns for this Schlag's geometry.
	 */
	private ISchlag schlag(String featureId, boolean ackerland, double... flaechenJeKlasse) throws Exception {
		ISchlag schlag = mock(ISchlag.class);
		CodeA code = mock(CodeA.class);
		when(code.isAckerland()).thenReturn(ackerland);
		when(schlag.getCodeA()).thenReturn(code);
		when(schlag.isAusHeimatErzeugerregion()).thenReturn(true);
		Geometry geom = mock(Geometry.class);
		when(schlag.getGeometry()).thenReturn(geom);
		Map<Integer, Double> anteile = new HashMap<>();
		for (int i = 0; i < flaechenJeKlasse.length; i++)
			anteile.put(i, flaechenJeKlasse[i]);
		// Each Schlag gets its own Geometry mock, so matching with eq(geom) keeps one stub per
		// Schlag. A later call does not overwrite the areas of an earlier Schlag.
		when(kulissenAnteil.calcErosionsAnteile(eq(geom), any())).thenReturn(anteile);
		// The FNN mock resolves the feature ID given to the tracker back to this Schlag.
		when(fnn.getParzelleForFeatureID(featureId)).thenReturn(schlag);
		return schlag;
	}

	@Test
	public void changedArableSchlaegeGetTheirErosionClass() throws Exception {
		for (String code : new String[] { "0", "1", "2" }) {
			Erosionsklasse k = new Erosionsklasse();
			k.setCode(code);
			klassen.add(k);
		}
		final FeatureStoreProviderSL featureStoreProvider = mock(FeatureStoreProviderSL.class);
		when(featureStoreProvider.getErosionFeatureSource()).thenReturn(mock(SimpleFeatureSource.class));
		Injector injector = Guice.createInjector(new DomainLogicGuiceModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(FeatureStoreProviderSL.class).toInstance(featureStoreProvider);
				bind(KulissenAnteil.class).toInstance(kulissenAnteil);
				bind(CodelisteA.class).toInstance(mock(CodelisteA.class));
				bind(new TypeLiteral<Codeliste<Erosionsklasse>>() {}).toInstance(klassen);
				bind(new TypeLiteral<FNN<ISchlag>>() {}).toInstance(fnn);
			}
		});
		// The areas are listed per class 0, 1 and 2. s.1 has 1200 in class 2, s.2 has 600 and s.3
		// has 100, and the verifications expect classes 2, 1 and 0 for them in that order.
		ISchlag k2 = schlag("s.1", true, 5000, 1500, 1200);
		ISchlag k1 = schlag("s.2", true, 5000, 1500, 600);
		ISchlag k0 = schlag("s.3", true, 5000, 900, 100);
		// This Schlag is not arable, so it is expected to get null even though its whole area lies
		// in class 2.
		ISchlag gruenland = schlag("s.4", false, 0, 0, 5000);
		SchlagErosionCalculationTracker tracker = injector.getInstance(SchlagErosionCalculationTracker.class);
		tracker.featureChanged(Arrays.asList("s.1", "s.2", "s.3", "s.4"));

		// The controller comes from the static ErosionFactory instance, not from the injector
		// built above.
		ErosionFactory.getInstance().createErosionCalculationController().calculateErosionForChangedSchlaege();

		verify(k2).setErosionsklasse(klassen.getByCode("2"));
		verify(k1).setErosionsklasse(klassen.getByCode("1"));
		verify(k0).setErosionsklasse(klassen.getByCode("0"));
		verify(gruenland).setErosionsklasse(null);
		verify(gruenland, never()).setErosionsklasse(klassen.getByCode("2"));
	}
}
