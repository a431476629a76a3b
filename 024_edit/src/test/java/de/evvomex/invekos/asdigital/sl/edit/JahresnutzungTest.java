/*
 * Adds one feature to an in-memory Schlag layer through the add command of JahresnutzungFactorySL,
 * run inside an UndoableComposite. It then checks that the attributes arrived and that rolling
 * back the composite removes the feature again. The store is wrapped as a uDig layer on a Map, so
 * the command is executed through map.sendCommandSync.
 */
package de.evvomex.invekos.asdigital.sl.edit;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.net.URL;
import java.util.HashMap;
import java.util.Map.Entry;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Test;
import org.locationtech.udig.catalog.internal.DataStoreGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.Map;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Adding a Jahresnutzung (field outside the home state) the way CreateJahresnutzung does it: an
 * empty feature of the Schlag schema filled with the dialog's keys, added through the factory's
 * command in one undoable composite.
 */
public class JahresnutzungTest {

	@Test
	public void jahresnutzungIsAddedToSchlagStoreAndUndoneAsOneStep() throws Exception {
		SimpleFeatureType schlagType = DataUtilities.createType("schlag", "the_geom:Polygon:srid=25832,FLIK:String,"
				+ "NCODE:Long,NUTZUNG:String,B_BEANTR_G:Double,SUB_CODE:String,LAGE_BEZ:String,EROSION:String,"
				+ "EREGION:Long,LE_ANTEIL:Double,NICHT_ZA:Long");
		Map map = new Map("FNN", null);
		// The MemoryDataStore is wrapped as a catalog resource so the layer can hand out a
		// SimpleFeatureStore over it.
		Layer schlagLayer = map.getLayerFactory().createLayer(new DataStoreGeoResource(
				new DataStoreService(new URL("file:/schlag"), new MemoryDataStore(schlagType)), "schlag"));
		map.addLayer(schlagLayer);
		SimpleFeatureStore schlagStore = schlagLayer.getResource(SimpleFeatureStore.class, null);

		// the keys CreateJahresnutzungDialogSL.setAttribs writes
		HashMap<String, Object> dialogAttributes = new HashMap<>();
		dialogAttributes.put("FLIK", "DERPLI0542000099");
		dialogAttributes.put("B_BEANTR_G", 2.5);
		dialogAttributes.put("LAGE_BEZ", "Rheinland Nord");
		dialogAttributes.put("SUB_CODE", "");
		dialogAttributes.put("NCODE", "591");
		dialogAttributes.put("NUTZUNG", "Ackerland aus der Erzeugung genommen");
		dialogAttributes.put("EREGION", 7);
		dialogAttributes.put("NICHT_ZA", 1);
		dialogAttributes.put("LE_ANTEIL", 0.1);
		// Building from an empty value array leaves every attribute null; only the dialog keys set
		// below get values, the rest of the schema stays null.
		SimpleFeature newFeature = SimpleFeatureBuilder.build(schlagType, new Object[] {}, null);
		for (Entry<String, Object> entry : dialogAttributes.entrySet()) {
			newFeature.setAttribute(entry.getKey(), entry.getValue());
		}

		// Only the EditCommandFactory is supplied, so the test relies on the add command needing
		// none of the other constructor arguments.
		JahresnutzungFactorySL factory = new JahresnutzungFactorySL(null, null, null, null, null, null, editCommandFactory());
		UndoableComposite composite = new UndoableComposite();
		composite.add(factory.createAddAusserHeimatSchlagCommand(newFeature, schlagStore, null));
		// Runs the composite synchronously, so the store can be queried directly afterwards.
		map.sendCommandSync(composite);

		assertEquals(1, schlagStore.getFeatures().size());
		// The iterator is closed by try-with-resources; next() relies on the single feature
		// asserted just above.
		try (SimpleFeatureIterator it = schlagStore.getFeatures().features()) {
			SimpleFeature added = it.next();
			assertEquals("DERPLI0542000099", added.getAttribute("FLIK"));
			assertEquals("Rheinland Nord", added.getAttribute("LAGE_BEZ"));
			assertEquals(2.5, ((Number) added.getAttribute("B_BEANTR_G")).doubleValue(), 0);
		}

		// Rolling back the composite undoes its add command; the empty store afterwards shows that
		// the whole addition is one undo step.
		composite.rollback(null);
		assertEquals(0, schlagStore.getFeatures().size());
	}

	/** The product's EditCommandFactory; only its filter creator takes part in adding a feature. */
	private static EditCommandFactory editCommandFactory() {
		return new EditCommandFactory(null, null, null, null, null, new FeatureFilterCreator(), null, null, null, null,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
	}
}
