/*
 * Reads the land geometry from the land feature source and hands back its first feature.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public class LandSimpleFeatureFromStoreProvider implements LandSimpleFeatureProvider {

	private static final Logger logger = Logger.getLogger(LandSimpleFeatureFromStoreProvider.class);
	
	private final FeatureStoreProvider featureStoreProvider;
	
	@Inject
	public LandSimpleFeatureFromStoreProvider(FeatureStoreProvider featureStoreProvider) {
		this.featureStoreProvider = featureStoreProvider;
	}

	@Override
	public SimpleFeature retrieveLand()  {
		try {
			SimpleFeatureCollection landFeatures = featureStoreProvider.getLandFeatureSource().getFeatures();
			// Try-with-resources closes the iterator even though the method returns from inside
			// it. Any features after the first are ignored.
			try (SimpleFeatureIterator it = landFeatures.features()) {
				return it.next();
			}
		} catch (IOException e) {
			logger.error("Fehler beim Einlesen der Landesgeometrie", e);
			// Logged, then rethrown unchecked, so callers need not handle IOException even though
			// the interface allows any exception.
			throw new RuntimeException(e);
		}
	}

}
