/*
 * Builds the GeoTools SimpleFeatureType for the STOB layer and caches it for later calls. The
 * geometry column carries the injected CRS code as its SRID. Most column names come from
 * StreuobstbaumAttributeMapper.
 */
package de.evvomex.gisap.sl.stof.infrastructure;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.layer.LayerProviderStob;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StreuobstbaumAttributeMapper;

import org.apache.log4j.Logger;
import org.geotools.data.DataUtilities;
import org.geotools.feature.SchemaException;
import org.opengis.feature.simple.SimpleFeatureType;

public class FeatureTypeProviderStob {
    private static final Logger logger = Logger.getLogger(FeatureTypeProviderStob.class);

    private final CoordinateReferenceSystem crs;
    private final StreuobstbaumAttributeMapper stobAttributeMapper;
    /**
     * Stays null until the first getDummyStobSchema call builds it; later calls on this instance
     * reuse the same object.
     */
    private SimpleFeatureType stobSchema;

    @Inject
    public FeatureTypeProviderStob(CoordinateReferenceSystem crs, StreuobstbaumAttributeMapper stobAttributeMapper) {
        this.crs = crs;
        this.stobAttributeMapper = stobAttributeMapper;
    }

    public SimpleFeatureType getDummyStobSchema() {
        if (stobSchema == null) {
            stobSchema = createDummyStobSchema();
        }
        return stobSchema;
    }

    private SimpleFeatureType createDummyStobSchema() {
        try {
            // DataUtilities reads a spec of comma-separated name:Type entries, so the geometry
            // becomes a MultiPolygon with srid set to the CRS code. Only AUSZAHLUNG has a fixed
            // name; every other column name comes from the mapper.
            return DataUtilities.createType(LayerProviderStob.STOB_LAYER, "the_geom:MultiPolygon:srid="+crs.getCode()+","
                    + stobAttributeMapper.getIdAttribute() + ":Integer,"
                    + stobAttributeMapper.getStartjahrAttribute() + ":Integer,"
                    + stobAttributeMapper.getEndejahrAttribute() + ":Integer,"
                    + stobAttributeMapper.getErsatzpflanzungAttribute() + ":String,"
                    + "AUSZAHLUNG:String,"
                    + stobAttributeMapper.getBemerkungAttribute() + ":String");
        }
        catch (SchemaException e) {
            logger.error("Exception creating schema", e);
            // The checked SchemaException becomes an unchecked one, so callers need no throws
            // clause; the cause is only in the log.
            throw new RuntimeException("Exception creating schema, see log for details");
        }
    }
}
