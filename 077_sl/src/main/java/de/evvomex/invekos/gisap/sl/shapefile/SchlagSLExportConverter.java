/*
 * Provides the GML export of Schlag features. It configures the shared FeatureSource2GmlConverter
 * with the Schlag schema and feature store, and the superclass performs the conversion.
 */
package de.evvomex.invekos.gisap.sl.shapefile;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureTypeProvider;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.shapefile.ConverterFileWriter;
import de.evvomex.invekos.gisap.shapefile.FeatureSource2GmlConverter;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeatureType;

public class SchlagSLExportConverter extends FeatureSource2GmlConverter
{

@Inject
public SchlagSLExportConverter(ConverterFileWriter converterFileWriter, FeatureTypeProvider featureTypeProvider,
        GeometryUtil precisionUtil, CoordinateReferenceSystem crs, FeatureUtil featureUtil,
        FeatureStoreProvider featureStoreProvider)
{
    // Schema and store are passed as lambdas, so each lookup is deferred until the superclass
    // calls the supplier instead of running during injection.
    super(converterFileWriter, () -> getSchlagSchema(featureTypeProvider), precisionUtil, crs, featureUtil,
            () -> featureStoreProvider.getSchlagFeatureStore());
}

private static SimpleFeatureType getSchlagSchema(FeatureTypeProvider featureTypeProvider)
{
    try
    {
        // The IOException is wrapped as a RuntimeException because the supplier lambda above
        // cannot throw a checked exception.
        return featureTypeProvider.getSchlagSchema();
    }
    catch (IOException e)
    {
        throw new RuntimeException(e);
    }
}
}
