/*
 * Writes a minimal searchRules.xml and loads it through InitializerSearchRules, so
 * SearchRules.getInstance() carries its FLIK prefix. It then runs FeatureFinder over an in-memory
 * GeoTools store, with the search term built from that prefix. Only the feature whose FLIK equals
 * the term may come back.
 */
package de.evvomex.invekos.gisap.search;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.geotools.data.DataUtilities;
import org.geotools.data.memory.MemoryDataStore;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.opengis.feature.simple.SimpleFeatureType;

public class SearchTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The search rules come from searchRules.xml as the initializer loads them; a FLIK search
	 * finds exactly the Schlag carrying it.
	 */
	@Test
	public void flikSearchFindsSchlagWithRulesFromConfig() throws Exception {
		File rules = tmp.newFile("searchRules.xml");
		Files.write(rules.toPath(), "<SearchRules><flikPrefix>DESLLI</flikPrefix></SearchRules>"
				.getBytes(StandardCharsets.UTF_8));
		IvkGISConfigFiles config = mock(IvkGISConfigFiles.class);
		when(config.getSearchRulesPath()).thenReturn(rules.getPath());
		// The rules are only available through getInstance after initialize has read the file at
		// getSearchRulesPath.
		new InitializerSearchRules(new SearchRules(config)).initialize();
		assertEquals("DESLLI", SearchRules.getInstance().getFlikPrefix());

		// The geometry is left null in both features, since the search only reads FLIK.
		SimpleFeatureType type = DataUtilities.createType("schlag", "the_geom:Polygon,GIS_ID:Long,FLIK:String");
		MemoryDataStore store = new MemoryDataStore(type);
		// The two FLIKs differ only in the last digit, so matching the prefix alone would return
		// both.
		store.addFeature(SimpleFeatureBuilder.build(type, new Object[] { null, 1L, "DESLLI0542000001" }, "schlag.1"));
		store.addFeature(SimpleFeatureBuilder.build(type, new Object[] { null, 2L, "DESLLI0542000002" }, "schlag.2"));

		FeatureFinder finder = new FeatureFinder(new FeatureFilterCreator(), new DateTimeTool());
		// "DESLLI" + "0542000002" gives DESLLI0542000002, the FLIK of schlag.2.
		finder.setSearchItem(SearchRules.getInstance().getFlikPrefix() + "0542000002");
		SimpleFeatureCollection found = finder.search(store.getFeatureSource("schlag"), "FLIK");

		assertEquals(1, found.size());
		// The iterator holds resources, so it is closed by the try block.
		try (SimpleFeatureIterator it = found.features()) {
			assertEquals(2L, it.next().getAttribute("GIS_ID"));
		}
	}
}
