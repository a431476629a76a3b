package de.evvomex.invekos.gisap.search;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;

/**
 * Abstract base class for the search panel controllers.
 * 
 * 
 */
public abstract class SearchPanelController {

	
	/**
	 * May be null. A simple search then shows the not-found dialog instead of running a query.
	 */
	protected SimpleFeatureSource searchSource;

	protected FeatureSelectZoom featureSelectZoom;

	/**
	 * @param searchSource
	 *            Mostly a SimpleFeatureStore (subclass of
	 *            SimpleFeatureSource).
	 * @param featureSelectZoom 
	 */
	public SearchPanelController(SimpleFeatureSource searchSource, FeatureSelectZoom featureSelectZoom) {
		this.searchSource = searchSource;
		
		this.featureSelectZoom = featureSelectZoom;
	}


	/**
	 * starts the search by delegating to a concrete search action.
	 * 
	 * @throws IOException
	 */
	public abstract void doSearch() throws IOException;

}
