package de.evvomex.invekos.gisap.shapefile;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.udig.GeoResourceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.fid.FidIndexer;
import org.geotools.data.shapefile.files.ShpFileType;
import org.geotools.data.shapefile.files.ShpFiles;
import org.geotools.data.shapefile.shp.ShapeType;
import org.geotools.data.shapefile.shp.ShapefileReader;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.data.store.EmptyFeatureCollection;
import org.geotools.filter.LengthFunction;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.udig.catalog.IGeoResource;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.filter.Filter;
import org.opengis.filter.PropertyIsLessThanOrEqualTo;
import org.opengis.filter.expression.Expression;
import org.opengis.filter.expression.Literal;

@Singleton
public class ShapefileUtil {

	@Inject
	private static ShapefileUtil instance;
	
	/**
	 * Returns null until the injector has filled the static field.
	 */
	public static ShapefileUtil getInstance() {
		return instance;
	}
	
	@Inject
	public ShapefileUtil(IvkGISConfigFiles ivkGISConfigFiles, CheckSumTool checkSumTool, GeoResourceLocator geoResourceLocator, FileUtil fileUtil, ConverterFileWriter shapefileWriter) {
		this.ivkGISConfigFiles = ivkGISConfigFiles;
		this.checkSumTool = checkSumTool;
		this.geoResourceLocator = geoResourceLocator;
		this.fileUtil = fileUtil;
		this.shapefileWriter = shapefileWriter;
	}
	
	private final IvkGISConfigFiles ivkGISConfigFiles;
	private final CheckSumTool checkSumTool;
	private final GeoResourceLocator geoResourceLocator;
	private final FileUtil fileUtil;
	private final ConverterFileWriter shapefileWriter;
	
	private static final Logger logger = Logger.getLogger(ShapefileUtil.class);
	
	public IGeoResource loadGeoResourceForShapefile(String absolutePathToShapefile) {
		try {
			URL resourceUrl = new File(absolutePathToShapefile).toURI().toURL();
			return geoResourceLocator.loadGeoUrl(resourceUrl, null);
		} catch (Exception e) {
		    logger.error(e.getMessage(), e);
			return null;
		}
	}
	
	public SimpleFeatureStore resolveFeatureStoreForShapefile(String absolutePathToShapefile) throws IOException {
		IGeoResource resource = loadGeoResourceForShapefile(absolutePathToShapefile);		
		if (resource == null) {
			throw new IOException("Georesource konnte nicht geladen werden: " + absolutePathToShapefile);
		}
		return resource.resolve(SimpleFeatureStore.class, new NullProgressMonitor());
	}
	
	public void createProjectionFile(String shapeFileName, String piDataDir, String crs) throws IOException {
		String prjFilename = piDataDir + shapeFileName;
		// replace() changes every ".shp" in the joined path, including any inside the directory
		// name, not only the extension.
		prjFilename = prjFilename.replace(".shp", ".prj");
		File f = new File(prjFilename);
		// An existing .prj is never overwritten, so a different crs has no effect on a file that
		// is already there.
		if (!f.exists()) {
			try (FileWriter fw = new FileWriter(prjFilename)) {
				fw.write(crs);
			}
		}
	}
	
	public void connectSLDFile(String shapeFileName, boolean replaceASID, String piDataDir, String asIDWithLeadingZeros) {
			String sldFilename = piDataDir + shapeFileName;
			sldFilename = sldFilename.replace(".shp", ".sld");
			File sldFile = new File(sldFilename);
			if (!sldFile.exists()) {
				String sourceSld = this.ivkGISConfigFiles.getPolygonstylefolderPath() + shapeFileName.replace(".shp", ".sld");
				if (replaceASID) {
					// The id is removed from the whole source path, folder included, so that a
					// per-id shapefile name maps onto one shared style file.
					sourceSld = sourceSld.replace(asIDWithLeadingZeros, "");					
				}
				try {
					File sourceFile = new File(sourceSld);
					FileUtils.copyFile(sourceFile, sldFile);
				} catch (Exception e) {				
					// A missing style file is only logged; the shapefile stays without a .sld.
					logger.error("Keine SLD-Informationen für " + shapeFileName, e);
				}
			}
	}
	
