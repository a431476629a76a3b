/*
 * Tests CalculateKulissenanteileUtil against mocks. Each Kulisse layer gets a mocked feature
 * source whose share sits in a static map, and the mocked KulissenAnteil answers calcAnteil by
 * looking that source up. The mocked LayerManager applies whatever predicate the util passes to a
 * fixed layer list, so the util's own filter decides which layers count. The worker is called
 * through reflection twice on the same util: first with one selected Schlag, then with none.
 */
package de.evvomex.invekos.gisap.kulissenanteile.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.domainlogic.common.KulissenAnteil;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.geotools.data.simple.SimpleFeatureSource;
import org.junit.Test;
import org.locationtech.udig.project.internal.Layer;

public class KulissenanteileTest {

	/**
	 * Holds the share for each feature source. layer() fills it and the calcAnteil stub reads it.
	 * Every key is a fresh mock compared by identity, so entries never collide.
	 */
	private static final Map<SimpleFeatureSource, Double> ANTEILE = new java.util.HashMap<>();

	/**
	 * Builds a mocked layer whose uDig layer reports the given visibility. Its feature source is
	 * recorded in ANTEILE with the given share.
	 */
	private static InvekosLayer layer(String name, boolean visible, double anteil, KulissenAnteil kulissenAnteil) throws Exception {
		InvekosLayer layer = mock(InvekosLayer.class);
		Layer udig = mock(Layer.class);
		when(udig.isVisible()).thenReturn(visible);
		when(layer.getUdigLayer()).thenReturn(udig);
		when(layer.getName()).thenReturn(name);
		SimpleFeatureSource source = mock(SimpleFeatureSource.class);
		when(layer.getFeatureSource()).thenReturn(source);
		ANTEILE.put(source, anteil);
		return layer;
	}

	/**
	 * For the one selected Schlag the shares of the visible Kulisse layers are listed in m²,
	 * largest first; hidden layers, the Schlag layer and shares that round to zero are left out.
	 * The progress dialog needs a display, so the worker it runs is called directly.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void sharesOfVisibleKulissenSortedDescending() throws Exception {
		KulissenAnteil kulissenAnteil = mock(KulissenAnteil.class);
		// Argument 1 is the feature source, so each layer's calcAnteil returns the share that was
		// passed to layer() for it.
		when(kulissenAnteil.calcAnteil(any(), any(SimpleFeatureSource.class))).thenAnswer(inv -> ANTEILE.get(inv.getArgument(1)));
		// The Schlag layer is visible and has the largest share, so only the isSchlagLayer check
		// can keep it out of the result.
		InvekosLayer schlagLayer = layer("Schläge", true, 30000, kulissenAnteil);
		// Expected outcome: Erosion drops out as hidden, and Winzig's 0.001 m² rounds to 0.00 at
		// two decimals and drops out. That leaves Wasserschutz (8000) ahead of Natura 2000
		// (1200.4).
		List<InvekosLayer> all = new ArrayList<>(Arrays.asList(
				layer("Natura 2000", true, 1200.4, kulissenAnteil),
				layer("Wasserschutz", true, 8000, kulissenAnteil),
				layer("Erosion", false, 500, kulissenAnteil),
				layer("Winzig", true, 0.001, kulissenAnteil),
				schlagLayer));
		LayerManager layerManager = mock(LayerManager.class);
		// The comparison is by identity, so only the very schlagLayer mock counts as the Schlag
		// layer.
		when(layerManager.isSchlagLayer(any())).thenAnswer(inv -> inv.getArgument(0) == schlagLayer);
		// Applies the util's own predicate to the full list and returns a mutable ArrayList.
		when(layerManager.getLayersForFilter(any())).thenAnswer(inv -> all.stream()
				.filter((Predicate<InvekosLayer>) inv.getArgument(0)).collect(Collectors.toCollection(ArrayList::new)));
		ISchlag schlag = mock(ISchlag.class);
		when(schlag.getSchlagNummer()).thenReturn(7500);
		DomainObjectsInLayerSelection<ISchlag> selection = mock(DomainObjectsInLayerSelection.class);
		when(selection.getSelectedDomainObjects()).thenReturn(Arrays.asList(schlag));
		DomainObjectsInLayerSelectionFactory selectionFactory = mock(DomainObjectsInLayerSelectionFactory.class);
		when(selectionFactory.createActiveSchlagEbeneSelection()).thenReturn(selection);
		AppConfiguration appConf = mock(AppConfiguration.class);
		// With factor 1 and two decimals, areas stay in m² and 1200.4 comes back unchanged.
		when(appConf.getGroesseUmrechnungsFaktorDomain2Display()).thenReturn(1);
		when(appConf.getNachkommastellenDisplay()).thenReturn(2);
		MessageBoxCreator mbox = mock(MessageBoxCreator.class);
		CalculateKulissenanteileUtil util = new CalculateKulissenanteileUtil(selectionFactory, kulissenAnteil,
				layerManager, mbox, new AreaRounder(appConf));

		Method worker = CalculateKulissenanteileUtil.class.getDeclaredMethod("startKulissenanteileCalculation");
		worker.setAccessible(true);
		// The worker returns a map from layer name to share in m².
		Map<String, Double> result = (Map<String, Double>) worker.invoke(util);

		// The key order proves the descending sort (8000 before 1200.4). Erosion, Winzig and
		// Schläge are absent.
		assertEquals(Arrays.asList("Wasserschutz", "Natura 2000"), new ArrayList<>(result.keySet()));
		assertEquals(1200.4, result.get("Natura 2000"), 1e-9);
		// After the run, the selected Schlag's number 7500 is kept on the util as a String.
		assertEquals("7500", util.getSelectedSchlagNummer());
		verify(mbox, never()).showInfoDialog(anyString());

		// A second run with an empty selection must give an empty map and an info dialog that
		// starts with the no-selection text.
		when(selection.getSelectedDomainObjects()).thenReturn(new ArrayList<>());
		assertEquals(0, ((Map<String, Double>) worker.invoke(util)).size());
		verify(mbox).showInfoDialog(org.mockito.ArgumentMatchers.startsWith("Sie haben keine Schläge ausgewählt!"));
	}
}
