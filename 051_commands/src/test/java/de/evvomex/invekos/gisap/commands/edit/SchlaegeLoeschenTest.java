/*
 * Tests DeleteSelectedFeaturesCommand on an in-memory Schlag layer whose filter serves as the
 * selection. setUp creates three triangles with domain IDs 7, -1 and -2 and selects the first two.
 * The command asks for confirmation through the mocked dialogs, lets a veto keep some features and
 * can be undone on the map. Results are compared as sets of domain IDs.
 */
package de.evvomex.invekos.gisap.commands.edit;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import java.net.URL;
import java.util.Set;
import java.util.TreeSet;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Before;
import org.junit.Test;
import org.locationtech.jts.io.WKTReader;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Deleting the selected Schläge (map context menu): confirmation, the veto against Schläge already
 * known to the authority (positive domain ID), undo.
 */
public class SchlaegeLoeschenTest {

	/**
	 * Unstubbed answers are false, so without stubbing the deletion is not confirmed.
	 */
	private final MessageBoxCreator mbox = mock(MessageBoxCreator.class);
	private Map map;
	private Layer schlagLayer;

	@Before
	public void setUp() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,ID:Long");
		MemoryDataStore data = new MemoryDataStore(type);
		WKTReader wkt = new WKTReader();
		// Small triangles; only the ID attribute matters to the assertions.
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((0 0, 1 0, 1 1, 0 0))"), 7L }, "schlag.1"));
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((2 0, 3 0, 3 1, 2 0))"), -1L }, "schlag.2"));
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { wkt.read("POLYGON((4 0, 5 0, 5 1, 4 0))"), -2L }, "schlag.3"));
		map = new Map("FNN", null);
		schlagLayer = map.getLayerFactory().createLayer(new DataStoreGeoResource(new DataStoreService(new URL("file:/schlag"), data), "schlag"));
		map.addLayer(schlagLayer);
		// the selection: Schlag 1 (known to the authority) and Schlag 2 (new)
		schlagLayer.setFilter(new FeatureFilterCreator().createIdFilter(Set.of("schlag.1", "schlag.2")));
	}

	/**
	 * Mock domain object that reports only the given feature id and domain ID.
	 */
	private static FeatureBasedDomainObject domainObject(String featureId, Long id) {
		FeatureBasedDomainObject schlag = mock(FeatureBasedDomainObject.class);
		when(schlag.getFeatureId()).thenReturn(featureId);
		when(schlag.getID()).thenReturn(id);
		return schlag;
	}

	/** The domain IDs of the Schläge in the store (feature ids may change when a delete is undone). */
	private Set<Object> schlaege() throws Exception {
		// Sorted set of the Long IDs; Set equality lets it be compared with Set.of.
		Set<Object> ids = new TreeSet<>();
		try (SimpleFeatureIterator it = schlagLayer.getResource(SimpleFeatureStore.class, null).getFeatures().features()) {
			while (it.hasNext()) {
				ids.add(it.next().getAttribute("ID"));
			}
		}
		return ids;
	}

	@Test
	public void vetoedSchlagStaysOthersAreDeletedAndComeBackOnUndo() throws Exception {
		when(mbox.isUserAnswerYes()).thenReturn(true);
		// The veto maps each feature to a domain object carrying its ID attribute; 7 is positive,
		// so schlag.1 is kept and the message is shown.
		PositiveDomainIDFeatureDeleteVeto veto = new PositiveDomainIDFeatureDeleteVeto(
				f -> domainObject(f.getID(), (Long) f.getAttribute("ID")), "Schlag darf nicht gelöscht werden", mbox);
		DeleteSelectedFeaturesCommand command = new DeleteSelectedFeaturesCommand(schlagLayer, new DeleteFeatureCommandFactory(), mbox,
				"Schlag", id -> (IFeatureBasedDomainObject) domainObject(id, null), new FeatureFilterCreator(), veto);

		map.sendCommandSync(command);

		// 7 is kept by the veto, -1 is deleted, and -2 was never selected.
		assertEquals(Set.of(7L, -2L), schlaege());
		verify(mbox).showInfoDialog("Schlag darf nicht gelöscht werden");

		// Undo brings -1 back, so all three IDs are present again.
		map.undo();
		assertEquals(Set.of(7L, -1L, -2L), schlaege());
	}

	@Test
	public void nothingIsDeletedWithoutConfirmation() throws Exception {
		DeleteSelectedFeaturesCommand command = new DeleteSelectedFeaturesCommand(schlagLayer, new DeleteFeatureCommandFactory(), mbox,
				"Schlag", id -> (IFeatureBasedDomainObject) domainObject(id, null), new FeatureFilterCreator(), f -> false);

		map.sendCommandSync(command);

		// The warning is shown, and isUserAnswerYes stays false, so all three Schläge remain.
		verify(mbox).showYesNoWarningDialog(anyString(), anyString());
		assertEquals(Set.of(7L, -1L, -2L), schlaege());
	}
}
