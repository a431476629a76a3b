package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.domainobjects.Codeliste;
import de.evvomex.invekos.gisap.domainobjects.fnn.Gemarkung;

import org.geotools.data.simple.SimpleFeatureSource;

/**
 * 
 * Interface for the creation of search GUI classes. Used by
 * SearchGUIFactory.
 * 
 * @see SearchGUIFactory
 *  
 */
public interface SearchGUICreator {

	/**
	 * @param searchSource
	 * @param featureSelectZoom
	 * @return new controller for the search for Schlagnummer
	 */
	public SearchPanelSchlagnummerController createSchlagNrController(SimpleFeatureSource searchSource,
															  FeatureSelectZoom featureSelectZoom);

	/**
	 * @param pFeatureSource
	 * @param pFeatureSelectZoom
	 * @return new controller for the search for FLIK
	 */
	public SearchPanelFLIKController createFLIKController(SimpleFeatureSource pFeatureSource, FeatureSelectZoom pFeatureSelectZoom);

	/**
	 * @param searchSource
	 * @param featureSelectZoom
	 * @param pCodelisteGemarkung
	 * @return new search dialog controller for Flurstueck
	 */
	public SearchPanelFlurstueckController createFlurstueckController(SimpleFeatureSource searchSource, FeatureSelectZoom featureSelectZoom, Codeliste<Gemarkung> pCodelisteGemarkung);
}