	/**
	 * @param shapefilePath
	 * 
	 * Tries to read the shapefile. If reading fails, the shape type in the headers
	 * of the main and index parts is repaired and their checksums are updated.
	 */
	public void checkAndCorrectInvalidHeaders(String shapefilePath) {
		ShapefileReader sr = null;
		try {
			final ShpFiles shpFiles = new ShpFiles(shapefilePath);
			try {				
				sr = new ShapefileReader(shpFiles, false, false, new GeometryFactory());
				sr.close();
			} catch (FileNotFoundException e) {
				logger.error("Shapefile nicht gefunden " + shapefilePath);			
			} catch (IOException e) {
				logger.error(shapefilePath + " kaputt. Grund s. nächste Zeile. Versuche Reparaturversuch.", e);
				// sr is non-null here only if the reader was built and close() itself threw; a
				// failing constructor leaves it null.
				if (sr != null) {
					sr.close();
				}
		        // Repair has to come before the checksums, so that the stored digests match the
		        // rewritten headers and not the broken ones.
		        repairPolygonType(shapefilePath);
		        checkSumTool.createMessageDigest(new File(shapefilePath));
		        // This assumes a four-character extension such as ".shp", e.g. /data/1111111.shp
		        // becomes /data/1111111.shx.
		        String shxfile = shapefilePath.substring(0, shapefilePath.length()-4) + ".shx";
		        logger.info("shx file: " + shxfile);
		        checkSumTool.createMessageDigest(new File(shxfile));
			} 
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		} 
	}
	
	/**
	 * Repairs an invalid Shapefile by setting the ShapeHeader to PolygonType
	 * in the Shapefile-Part matching the given path and the corresponding Index Part.
	 *
	 * @param shapefilePath the Shapefile-Part in which the Shape Header type is repaired
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void repairPolygonType(String shapefilePath) throws FileNotFoundException, IOException {
		// Repair shape type in Main Shape Part.	   
		setShapeTypeToPolygonIfNull(shapefilePath);
		// Repair shape type in Index Shape Part.
		final String shxFilePath = shapefilePath.substring(0, shapefilePath.length() - 4) + ".shx";
		setShapeTypeToPolygonIfNull(shxFilePath);
	}
	
	/**
	 * Byte 32 of both the .shp and the .shx header holds the shape type, so the same offset
	 * repairs either part. Only the value 0 is replaced; any other type is left untouched.
	 */
	private void setShapeTypeToPolygonIfNull(String corruptShapefilePartPath) {
		try {
			final int SHAPETYPE_POSITION = 32;
			// Seek for corrupt Shapefile Part and read the ShapeType value at SHAPETYPE_POSITION as an Integer.
			try (SeekableByteChannel corruptFileChannel = Files.newByteChannel(Paths.get(corruptShapefilePartPath), EnumSet.of(StandardOpenOption.READ, StandardOpenOption.WRITE))) {
				corruptFileChannel.position(SHAPETYPE_POSITION);
				ByteBuffer intBuffer = ByteBuffer.allocate(Integer.BYTES);        
				corruptFileChannel.read(intBuffer);
				intBuffer.position(0);
				// The read buffer keeps the default big-endian order while the header is
				// little-endian. The test against 0 still holds, because zero has the same bytes
				// in either order.
				int currentShapeTypeInFile = intBuffer.asIntBuffer().get();
				// If ShapeType is the unsupported null-shape (0), replace it with POLYGON shape (5).
				if (currentShapeTypeInFile == 0) {
					logger.info("Setting shape type POLYGON (" + ShapeType.POLYGON.id + ") for shapefile part with unsupported shape type 0: " + corruptShapefilePartPath);
					// Seek for corrupt Shapefile Part and replace the null shape with the polygon shape.
					corruptFileChannel.position(SHAPETYPE_POSITION);
					ByteBuffer polygonShapeTypeBuffer = ByteBuffer.allocate(Integer.BYTES); 	       		
					// The shape type in the header is stored in little endian.
					polygonShapeTypeBuffer.order(ByteOrder.LITTLE_ENDIAN);
					// Write the Polygon ShapeType ID into the buffer as an Integer.
					polygonShapeTypeBuffer.putInt(ShapeType.POLYGON.id);
					// Reset the position for the buffer to accept values for reading operations.      	  
					polygonShapeTypeBuffer.flip();
					// The channel was set back to position 32 and the buffer flipped, so exactly
					// these 4 bytes overwrite the old type in place, e.g. 05 00 00 00 for POLYGON.
					corruptFileChannel.write(polygonShapeTypeBuffer);       			     
				}       	     
			} catch (Exception e) {
				// Failures are only logged, so the caller goes on to recompute checksums whether
				// or not the write happened.
				logger.error("Problem in repairPolygonType: ", e);
			}          
		} catch (Throwable exc) {
			throw exc;
		}
	}
	
