/* Stand-in for GeoTools (not the real library): a shapefile (.shp/.shx/.dbf/.prj, ids in .fix) as a data store of one type: the file is read into memory, re-read when it changes on disk, and rewritten on every commit. */
package org.geotools.data.shapefile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.geotools.data.shapefile.dbf.DbaseFile;
import org.geotools.data.shapefile.files.ShpFileType;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapeType;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.data.shapefile.shp.ShapefileWriter;
import org.geotools.data.store.ContentDataStore;
import org.geotools.data.store.ContentEntry;
import org.geotools.data.store.ContentFeatureSource;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.filter.IsLessThenOrEqualToImpl;
import org.geotools.filter.LengthFunction;
import org.geotools.filter.LiteralExpressionImpl;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.filter.Filter;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class ShapefileDataStore extends ContentDataStore {

	static final String GEOMETRY_NAME = "the_geom";
	/**
	 * The .fix layout written and read here is this stub's own: this marker, then a count, then
	 * one UTF id per record. GeoTools' .fix is a binary index of numeric ids and record positions,
	 * so the two files cannot be swapped.
	 */
	private static final int FIX_MAGIC = 0x46495831;

	private final URL url;
	private final ShpFiles files;
	private Charset charset = StandardCharsets.ISO_8859_1;
	private long shpStamp = -1;
	private long dbfStamp = -1;

	public ShapefileDataStore(URL url) {
		this.url = url;
		try {
			this.files = new ShpFiles(url);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Not a file URL: " + url, e);
		}
	}

	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	public String getTypeName() {
		return files.getTypeName();
	}

	private synchronized ContentEntry entry() throws IOException {
		ContentEntry entry = entries.get(getTypeName());
		if (entry == null) {
			if (!files.exists(ShpFileType.SHP)) {
				throw new IOException("Shapefile does not exist: " + files);
			}
			entry = new ContentEntry(this, readSchema());
			entries.put(getTypeName(), entry);
			load(entry);
		}
		return entry;
	}

	@Override
	protected ContentEntry entry(String typeName) throws IOException {
		ContentEntry entry = entry();
		if (!getTypeName().equals(typeName)) {
			throw new IOException("Schema '" + typeName + "' does not exist in " + files);
		}
		return entry;
	}

	@Override
	public String[] getTypeNames() throws IOException {
		return new String[] { entry().getTypeName() };
	}

	public SimpleFeatureType getSchema() throws IOException {
		return entry().getSchema();
	}

	public ContentFeatureSource getFeatureSource() throws IOException {
		return getFeatureSource(getTypeName());
	}

	/** Writes an empty shapefile of the given type and makes it the store's type. */
	@Override
	public synchronized void createSchema(SimpleFeatureType featureType) throws IOException {
		SimpleFeatureType schema = shapefileSchema(featureType);
		ContentEntry entry = new ContentEntry(this, schema);
		entries.put(getTypeName(), entry);
		write(entry);
		entry.setSchema(readSchema());
	}

	/** The type as a shapefile can hold it: geometry first as the_geom, dBase names of at most 10 characters. */
	private SimpleFeatureType shapefileSchema(SimpleFeatureType type) {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(getTypeName());
		builder.setCRS(type.getCoordinateReferenceSystem());
		Class<?> geometryBinding = type.getGeometryDescriptor() == null ? Polygon.class
				: type.getGeometryDescriptor().getType().getBinding();
		builder.add(GEOMETRY_NAME, geometryBinding, type.getCoordinateReferenceSystem());
		Set<String> used = new HashSet<>();
		for (AttributeDescriptor descriptor : type.getAttributeDescriptors()) {
			if (descriptor == type.getGeometryDescriptor()) {
				continue;
			}
			String name = descriptor.getLocalName();
			if (name.length() > 10) {
				name = name.substring(0, 10);
			}
			for (int i = 1; !used.add(name.toUpperCase(Locale.ROOT)); i++) {
				String suffix = String.valueOf(i);
				name = name.substring(0, Math.min(name.length(), 10 - suffix.length())) + suffix;
			}
			Integer length = declaredLength(descriptor);
			if (length != null) {
				builder.length(length);
			}
			builder.add(name, descriptor.getType().getBinding());
		}
		return builder.buildFeatureType();
	}

	private static Integer declaredLength(AttributeDescriptor descriptor) {
		for (Filter restriction : descriptor.getType().getRestrictions()) {
			if (restriction instanceof IsLessThenOrEqualToImpl
					&& ((IsLessThenOrEqualToImpl) restriction).getExpression1() instanceof LengthFunction
					&& ((IsLessThenOrEqualToImpl) restriction).getExpression2() instanceof LiteralExpressionImpl) {
				Object value = ((LiteralExpressionImpl) ((IsLessThenOrEqualToImpl) restriction).getExpression2()).getValue();
				if (value instanceof Number) {
					return ((Number) value).intValue();
				}
			}
		}
		return null;
	}

	private SimpleFeatureType readSchema() throws IOException {
		ShapeType shapeType;
		try (ShapefileReader reader = new ShapefileReader(files, false, false, new GeometryFactory())) {
			shapeType = reader.getHeader().getShapeType();
		}
		CoordinateReferenceSystem crs = null;
		if (files.exists(ShpFileType.PRJ)) {
			try {
				crs = CRS.parseWKT(new String(Files.readAllBytes(files.getFile(ShpFileType.PRJ).toPath()),
						StandardCharsets.ISO_8859_1));
			} catch (Exception e) {
				crs = null;
			}
		}
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.setName(getTypeName());
		builder.setCRS(crs);
		Class<?> geometryBinding = shapeType.isPointType() ? Point.class
				: shapeType.isMultiPointType() ? MultiPoint.class
						: shapeType.isLineType() ? MultiLineString.class : MultiPolygon.class;
		builder.add(GEOMETRY_NAME, geometryBinding, crs);
		if (files.exists(ShpFileType.DBF)) {
			for (DbaseFile.Field field : DbaseFile.read(files.getFile(ShpFileType.DBF), charset).fields) {
				if (field.type == 'C') {
					builder.length(field.length);
				}
				builder.add(field.name, field.binding());
			}
		}
		return builder.buildFeatureType();
	}

	private void load(ContentEntry entry) throws IOException {
		SimpleFeatureType schema = entry.getSchema();
		List<Geometry> geometries = new ArrayList<>();
		try (ShapefileReader reader = new ShapefileReader(files, false, false, new GeometryFactory())) {
			while (reader.hasNext()) {
				geometries.add((Geometry) reader.nextRecord().shape());
			}
		}
		List<Object[]> records = files.exists(ShpFileType.DBF)
				? DbaseFile.read(files.getFile(ShpFileType.DBF), charset).records
				: new ArrayList<>();
		List<String> fids = readFidIndex(geometries.size());
		LinkedHashMap<String, SimpleFeature> features = new LinkedHashMap<>();
		for (int i = 0; i < geometries.size(); i++) {
			Object[] values = new Object[schema.getAttributeCount()];
			values[0] = geometries.get(i);
			Object[] record = i < records.size() ? records.get(i) : new Object[0];
			System.arraycopy(record, 0, values, 1, Math.min(record.length, values.length - 1));
			String fid = fids != null ? fids.get(i) : getTypeName() + "." + (i + 1);
			features.put(fid, SimpleFeatureBuilder.build(schema, values, fid));
		}
		entry.setFeatures(features);
		stamp();
	}

	private void stamp() {
		shpStamp = stamp(files.getFile(ShpFileType.SHP));
		dbfStamp = stamp(files.getFile(ShpFileType.DBF));
	}

	private static long stamp(File file) {
		return file.exists() ? file.lastModified() * 31 + file.length() : -1;
	}

	@Override
	protected synchronized void refresh(ContentEntry entry) throws IOException {
		if (files.exists(ShpFileType.SHP) && (stamp(files.getFile(ShpFileType.SHP)) != shpStamp
				|| stamp(files.getFile(ShpFileType.DBF)) != dbfStamp)) {
			load(entry);
		}
	}

	/**
	 * This writes straight over the .shp, .shx, .dbf and .prj files, whereas GeoTools writes a
	 * commit to temporary files and then replaces the originals.
	 */
	@Override
	protected synchronized void write(ContentEntry entry) throws IOException {
		SimpleFeatureType schema = entry.getSchema();
		List<SimpleFeature> features = new ArrayList<>(entry.getCommittedFeatures().values());
		List<Geometry> geometries = new ArrayList<>();
		List<DbaseFile.Field> fields = new ArrayList<>();
		List<Integer> columns = new ArrayList<>();
		for (int i = 0; i < schema.getAttributeCount(); i++) {
			AttributeDescriptor descriptor = schema.getDescriptor(i);
			if (descriptor != schema.getGeometryDescriptor()) {
				fields.add(field(descriptor));
				columns.add(i);
			}
		}
		DbaseFile dbf = new DbaseFile(fields);
		for (SimpleFeature feature : features) {
			geometries.add((Geometry) feature.getDefaultGeometry());
			Object[] record = new Object[columns.size()];
			for (int c = 0; c < record.length; c++) {
				record[c] = feature.getAttribute(columns.get(c));
			}
			dbf.records.add(record);
		}
		ShapefileWriter.write(files.getFile(ShpFileType.SHP), files.getFile(ShpFileType.SHX), shapeType(schema, geometries),
				geometries);
		dbf.write(files.getFile(ShpFileType.DBF), charset);
		if (schema.getCoordinateReferenceSystem() != null) {
			writePrj(schema.getCoordinateReferenceSystem());
		}
		if (files.exists(ShpFileType.FIX)) {
			writeFidIndex(new ArrayList<>(entry.getCommittedFeatures().keySet()));
		}
		stamp();
	}

	private void writePrj(CoordinateReferenceSystem crs) throws IOException {
		Files.write(files.getFile(ShpFileType.PRJ).toPath(), crs.toWKT().getBytes(StandardCharsets.ISO_8859_1));
	}

	private static ShapeType shapeType(SimpleFeatureType schema, List<Geometry> geometries) {
		Class<?> binding = schema.getGeometryDescriptor() == null ? Geometry.class
				: schema.getGeometryDescriptor().getType().getBinding();
		if (binding == Geometry.class) {
			for (Geometry geometry : geometries) {
				if (geometry != null) {
					binding = geometry.getClass();
					break;
				}
			}
		}
		if (Point.class.isAssignableFrom(binding)) {
			return ShapeType.POINT;
		}
		if (MultiPoint.class.isAssignableFrom(binding)) {
			return ShapeType.MULTIPOINT;
		}
		if (LineString.class.isAssignableFrom(binding) || MultiLineString.class.isAssignableFrom(binding)) {
			return ShapeType.ARC;
		}
		return ShapeType.POLYGON;
	}

	private static DbaseFile.Field field(AttributeDescriptor descriptor) {
		String name = descriptor.getLocalName();
		Class<?> binding = descriptor.getType().getBinding();
		if (binding == Integer.class || binding == Short.class || binding == Byte.class) {
			return new DbaseFile.Field(name, 'N', 9, 0);
		}
		if (binding == Long.class || binding == BigInteger.class) {
			return new DbaseFile.Field(name, 'N', 18, 0);
		}
		if (binding == Double.class || binding == Float.class || binding == BigDecimal.class) {
			return new DbaseFile.Field(name, 'N', 33, 15);
		}
		if (binding == Boolean.class) {
			return new DbaseFile.Field(name, 'L', 1, 0);
		}
		if (Date.class.isAssignableFrom(binding)) {
			return new DbaseFile.Field(name, 'D', 8, 0);
		}
		Integer length = declaredLength(descriptor);
		return new DbaseFile.Field(name, 'C', length == null ? 254 : Math.min(254, length), 0);
	}

	/** The ids of the .fix file, or null if it is missing or does not fit the records. */
	private List<String> readFidIndex(int count) {
		if (!files.exists(ShpFileType.FIX)) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(files.getFile(ShpFileType.FIX)))) {
			if (in.readInt() != FIX_MAGIC || in.readInt() != count) {
				return null;
			}
			List<String> fids = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				fids.add(in.readUTF());
			}
			return fids;
		} catch (IOException e) {
			return null;
		}
	}

	private void writeFidIndex(List<String> fids) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(files.getFile(ShpFileType.FIX)))) {
			out.writeInt(FIX_MAGIC);
			out.writeInt(fids.size());
			for (String fid : fids) {
				out.writeUTF(fid);
			}
		}
	}

	/** Writes the .fix file with the ids the features have now, so they stay stable when features are removed. */
	public void writeFidIndex() throws IOException {
		writeFidIndex(new ArrayList<>(entry().getCommittedFeatures().keySet()));
	}

	@Override
	public String toString() {
		return "ShapefileDataStore [file=" + url + ", charset=" + charset + ", memoryMapped=false, fidIndexed="
				+ files.exists(ShpFileType.FIX) + "]";
	}
}
