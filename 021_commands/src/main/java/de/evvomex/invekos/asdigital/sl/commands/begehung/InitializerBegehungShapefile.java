/*
 * At start-up, creates the inspection shapefile if none exists and fills it from the plot
 * shapefile. Plots are read straight from the plot layer's shapefile and turned into SchlagSL
 * objects. Those with ÖR5 requested get a feature from Begehung, and all of these features are
 * added in one call to the store from FeatureStoreProviderBegehung.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.features.FeatureUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.DefaultFeatureCollection;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Legt das Begehung-Shapefile an, falls es noch nicht existiert, füllt es mit den
 * Begehungsflächen aller Schläge mit beantragter Ökoregel-5 und aktualisiert die
 * Prüfsummen der Shapefile-Teile.
 */
public class InitializerBegehungShapefile implements Initializer {

	private final LayerProviderBegehung layerProvider;
	private final ShapefileUtil shapefileUtil;
	private final FeatureStoreProviderBegehung featureStoreProvider;
	private final Begehung begehung;
	private final DomainObjectFromFeatureFactory domainObjectFactory;
	private final LayerManager layerManager;
	private final FeatureUtil featureUtil;
	private final FileProvider fileProvider;

    @Inject
    public InitializerBegehungShapefile(
    		LayerProviderBegehung layerProvider,
    		ShapefileUtil shapefileUtil,
    		FeatureStoreProviderBegehung featureStoreProvider,
    		Begehung begehung,
    		DomainObjectFromFeatureFactory domainObjectFactory,
    		LayerManager layerManager,
    		FeatureUtil featureUtil,
    		Begehungsteiler begehungsteiler,
    		FileProvider fileProvider) {
		this.layerProvider = layerProvider;
		this.shapefileUtil = shapefileUtil;
		this.featureStoreProvider = featureStoreProvider;
		this.begehung = begehung;
		this.domainObjectFactory = domainObjectFactory;
		this.layerManager = layerManager;
		this.featureUtil = featureUtil;
		this.fileProvider = fileProvider;
    }

    @Override
    public void initialize() throws Exception {
    	// Runs on every start, whether or not the file gets created.
    	fileProvider.addAdditionalUserChangeableFilePrefix("begehung");
    	// Everything below runs only when the shapefile is missing, so an existing file is left as
    	// it is, whatever it holds.
    	if (! shapefileUtil.shapefileExists(layerProvider.getPathToBegehungShapefile())) {
			shapefileUtil.createEmptyShapefile(begehung.getSchema(), layerProvider.getPathToBegehungShapefile());
			addBegehungsflaechenForOeR5Schlaege(begehung.getSchema());
			// Runs after the features are written, so the recorded checksums cover the filled file
			// and not the empty one.
			shapefileUtil.updateChecksumOfAllShapefileParts(layerProvider.getPathToBegehungShapefile());
    	}
    }
    
	/**
	 * Parzelle mit Geometrie als zu begehende Fläche einfügen
	 */
	private void addBegehungsflaechenForOeR5Schlaege(SimpleFeatureType begehungSchema) throws Exception {
		// Features are gathered first and written in a single addFeatures call. If building any of
		// them throws, the newly created file stays empty.
		DefaultFeatureCollection begehungsflaechenFeatureCollection = featureUtil.createDefaultFeatureCollection();
		SimpleFeatureSource schlagFeatureStore = createSchlagFeatureStore();
		// try-with-resources closes the iterator even if building a feature throws.
		try (SimpleFeatureIterator schlaege = schlagFeatureStore.getFeatures().features()) {
			while (schlaege.hasNext()) {
				SchlagSL schlag = (SchlagSL) domainObjectFactory.createSchlag(schlaege.next());
				if (schlag.isOeR5Beantragt()) {
					// createBegehungFeature uses the cached schema, the same one the empty
					// shapefile was created from.
					begehungsflaechenFeatureCollection.add(begehung.createBegehungFeature(schlag));
				}
			}
		}
		
		featureStoreProvider.getBegehungFeatureStore().addFeatures(begehungsflaechenFeatureCollection);
	}
	
	/**
	 * Liest die Schläge direkt aus dem Shapefile des Schlag-Layers.
	 */
	private SimpleFeatureSource createSchlagFeatureStore() throws IOException {
		// The path is resolved through LayerManager from the plot layer.
		String antragsschlagShapefilePath = layerManager.getShapefilePath(layerManager.getSchlagLayer());
		return shapefileUtil.resolveFeatureStoreForShapefile(antragsschlagShapefilePath);
	}
}
