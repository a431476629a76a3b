/*
 * Writes GeoTools feature collections to new shapefiles and marshals JAXB objects into formatted
 * XML files. For a shapefile, the schema is created first. The features are then added inside one
 * transaction. Checksum files are produced for the .shp, .shx and .dbf files only after a
 * successful commit. The class is a singleton and holds no mutable state. Its injected checksum
 * tool is the only collaborator the two write paths share.
 */
package de.evvomex.invekos.gisap.shapefile;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.data.shapefile.ShapefileDataStoreFactory;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.data.store.ContentFeatureSource;
import org.opengis.feature.simple.SimpleFeatureType;

@Singleton
public class ConverterFileWriter
{
    /**
     * Used only after a successful commit, once for each of the three shapefile parts.
     */
    private final CheckSumTool cst;
    private final Logger logger = Logger.getLogger(ConverterFileWriter.class);

    @Inject
    public ConverterFileWriter(CheckSumTool cst)
    {
        this.cst = cst;
    }

    /**
     * Schreibt eine Feature-Collection in eine Shape-Datei im Dateisystem
     * 
     * @param collection Die FeatureCollection, die die Daten enthält
     * @param gmlType Der Feature-Typ, welche die Datenstruktur enthält
     * @param filename Der Dateiname mitsamt Pfad
     * @throws IOException
     */
    public void writeToShpFile(SimpleFeatureCollection collection, SimpleFeatureType gmlType, String filename) throws IOException
    {
        File newFile = new File(filename);

        ShapefileDataStoreFactory dataStoreFactory = new ShapefileDataStoreFactory();

        Map<String, Serializable> params = new HashMap<String, Serializable>();
        params.put("url", newFile.toURI().toURL());
        // Asks the store to build a spatial index alongside the shapefile.
        params.put("create spatial index", Boolean.TRUE);

        // The cast relies on the shapefile factory returning a ShapefileDataStore. The finally
        // block disposes it whether writing succeeds or fails.
        ShapefileDataStore newDataStore = (ShapefileDataStore) dataStoreFactory.createNewDataStore(params);
        try
        {
        // The schema must exist before the feature source below can be looked up by its type name.
        newDataStore.createSchema(gmlType);

        /*
         * TYPE is shapefile's typename
         */
        String typeName = newDataStore.getTypeNames()[0];

        SimpleFeatureSource featureSource = null;
        ContentFeatureSource contentFeatureSource = newDataStore.getFeatureSource(typeName);
        // Only a writable store can take features. Otherwise an error is logged, no exception is
        // thrown, and no checksum files are created, so the caller sees a normal return.
        if (contentFeatureSource instanceof SimpleFeatureStore)
        {
            SimpleFeatureStore featureStore = (SimpleFeatureStore) contentFeatureSource;
            // Try-with-resources closes the transaction after either commit or rollback.
            try (Transaction transaction = new DefaultTransaction("create"))
            {
                featureStore.setTransaction(transaction);
                try
                {
                    featureStore.addFeatures(collection);
                    transaction.commit();
                }
                catch (Exception problem)
                {
                    // Rollback discards partly added features before the original exception is
                    // rethrown, which also skips the checksum step.
                    transaction.rollback();
                    logger.error("FEHLER BEIM SCHREIBEN DER SHP-DATEI!", problem);
                    throw problem;
                }
            }
            /* Erzeuge Message Digest Files */
            cst.createMessageDigest(newFile);
            String fname = newFile.getAbsolutePath();
            
            // filename mit .shp in shx und dbf ändern
            String fileShx = fname.substring(0, fname.length() - 4) + ".shx";
            // Siblings are derived by cutting the last four characters, so "/data/x.shp" gives
            // "/data/x.shx" and "/data/x.dbf". The filename must therefore end in a four-character
            // extension such as ".shp".
            String fileDbf = fname.substring(0, fname.length() - 4) + ".dbf";
            
            cst.createMessageDigest(new File(fileShx));
            cst.createMessageDigest(new File(fileDbf));
            
            logger.debug("created chk file for " + newFile.getName());
            logger.debug("created chk file for " + new File(fileShx).getName());
            logger.debug("created chk file for " + new File(fileDbf).getName());
        }
        else
        {
            logger.error(typeName + " does not support read/write access");

        }
        }
        finally
        {
            // Releases the store's resources even when schema creation or writing throws.
            newDataStore.dispose();
        }
    }

    public void writeToXml(Object jaxbObject, String filename) throws Exception
    {
        // Uses UTF-8 and the object's runtime class as the only JAXB context class. A null object
        // fails with a NullPointerException here.
        writeToXml(jaxbObject, filename, "UTF-8", jaxbObject.getClass());
    }

    public void writeToXml(Object jaxbObject, String filename, String encoding, Class<?>... clazz) throws Exception
    {
        OutputStreamWriter fw = null;
        try
        {
            // A new context is built on each call from the given classes, which must cover every
            // type reached while marshalling.
            JAXBContext jc = JAXBContext.newInstance(clazz);
            // Create the marshaller, this is the nifty little thing that will
            // actually transform the object into XML
            Marshaller m = jc.createMarshaller();
            // Enable pretty-print XML output
            m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // This property only declares the encoding; the stream below encodes the bytes with
            // the same encoding.
            m.setProperty(Marshaller.JAXB_ENCODING, encoding);
            // An encoder obtained this way reports characters the charset cannot map as errors
            // instead of substituting them.
            fw = new OutputStreamWriter(new FileOutputStream(filename), Charset.forName(encoding).newEncoder());
            m.marshal(jaxbObject, fw);
        }
        catch (Exception e)
        {
            // The message names the file and the class before the exception is rethrown unchanged.
            logger.error("Fehler beim Schreiben von XML: " + filename + " JAXB-Class " + jaxbObject.getClass(), e);
            throw e;
        }
        finally
        {
            // Closing flushes the marshalled text. The writer is null when an exception came
            // before it was created.
            if (fw != null)
                fw.close();
        }
    }
}
