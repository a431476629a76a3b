/*
 * Keeps the inspection areas of plots in a vector feature store, one feature per plot holding the
 * plot's ID and a geometry computed by Begehungsteiler. The feature type is built once from the
 * CRS code and then cached, and createBegehungFeature builds every feature from it. The insert,
 * delete and update methods fetch the store from FeatureStoreProviderBegehung on each call. Delete
 * and update find a plot's features through a property filter on SCHLAG_ID, so they act on every
 * feature that carries that ID.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.features.CoordinateReferenceSystem;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.io.IOException;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.feature.SchemaException;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

/**
 * stellt die Datenhaltung für Begehungsflächen zu Schlägen im Feature-Layer (Vektor) bereit
 */
@Singleton
public class Begehung {

    /**
     * These names appear both in the schema string and in the filters and updates, so one change
     * here keeps both sides matching.
     */
    private static final String SCHLAG_ID_ATTRIBUTE = "SCHLAG_ID";
	private static final String GEOM_ATTRIBUTE = "the_geom";
	
    private final CoordinateReferenceSystem crs;
    private final EmptyFeatureFactory emptyFeatureFactory;
    private final Begehungsteiler begehungsteiler;
    private final FeatureStoreProviderBegehung featureStoreProvider;
    private final FeatureFilterCreator filterCreator;
    
    /**
     * Built lazily by getSchema and reused for every feature after that.
     */
    private SimpleFeatureType begehungSchema;


    @Inject
    public Begehung(CoordinateReferenceSystem crs, 
    		EmptyFeatureFactory emptyFeatureFactory, Begehungsteiler begehungsteiler, 
    		FeatureStoreProviderBegehung featureStoreProvider, FeatureFilterCreator filterCreator) {
        this.crs = crs;
        this.emptyFeatureFactory = emptyFeatureFactory;
        this.begehungsteiler = begehungsteiler;
        this.featureStoreProvider = featureStoreProvider;
        this.filterCreator = filterCreator;
    }
    
    public SimpleFeature createBegehungFeature(SchlagSL schlag) throws SchemaException {
    	// The geometry is the plot's area from calculateTeilungDynamischOhnePuffer, either kept
    	// whole or cut into pieces depending on its size.
    	SimpleFeature begehungFeature = emptyFeatureFactory.createFeatureForSchema(getSchema());
    	begehungFeature.setAttribute(SCHLAG_ID_ATTRIBUTE, schlag.getID());
    	begehungFeature.setDefaultGeometry(begehungsteiler.calculateTeilungDynamischOhnePuffer(schlag.getGeometry()));
    	return begehungFeature;
    }

    public SimpleFeatureType getSchema() throws SchemaException {
        if (begehungSchema == null) {
			// Gives a spec of the form the_geom:MultiPolygon:srid=<crs
			// code>,SCHLAG_ID:java.lang.Long, which DataUtilities parses into a type named
			// begehung.
			String schemaDefinition = 
    			GEOM_ATTRIBUTE + ":MultiPolygon:srid=" + crs.getCode() + ","
    		  + SCHLAG_ID_ATTRIBUTE + ":java.lang.Long";
			begehungSchema = DataUtilities.createType("begehung", schemaDefinition);
        }
        return begehungSchema;
    }

	public void insertNewKulissenElement(SchlagSL schlag) throws IOException {
    	SimpleFeature newBegehungFeature;
		try {
			newBegehungFeature = createBegehungFeature(schlag);
		} catch (SchemaException e) {
			// Callers of this method only handle IOException, so a schema failure is wrapped, with
			// the plot in the message.
			throw new IOException("Problem bei Erzeugung neues einzufügendes Begehung-Feautre zu Schlag " + schlag, e);
		}
		SimpleFeatureStore begehungFeatureStore = featureStoreProvider.getBegehungFeatureStore();
		begehungFeatureStore.addFeatures(DataUtilities.collection(newBegehungFeature));
	}
	
	public void deleteKulissenelementForSchlag(SchlagSL schlag) throws IOException {
		SimpleFeatureStore begehungFeatureStore = featureStoreProvider.getBegehungFeatureStore();
		begehungFeatureStore.removeFeatures(createFilter(schlag));
	}
	
	private Filter createFilter(SchlagSL schlag) {
		// The plot ID is passed in its toString form.
		return filterCreator.createPropertyFilter(SCHLAG_ID_ATTRIBUTE, schlag.getID().toString());
	}
	
	public void updateKulissenElementOfSchlag(SchlagSL schlag) throws IOException {
		Geometry newBegehungGeometrie = begehungsteiler.calculateTeilungDynamischOhnePuffer(schlag.getGeometry());
		SimpleFeatureStore begehungFeatureStore = featureStoreProvider.getBegehungFeatureStore();
		// Only the geometry attribute is rewritten and SCHLAG_ID stays as it is. The new geometry
		// is computed from the plot's current shape before the store is fetched.
		begehungFeatureStore.modifyFeatures(GEOM_ATTRIBUTE, newBegehungGeometrie, createFilter(schlag));
	}
}
