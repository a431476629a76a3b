/*
 * Hands out the GeoTools feature stores the planning layer works with, and passes every lookup to
 * the shared FeatureStoreProvider. Two stores are wrapped from resources already registered under
 * fixed names (PLANSCHLAG and PLANSCHLAG_UEBERNAHME_MANUELL). The other three are opened via
 * getFeatureStoreUsingTransactionOfActiveMap, each from a shapefile path computed by
 * FileProviderPlanung and paired with a resource id. This class keeps no store itself, so each
 * call asks the provider again with a freshly computed, session-dependent path.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;

public class FeatureStoreProviderPlanung {

	/**
	 * Each resource id below goes with exactly one path getter of FileProviderPlanung in the
	 * methods of this class and is passed to the provider exactly as written.
	 */
	private static final String ANTRAGSSCHLAEGE_DELETED_IN_PLANUNG_RESOURCE_ID = "planAntschlagDeleted";
	private static final String ANTRAGSSCHLAEGE_DELETED_IN_VORJAHRESPLANUNG_RESOURCE_ID = "vorjahresPlanAntschlagDeleted";
	private static final String PLANUNGSSCHLAEGE_VORJAHR_RESOURCE_ID = "planunsschlaeageVorjahr";
	private final FeatureStoreProvider featureStoreProvider;
	private final FileProviderPlanung fileProvider;

	@Inject
	public FeatureStoreProviderPlanung(FeatureStoreProvider featureStoreProvider, FileProviderPlanung fileProvider) {
		this.featureStoreProvider = featureStoreProvider;
		this.fileProvider = fileProvider;
	}

	public GISAPSimpleFeatureStore getPlanungsschlagFeatureStore() {
		return featureStoreProvider.getWrappedGISAPSimpleFeatureStoreFromExistingResource("PLANSCHLAG");
	}

	public SimpleFeatureStore getAntragsschlaegeDeletedInPlanungFeatureStore() {

		return featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap(
				ANTRAGSSCHLAEGE_DELETED_IN_PLANUNG_RESOURCE_ID, fileProvider.getAntragsschlaegeDeletedInPlanungShapefileAbsolutePath());
	}

	public SimpleFeatureStore getAntragsschlaegeDeletedInVorjahresplanungFeatureStore() {

		return featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap(
				ANTRAGSSCHLAEGE_DELETED_IN_VORJAHRESPLANUNG_RESOURCE_ID, fileProvider.getAntragsschlaegeDeletedInPlanungShapefileVorjahrAbsolutePath());
	}

	/**
	 * The store is returned typed as SimpleFeatureSource, so callers of this method see only the
	 * read interface of the previous-year planning shapefile.
	 */
	public SimpleFeatureSource getPlanungsschlagVorjahrFeatureSource() {

		return featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap(
				PLANUNGSSCHLAEGE_VORJAHR_RESOURCE_ID, fileProvider.getPlanungsschlagShapefileVorjahrAbsolutePath());
	}

	public GISAPSimpleFeatureStore getManuellUebernehmbarePlanungsschlagFeatureStore() {
		return featureStoreProvider.getWrappedGISAPSimpleFeatureStoreFromExistingResource("PLANSCHLAG_UEBERNAHME_MANUELL");
	}

}
