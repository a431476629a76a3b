/*
 * Builds a property filter from an attribute name and a stored search text, or takes a given
 * filter, and runs it against a feature source, logging the duration at debug level. The attribute
 * overload depends on setSearchItem having been called beforehand.
 */
package de.evvomex.invekos.gisap.search;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.filter.Filter;

/**
 * 	
 * Klasse zum Suchen von Features.
 * 
 * 
 */
public class FeatureFinder {

	private final FeatureFilterCreator filterCreator;

	/**
	 * Value used by the attribute search; null until setSearchItem runs, then kept across
	 * searches.
	 */
	private String searchItem;

	private final DateTimeTool dateTimeTool;

	private final Logger logger = Logger.getLogger(FeatureFinder.class);

	
	@Inject
	public FeatureFinder(FeatureFilterCreator featureFilterCreator, DateTimeTool dateTimeTool){
		this.filterCreator = featureFilterCreator;
		this.dateTimeTool = dateTimeTool;
	}

	public void setSearchItem(String searchItem) {
		this.searchItem = searchItem;
	}

	public SimpleFeatureCollection search(SimpleFeatureSource searchSource, String pSearchAttributeName) {
		// Combines the attribute name with the stored searchItem and delegates to the filter
		// overload.
		return search(searchSource, filterCreator.createPropertyFilter(pSearchAttributeName, searchItem));
	}

	public SimpleFeatureCollection search(SimpleFeatureSource searchSource, Filter searchFilter) {
		long startTime = System.currentTimeMillis();
		SimpleFeatureCollection result = null;

		try {
			// On IOException only a warning is logged and null is returned, so callers get null
			// rather than an exception.
			result = searchSource.getFeatures(searchFilter);
		} catch (IOException e) {
			//  log warning, if the query fails
			logger.warn("no results in FeatureFinder", e);
		}

		// The duration is logged even when the query failed.
		logger.debug("Duration search for " + searchSource.getName()
				+ " with filter " + searchFilter + " "
				+ dateTimeTool.secondsPassedSince(startTime));
		return result;
	}
}