	public void checkAndCorrectInvalidHeaders(String absolutePathToDirectory, String shapefileNamePrefix) {
		// The listing is not recursive. Only the first matching file is checked, and the order of
		// the listing is not defined.
		Collection<File> files = FileUtils.listFiles(new File(absolutePathToDirectory), new WildcardFileFilter(shapefileNamePrefix + "*.shp"), null);
		Iterator<File> it = files.iterator();
		if (it.hasNext()) {
			File schlagShapefile = it.next();
			checkAndCorrectInvalidHeaders(schlagShapefile.getAbsolutePath());
		}
	}
	
	public void updateChecksumOfShapefilePart(SimpleFeatureStore featureStore, String fileSuffix) {
		final String shapefilePath = getShapefilePathToFeatureStore(featureStore);
		// fileSuffix is given without the dot, e.g. "dbf" turns /data/1111111.shp into
		// /data/1111111.dbf.
		final String shapefilePart = shapefilePath.substring(0, shapefilePath.length()-4) + "." + fileSuffix;
		checkSumTool.createMessageDigest(new File(shapefilePart));
	}
	
	public void updateChecksumOfAllShapefileParts(String pathToShapefile) {
		// e.g. /data/1111111.shp -> /data/1111111
		final String shapefileBasePath = pathToShapefile.substring(0, pathToShapefile.length() - 4);
		// The digest is refreshed for the three mandatory parts only; .prj, .sld and .fix keep
		// their old checksums.
		checkSumTool.createMessageDigest(new File(pathToShapefile));
		checkSumTool.createMessageDigest(new File(shapefileBasePath + ".shx"));
		checkSumTool.createMessageDigest(new File(shapefileBasePath + ".dbf"));
	}
	
	public String getShapefileBaseName(String pathToShapefile) {
		return fileUtil.getBaseName(pathToShapefile);
	}
	
	/**
	 * @param featureStore a feature store resolved from a georesource, e.g. with loadGeoResourceForShapefile.
	 * @return the base name of the shapefile according the ShapefileDataStore of the feature store.
	 */
	public String getShapefileBaseName(SimpleFeatureStore featureStore) {
		return fileUtil.getBaseName(getShapefilePathToFeatureStore(featureStore));
	}
	
	/**
	 * @param featureStore a feature store resolved from a georesource, e.g. with loadGeoResourceForShapefile.
	 * @return the filesystem path to the shapefile according the ShapefileDataStore of the feature store.
	 */
	public String getShapefilePathToFeatureStore(SimpleFeatureStore featureStore) {
		try {
			// The description of the data store contains the shapefile URL after the first '='.
			final String shapefileDataStoreInfo = ((ShapefileDataStore) featureStore.getDataStore()).toString();
			// e.g. file:/data/1111111.shp
			final String shapefileDataStoreURI = shapefileDataStoreInfo.split("=")[1].split(",")[0];
			// e.g. /data/1111111.shp
			return Paths.get(new URL(shapefileDataStoreURI).toURI()).toString();
		} catch (MalformedURLException | URISyntaxException e) { 
			throw new RuntimeException(e);
		}
	}
	
