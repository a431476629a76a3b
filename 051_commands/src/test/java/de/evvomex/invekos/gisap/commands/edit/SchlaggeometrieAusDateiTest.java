/*
 * Checks that ReplaceSelectedSchlagGeometryFromFileCommand reads the geometry from the shapefile
 * path it is given and passes it to the setter that also recalculates the size attributes of the
 * selected Schlag. The shapefile is replaced by an in-memory store holding one 100×70 rectangle.
 * ShapefileUtil and the selection factory are mocks that return that store and a selection
 * containing one mocked Schlag.
 */
package de.evvomex.invekos.gisap.commands.edit;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Test;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.io.WKTReader;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * "Schlaggeometrie aus Datei ersetzen": the selected Schlag gets the file's geometry and its stored
 * size is recalculated from it.
 */
public class SchlaggeometrieAusDateiTest {

	@Test
	@SuppressWarnings("unchecked")
	public void replacedGeometryRecalculatesSize() throws Exception {
		SimpleFeatureType type = DataUtilities.createType("ersatz", "the_geom:Polygon:srid=25832");
		MemoryDataStore data = new MemoryDataStore(type);
		Geometry neu = new WKTReader().read("POLYGON((0 0, 100 0, 100 70, 0 70, 0 0))");
		data.addFeature(SimpleFeatureBuilder.build(type, new Object[] { neu }, "ersatz.1"));
		ShapefileUtil shapefileUtil = mock(ShapefileUtil.class);
		// The path must match the one passed to the command; the memory store's feature source is
		// cast to SimpleFeatureStore, as the mock's return type requires.
		when(shapefileUtil.resolveFeatureStoreForShapefile("ersatz.shp")).thenReturn((SimpleFeatureStore) data.getFeatureSource("ersatz"));
		ISchlag schlag = mock(ISchlag.class);
		DomainObjectsInLayerSelection<ISchlag> selection = mock(DomainObjectsInLayerSelection.class);
		// Exactly one Schlag is selected, so exactly one setter call is expected.
		when(selection.getSelectedDomainObjects()).thenReturn(List.of(schlag));
		DomainObjectsInLayerSelectionFactory selectionFactory = mock(DomainObjectsInLayerSelectionFactory.class);
		when(selectionFactory.createActiveSchlagEbeneSelection()).thenReturn(selection);

		new ReplaceSelectedSchlagGeometryFromFileCommand(shapefileUtil, selectionFactory, mock(MessageBoxCreator.class), "ersatz.shp").run(null);

		// Mockito compares with equals, so the geometry read back from the store must equal the
		// 100×70 rectangle (area 7000) written into it.
		verify(schlag).setGeometryAndRecalculateGroessenAttributes(neu);
	}
}
