/*
 * Guice generates the implementation, filling the remaining SimpleFeatureSourceInfo constructor
 * parameters from the injector.
 */
package de.evvomex.invekos.gisap.features;

import java.util.function.Supplier;

import org.geotools.data.simple.SimpleFeatureSource;

public interface SimpleFeatureSourceInfoCreator {

	SimpleFeatureSourceInfo createSimpleFeatureInfo(Supplier<SimpleFeatureSource> featureSourceSupplier,
			String filterAttribute);

}
