/* Stand-in for GeoTools (not the real library): the granules of an image mosaic; builds the index shapefile (footprint polygon and "location" per image) from the images' world files. */
package org.geotools.gce.imagemosaic;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ImageMosaicReader {

	private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("tif", "tiff", "png", "jpg", "jpeg", "gif");

	private ImageMosaicReader() {
	}

	static ImageMosaicReader open(File directory) throws IOException {
		File index = new File(directory, directory.getName() + ".shp");
		if (index.exists()) {
			return new ImageMosaicReader();
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return null;
		}
		Arrays.sort(files);
		GeometryFactory geometryFactory = new GeometryFactory();
		List<Object[]> granules = new ArrayList<>();
		CoordinateReferenceSystem crs = null;
		for (File file : files) {
			String name = file.getName();
			int dot = name.lastIndexOf('.');
			if (dot < 0 || !IMAGE_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
				continue;
			}
			// Images without a world file are skipped, including GeoTIFFs that carry their
			// georeferencing inside the file, which GeoTools' mosaic would index.
			double[] world = worldFile(file, name.substring(0, dot), name.substring(dot + 1));
			int[] size = size(file);
			if (world == null || size == null) {
				continue;
			}
			Coordinate[] ring = new Coordinate[5];
			int[][] corners = { { 0, 0 }, { size[0], 0 }, { size[0], size[1] }, { 0, size[1] }, { 0, 0 } };
			for (int i = 0; i < 5; i++) {
				double col = corners[i][0] - 0.5;
				double row = corners[i][1] - 0.5;
				ring[i] = new Coordinate(world[0] * col + world[2] * row + world[4], world[1] * col + world[3] * row + world[5]);
			}
			Polygon footprint = geometryFactory.createPolygon(ring);
			granules.add(new Object[] { footprint, name });
			File prj = new File(directory, name.substring(0, dot) + ".prj");
			if (crs == null && prj.exists()) {
				try {
					crs = CRS.parseWKT(new String(Files.readAllBytes(prj.toPath()), StandardCharsets.ISO_8859_1));
				} catch (Exception e) {
					crs = null;
				}
			}
		}
		if (granules.isEmpty()) {
			return null;
		}
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(directory.getName());
		builder.setCRS(crs);
		builder.add("the_geom", Polygon.class);
		builder.length(254);
		builder.add("location", String.class);
		SimpleFeatureType type = builder.buildFeatureType();
		DefaultFeatureCollection collection = new DefaultFeatureCollection(null, type);
		int n = 0;
		for (Object[] granule : granules) {
			collection.add(SimpleFeatureBuilder.build(type, granule, directory.getName() + "." + (++n)));
		}
		// Only the index shapefile is written here; GeoTools' mosaic also writes a properties file
		// named after the folder next to the index.
		ShapefileDataStore store = new ShapefileDataStore(index.toURI().toURL());
		store.createSchema(type);
		SimpleFeatureStore featureStore = (SimpleFeatureStore) store.getFeatureSource();
		try (Transaction transaction = new DefaultTransaction("mosaic index")) {
			featureStore.setTransaction(transaction);
			featureStore.addFeatures(collection);
			transaction.commit();
		}
		return new ImageMosaicReader();
	}

	/** The six world file values A, D, B, E, C, F; null without a world file. */
	private static double[] worldFile(File image, String base, String extension) throws IOException {
		String e = extension.toLowerCase(Locale.ROOT);
		String[] candidates = { e.charAt(0) + "" + e.charAt(e.length() - 1) + "w", e + "w", "wld", "tfw" };
		for (String candidate : candidates) {
			for (String ext : new String[] { candidate, candidate.toUpperCase(Locale.ROOT) }) {
				File world = new File(image.getParentFile(), base + "." + ext);
				if (world.exists()) {
					List<String> lines = new ArrayList<>();
					for (String line : Files.readAllLines(world.toPath(), StandardCharsets.ISO_8859_1)) {
						if (!line.trim().isEmpty()) {
							lines.add(line.trim());
						}
					}
					if (lines.size() < 6) {
						return null;
					}
					double[] values = new double[6];
					for (int i = 0; i < 6; i++) {
						values[i] = Double.parseDouble(lines.get(i));
					}
					return values;
				}
			}
		}
		return null;
	}

	private static int[] size(File image) throws IOException {
		try (ImageInputStream in = ImageIO.createImageInputStream(image)) {
			if (in == null) {
				return null;
			}
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext()) {
				return null;
			}
			ImageReader reader = readers.next();
			try {
				reader.setInput(in);
				return new int[] { reader.getWidth(0), reader.getHeight(0) };
			} finally {
				reader.dispose();
			}
		}
	}

	/**
	 * The body is empty here; GeoTools' reader releases its granule catalog and other resources
	 * when disposed.
	 */
	public void dispose() {
	}
}
