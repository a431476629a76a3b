package de.evvomex.invekos.gisap.features;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

import org.geotools.data.Query;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Filter;

/**
 * Wraps a SimpleFeatureSource to provide additional information about the
 * encapsulated source.
 */
public class SimpleFeatureSourceInfo {

	/**
	 * Exactly one of featureSourceSupplier and featureSource is set by each constructor. With the
	 * supplier, the source stays null until getFeatureSource first needs it.
	 */
	private Supplier<SimpleFeatureSource> featureSourceSupplier;
	private SimpleFeatureSource featureSource;
	private final String filterAttribute;
	private final FeatureUtil featureUtil;
	private final FeatureFilterCreator filterCreator;

	@Inject
	public SimpleFeatureSourceInfo(@Assisted Supplier<SimpleFeatureSource> featureSourceSupplier,
			@Assisted String filterAttribute, FeatureUtil featureUtil, FeatureFilterCreator filterCreator) {
		this.featureSourceSupplier = featureSourceSupplier;
		this.filterAttribute = filterAttribute;
		this.featureUtil = featureUtil;
		this.filterCreator = filterCreator;
	}

	public SimpleFeatureSourceInfo(SimpleFeatureSource featureSource, String filterAttribute,
			FeatureUtil featureUtil, FeatureFilterCreator filterCreator) {
		this.featureSource = featureSource;
		this.filterAttribute = filterAttribute;
		this.featureUtil = featureUtil;
		this.filterCreator = filterCreator;
	}

	/**
	 * Checks whether the internal SimpleFeatureSource contains a feature with the
	 * equal attribute set of the given feature. The attribute used for creation of
	 * the query filter has to be set in the feature.
	 * 
	 * @return true if the first feature accepted by the filter has equal
	 *         attributes
	 */
	public boolean containsFeatureWithEqualAttributes(SimpleFeature feature) throws Exception {
		// The attribute value is turned into a string for the filter, so a null attribute yields
		// the text "null". Numbers match only in their String.valueOf form.
		Filter attFilter = createFilterFromAttributeValue(feature.getAttribute(filterAttribute));
		try (SimpleFeatureIterator it = getFeatureSource().getFeatures(attFilter).features()) {
			// Only the first feature the filter accepts is compared. Any further matches are
			// ignored, even if one of them would be equal.
			while (it.hasNext()) {
				SimpleFeature featureAcceptedByFilter = it.next();
				return featureUtil.areAttributesEqual(feature, featureAcceptedByFilter);
			}
			return false;
		}
	}

	private Filter createFilterFromAttributeValue(Object filterValue) {
		return filterCreator.createPropertyFilter(filterAttribute, String.valueOf(filterValue));
	}

	/**
	 * The supplier is called lazily and its result is cached. If it returns null, it is asked
	 * again on every later access.
	 */
	private SimpleFeatureSource getFeatureSource() {
		if (featureSource == null) {
			featureSource = featureSourceSupplier.get();
		}
		return featureSource;
	}

	public SimpleFeature retrieveFeatureWithEqualAttributeValue(Object attributeValue) throws IOException {
		Filter attFilter = createFilterFromAttributeValue(attributeValue);
		SimpleFeature feature = null;
		// This guards against a supplier that returns null. The method then returns null instead
		// of a feature.
		if (getFeatureSource() != null) {
			try (SimpleFeatureIterator it = getFeatureSource().getFeatures(attFilter).features()) {
				while (it.hasNext()) {
					feature = it.next();
					break;
				}
			}
		}
		return feature;
	}

	/**
	 * Returns the number of features in the SimpleFeatureSource if it is not null.
	 * 
	 * @return number of features of the SimpleFeatureSource, 0 if it is null
	 */
	public int getFeatureCount() throws IOException {
		return getFeatureSource() == null ? 0 : getFeatureSource().getCount(Query.ALL);
	}

	/**
	 * Returns all features of the encapsulated SimpleFeatureSource. This is an
	 * expensive operation, because all features are loaded into memory. If there is
	 * no SimpleFeatureSource an empty collection will be returned.
	 * 
	 * @return a collection of all contained features
	 */
	public Collection<SimpleFeature> getAllFeatures() throws IOException {
		Collection<SimpleFeature> features = new ArrayList<>();
		if (getFeatureSource() != null) {
			try (SimpleFeatureIterator it = getFeatureSource().getFeatures().features()) {
				while (it.hasNext()) {
					features.add(it.next());
				}
			}
		}
		return features;
	}
}
