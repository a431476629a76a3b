/*
 * Writes overlaps between a Schlag and DGL areas as features into a shapefile-backed feature
 * store, which it reaches through FeatureStoreProviderDgl. createShapefileIfNotExisting must run
 * first. It builds the schema held in the shared featureType field and creates the shapefile on
 * disk if it is missing. storeUmbruch then turns each overlap geometry into one feature carrying
 * the Schlag number and its rounded area. removeAll empties the store. As a Guice singleton, one
 * instance and one schema serve every caller.
 */
package de.evvomex.invekos.asdigital.sl.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.features.FeatureTypeFactory;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

@Singleton
public class DglUmbruchStore
{
    private final FeatureTypeFactory featureTypeFactory;

    private final ShapefileUtil shapefileUtil;

    private final LayerProviderDgl layerProviderDgl;

    private final EmptyFeatureFactory emptyFeatureFactory;

    private final FeatureStoreProviderDgl featureStoreProvider;

    private final AreaRounder areaRounder;

    /**
     * Set only by createShapefileIfNotExisting; while it is null, storeUmbruch throws
     * IllegalStateException before touching the store.
     */
    private SimpleFeatureType featureType;

    @Inject
    public DglUmbruchStore(FeatureTypeFactory featureTypeFactory, ShapefileUtil shapefileUtil,
                    LayerProviderDgl layerProviderDgl, EmptyFeatureFactory emptyFeatureFactory,
                    FeatureStoreProviderDgl featureStoreProvider, AreaRounder areaRounder)
    {
        this.featureTypeFactory = featureTypeFactory;
        this.shapefileUtil = shapefileUtil;
        this.layerProviderDgl = layerProviderDgl;
        this.areaRounder = areaRounder;
        this.emptyFeatureFactory = emptyFeatureFactory;
        this.featureStoreProvider = featureStoreProvider;
    }

    public void storeUmbruch(Schlag schlag, Collection<Geometry> schlagDglOverlapGeometries) throws IOException
    {
        if (featureType == null)
        {
            throw new IllegalStateException(new StringBuilder("Nicht initialisiert! featureType= ").append(featureType)
                            .append("Vorher createShapefile aufrufen!").toString());
        }
        
        List<SimpleFeature> dglOverlapFeatures = new ArrayList<>();
        // Each geometry becomes its own feature, so two overlap pieces give two features with the
        // same SCHLAGNR, each with its own area passed to roundTo with 3.
        for (Geometry overlapGeometry : schlagDglOverlapGeometries)
        {
            SimpleFeature schlagDglOverlapFeature = emptyFeatureFactory.createFeatureForSchema(featureType);
            schlagDglOverlapFeature.setAttribute("SCHLAGNR",  schlag.getSchlagNummer());
            schlagDglOverlapFeature.setAttribute("GROESSE", areaRounder.roundTo(overlapGeometry.getArea(), 3));
            schlagDglOverlapFeature.setDefaultGeometry(overlapGeometry);
            dglOverlapFeatures.add(schlagDglOverlapFeature);
        }
        
        // An empty geometry collection never asks for the feature store, so no layer is needed in
        // that case.
        if (!dglOverlapFeatures.isEmpty())
        {
            featureStoreProvider.getDglUmbruchFeatureStore().addFeatures(DataUtilities.collection(dglOverlapFeatures));
        }
    }

    public void createShapefileIfNotExisting() throws IOException
    {
        // The schema is rebuilt on every call, even when the shapefile already exists, so
        // featureType is set either way.
        featureType = featureTypeFactory.createShapefileSchema("schlagDglUmbruchSchema",
                        "SCHLAGNR:java.lang.Long,GROESSE:Double");
        String dglShapefilePath = layerProviderDgl.getPathToDglUmbruchShapefile();
        if (!shapefileUtil.shapefileExists(dglShapefilePath))
        {
            shapefileUtil.createEmptyShapefile(featureType, dglShapefilePath);
        }        
    }
    
    public void removeAll() throws IOException
    {
        // Filter.INCLUDE matches every feature, so the whole layer is cleared.
        featureStoreProvider.getDglUmbruchFeatureStore().removeFeatures(Filter.INCLUDE);
    }
}
