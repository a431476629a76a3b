/*
 * Provides the GML export of correction notes. It configures the shared FeatureSource2GmlConverter
 * with the Korrekturhinweis schema and feature store, and the superclass performs the conversion
 * itself.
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

public class KorrekturhinweisSLExportConverter extends FeatureSource2GmlConverter
{

@Inject
public KorrekturhinweisSLExportConverter(ConverterFileWriter converterFileWriter,
        FeatureTypeProvider featureTypeProvider, GeometryUtil precisionUtil,
        CoordinateReferenceSystem crs, FeatureUtil featureUtil, FeatureStoreProvider featureStoreProvider)
{
    // Schema and store are passed as lambdas, so each lookup runs only when the superclass calls
    // the supplier, not while Guice constructs this object.
    super(converterFileWriter, () -> getKorrekturhinweisSchema(featureTypeProvider), precisionUtil, crs,
            featureUtil, () -> featureStoreProvider.getKorrekturhinweisFeatureStore());
}

private static SimpleFeatureType getKorrekturhinweisSchema(FeatureTypeProvider featureTypeProvider)
{
    try
    {
        // The IOException is rethrown as unchecked because the supplier lambda that calls this
        // method cannot throw a checked exception.
        return featureTypeProvider.getKorrekturhinweisSchema();
    }
    catch (IOException e)
    {
        throw new RuntimeException(e);
    }
}
}
