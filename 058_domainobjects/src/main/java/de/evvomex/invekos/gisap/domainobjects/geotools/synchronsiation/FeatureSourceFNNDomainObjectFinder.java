/*
 * Finds one domain object by feature ID: the feature source is queried with an ID filter and the
 * first matching feature is turned into a domain object by the supplied creator. The feature
 * source and the creator are per-instance assisted parameters, and the filter creator is injected.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

public class FeatureSourceFNNDomainObjectFinder<T extends IFeatureBasedDomainObject> implements FNNDomainObjectFinder<T> {

	private static final Logger logger = Logger.getLogger(FeatureSourceFNNDomainObjectFinder.class);
	private final SimpleFeatureSource featureSource;
	private final FeatureFilterCreator filterCreator;
	private final DomainObjectFromFeatureCreator<T> domainObjectFromFeatureCreator;

	@Inject
	public FeatureSourceFNNDomainObjectFinder(@Assisted SimpleFeatureSource featureSource, FeatureFilterCreator filterCreator,  @Assisted DomainObjectFromFeatureCreator<T> domainObjectFromFeatureCreator) {
		this.featureSource = featureSource;
		this.filterCreator = filterCreator;
		this.domainObjectFromFeatureCreator = domainObjectFromFeatureCreator;
	}

	@Override
	public T find(String featureID) {
		// If no feature matches or the query fails, searchFeature yields null and that null is
		// passed to the creator as is.
		SimpleFeature searchedFeature = searchFeature(featureID);
		return domainObjectFromFeatureCreator.createDomainObject(searchedFeature);
	}

	private SimpleFeature searchFeature(String featureID) {
		Filter fidFilter = filterCreator.createIdFilter(featureID);
		SimpleFeatureIterator features;
		try {
			// On IOException the source and ID are logged together with the exception, and null is
			// returned instead of throwing.
			features = featureSource.getFeatures(fidFilter).features();
		} catch (IOException e) {
			logger.error(
					"Error searching feature source " + featureSource + " for ID " + featureID,
					e);
			return null;
		}
		SimpleFeature foundFeature = null;
		try {
			// Only the first match is taken; any further matches are ignored.
			if (features.hasNext()) {
				foundFeature = features.next();
			}
		} finally {
			// Closing in finally releases the iterator even when hasNext or next throws.
			features.close();
		}
		return foundFeature;
	}
}