	public boolean shapefileExists(String basename, String directory) {
		final Collection<String> shapefileParts = this.fileUtil.getFileNames(directory, new String[]{"shp", "shx", "dbf"});
		// All three mandatory parts must be present; .prj and the other side files are not
		// required.
		if (shapefileParts.contains(basename + ".shp") && shapefileParts.contains(basename + ".shx") && shapefileParts.contains(basename + ".dbf")) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean shapefileExists(String pathToShapefile) {
		return this.shapefileExists(this.fileUtil.getBaseName(pathToShapefile), this.fileUtil.getParentDirectory(pathToShapefile));
	}
		
	public void createEmptyShapefile(SimpleFeatureType schema, String absolutePathToShapefile) throws IOException {
		// A shapefile has the file endings .shp (shapefile main file), .shx (shapefile index)
		// and .dbf (file format for storing the attribute information of a shapefile).
		// The shapefile name must end with the file ending .shp.
		if (!new File(absolutePathToShapefile).exists()) {
			this.createEmptyShapefileForced(schema, absolutePathToShapefile);
		}
	}
	
	public void createEmptyShapefileForced(SimpleFeatureType schema, String absolutePathToShapefile) throws IOException {
		this.shapefileWriter.writeToShpFile(new EmptyFeatureCollection(schema), schema, absolutePathToShapefile);
	}	
	
	public void createFidIndex(String pathToShapefile) {
		logger.info("Creating fid index for shapefile " + pathToShapefile);
		try {
			File shapefile = new File(pathToShapefile);
			final ShpFiles shpFiles = new ShpFiles(pathToShapefile);
			// An existing .fix is kept as it is, even if the shapefile changed after it was built.
			if (!shpFiles.exists(ShpFileType.FIX)){
				FidIndexer.generate(shapefile.toURI().toURL());
				logger.info("Fid index created für shapefile " + pathToShapefile);
			} else {
				logger.info(" Nothing to do: Fid index already exists.");
			}
		} catch (Exception e) {
			// The exception is neither logged nor rethrown, so the caller cannot tell whether the
			// index exists.
			logger.error("Error creating fid index for shapefile " + pathToShapefile);
		}
	}
	
	public void deleteShapefile(String absolutePathToShapefile) throws IOException {
		final String shapefileBaseName = this.fileUtil.getBaseName(absolutePathToShapefile);
		final String shapefileParentDir = this.fileUtil.getParentDirectory(absolutePathToShapefile);
		// The trailing dot keeps 1111111.* from matching 11111112.shp, while every part of this
		// shapefile, including .prj, .sld and .fix, is deleted.
		this.fileUtil.deleteFilesWithPrefix(shapefileParentDir, shapefileBaseName + ".");	
	}
	
    /**
     * Prüft, ob ein Shapefile ein Attribut mit gegebenem Namen besitzt,
     * der als String (char) deklariert ist und das mindestens die angegebene
     * Länge besitzt.
     *
     * @param absoluteShpPath vollständiger Pfad zur .shp-Datei
     * @param attributeName   Name des Attributs
     * @param minExpectedLength Mindestlänge des Strings
     * @return true, wenn alle Bedingungen erfüllt sind, andernfalls false
     */
    public boolean hasCharAttributeWithMinLength(String absoluteShpPath,
                                                 String attributeName,
                                                 int minExpectedLength) {

        DataStore dataStore = null;

        try {
            File shpFile = new File(absoluteShpPath);
            if (!shpFile.exists()) {
                return false;
            }

            // DataStore für Shapefile öffnen
            Map<String, Object> params = new HashMap<>();
            params.put("url", shpFile.toURI().toURL());

            dataStore = DataStoreFinder.getDataStore(params);
            if (dataStore == null) {
                return false;
            }

            // Erste (und meist einzige) FeatureSource auswählen
            String typeName = dataStore.getTypeNames()[0];
            SimpleFeatureSource source = dataStore.getFeatureSource(typeName);
            SimpleFeatureType schema = source.getSchema();

            // Attribut suchen
            AttributeDescriptor descriptor = schema.getDescriptor(attributeName);
            if (descriptor == null) {
                // Attribut existiert nicht
                return false;
            }

            // Typ prüfen
            if (!String.class.equals(descriptor.getType().getBinding())) {
                // Kein String-Typ
                return false;
            }

            // Prüfen, ob eine Restriction wie PropertyLessThanOrEqualTo existiert
            Integer declaredLength = getDeclaredStringLength(descriptor);

            // When no length restriction is found the result is -1, not null. The comparison below
            // then gives false for any minimum of zero or more.
            if (declaredLength == null) {
                // Es existiert keine maximale String-Länge
                return false;
            }

            // Maximale String-Länge muss mindestens dem erwarteten Wert entsprechen
            return declaredLength >= minExpectedLength;

        } catch (Exception e) {
            // Fehler beim Öffnen oder Auslesen des Shapefiles
            return false;

        } finally {
            // dispose() runs on every path after the store was opened, including the early false
            // returns.
            if (dataStore != null) {
                dataStore.dispose();
            }
        }
    }


    /**
     * Liest die maximale String-Länge aus einer GeoTools-Restriction wie:
     * <p>
     * PropertyLessThanOrEqualTo(length([Attribut]), Literal(5))
     *
     * @param descriptor das Attribut-Deskriptor-Objekt
     * @return die deklarierte maximale Länge oder -1, wenn nicht gefunden
     */
    private Integer getDeclaredStringLength(AttributeDescriptor descriptor) {
        for (Filter filter : descriptor.getType().getRestrictions()) {
            if (!(filter instanceof PropertyIsLessThanOrEqualTo)) {
                continue;
            }
            PropertyIsLessThanOrEqualTo le = (PropertyIsLessThanOrEqualTo) filter;

            Expression expr1 = le.getExpression1();
            Expression expr2 = le.getExpression2();

            // Struktur: length([Attribut]) <= Länge
            if (expr1 instanceof LengthFunction && expr2 instanceof Literal) {
                Object value = ((Literal) expr2).getValue();
                if (value instanceof Number) {
                    return ((Number) value).intValue();
                }
            }
        }
        // Keine gefundene Längenbeschränkung
        return -1;
    }
}
