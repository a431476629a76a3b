/*
 * setUp writes a fresh shapefile into the temp folder pi0042 before each test. It holds one Schlag
 * in EPSG:25832 with number 7 and a FLIK. The first test checks the checksum of the .shp, .shx and
 * .dbf parts, reads the geometries through ShapefileReader and reads the attributes through a
 * DataStore. The second test converts the same file to GML in an export folder and searches the
 * text for the FLIK and a coordinate.
 */
package de.evvomex.invekos.gisap.shapefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.DataUtilities;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Field export: a Schlag shapefile written by ConverterFileWriter (with its checksum files) is read back the way the
 * Schlag import reads it (geometries through ShapefileReader) and converted to GML by FileConverterExecutor and
 * FeatureSource2GmlConverter, as the GML export of the FileProvider does.
 */
public class SchlagShapefileExportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final GeometryFactory gf = new GeometryFactory();
	/**
	 * A closed ring whose last point equals its first. It forms a right triangle with legs of 200
	 * and 150, so its area is 200·150/2 = 15000.
	 */
	private final Polygon flaeche = gf.createPolygon(new Coordinate[] { new Coordinate(360000, 5480000),
			new Coordinate(360200, 5480000), new Coordinate(360200, 5480150), new Coordinate(360000, 5480000) });
	/**
	 * Shared by setUp and the GML converter. Because it is built with a CheckSumTool, the files it
	 * writes get checksums.
	 */
	private final ConverterFileWriter writer = new ConverterFileWriter(new CheckSumTool());
	private SimpleFeatureType type;
	private File shp;

	@Before
	public void setUp() throws Exception {
		// The type name matches the file name. srid=25832 attaches the CRS to the geometry
		// attribute.
		type = DataUtilities.createType("schlag_pi0042", "the_geom:Polygon:srid=25832,SCHLAGNR:Integer,FLIK:String");
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
		builder.add(flaeche);
		builder.add(7);
		builder.add("DESLLI0542000007");
		// The builder values follow the attribute order of the type: geometry, SCHLAGNR, FLIK.
		shp = new File(tmp.newFolder("pi0042"), "schlag_pi0042.shp");

		// Writes the .shp together with its sibling parts and their checksums.
		writer.writeToShpFile(DataUtilities.collection(builder.buildFeature(null)), type, shp.getPath());
	}

	@Test
	public void schlagShapefileIsWrittenWithChecksumsAndReadBack() throws Exception {
		CheckSumTool checkSumTool = new CheckSumTool();
		// Each part must carry a checksum that matches its content.
		for (String part : new String[] { "shp", "shx", "dbf" }) {
			File file = new File(shp.getParent(), "schlag_pi0042." + part);
			assertTrue(file + " ohne Prüfsumme", checkSumTool.checkMessageDigest(file));
		}

		List<Geometry> geometries = new ArrayList<>();
		// The arguments are strict reading, no memory mapping, and the test's GeometryFactory.
		try (ShapefileReader reader = new ShapefileReader(new ShpFiles(shp), true, false, gf)) {
			while (reader.hasNext()) {
				geometries.add((Geometry) reader.nextRecord().shape());
			}
		}
		assertEquals(1, geometries.size());
		// The area read back must be 15000, within a tolerance of 0.001.
		assertEquals(flaeche.getArea(), geometries.get(0).getArea(), 0.001);

		// DataStoreFinder selects the shapefile store from the url parameter. The store is
		// disposed in finally so the files are let go.
		DataStore store = DataStoreFinder.getDataStore(Collections.singletonMap("url", shp.toURI().toURL()));
		try (SimpleFeatureIterator it = store.getFeatureSource(store.getTypeNames()[0]).getFeatures().features()) {
			SimpleFeature feature = it.next();
			assertEquals("DESLLI0542000007", feature.getAttribute("FLIK"));
			// The value is compared through Number, so the exact numeric type read from the dbf
			// does not matter.
			assertEquals(7, ((Number) feature.getAttribute("SCHLAGNR")).intValue());
			assertFalse(it.hasNext());
		} finally {
			store.dispose();
		}
	}

	@Test
	public void schlagShapefileIsExportedAsGml() throws Exception {
		DataStore store = DataStoreFinder.getDataStore(Collections.singletonMap("url", shp.toURI().toURL()));
		SimpleFeatureSource source = store.getFeatureSource(store.getTypeNames()[0]);
		CoordinateReferenceSystem crs = new CoordinateReferenceSystem();
		crs.setShortString("EPSG:25832");
		String exportDir = tmp.newFolder("export").getPath() + File.separator;
		// The arguments are the source directory, the target directory with its trailing
		// separator, and the source and target extensions.
		FileConverterExecutor executor = new FileConverterExecutor(shp.getParent(), exportDir, "shp", "gml");

		// The type and the feature source are supplied as lambdas, both fixed to this file.
		// GeometryUtil is only a mock.
		FeatureSource2GmlConverter converter = new FeatureSource2GmlConverter(writer, () -> type, mock(GeometryUtil.class), crs, new FeatureUtil(), () -> source);
		// With the prefix schlag_pi, the single file schlag_pi0042.shp becomes schlag_pi0042.gml,
		// the only target expected below.
		executor.execute(converter, "schlag_pi");
		// The store is disposed only after execute has read the features through the source.
		store.dispose();

		assertEquals(Collections.singletonList(new File(exportDir, "schlag_pi0042.gml")), executor.getTargetFiles());
		assertEquals(0, converter.getNumberOfErrorsOrWarningsDuringConvert());
		String gml = new String(Files.readAllBytes(executor.getTargetFiles().get(0).toPath()), StandardCharsets.UTF_8);
		assertTrue(gml, gml.contains("DESLLI0542000007"));
		// 360200 is an x coordinate of the polygon, so finding it shows the geometry reached the
		// GML.
		assertTrue(gml, gml.contains("360200"));
	}
}
