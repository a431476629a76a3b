/*
 * Gives named access to the feature sources and stores this variant needs, as a Guice singleton
 * that delegates to the shared FeatureStoreProvider. Sources are obtained in three ways: by
 * resource ID; by layer ID plus a shapefile path from PiSpecificShapefiles or the session's global
 * Kulissen directory; or, for the deleted Schlag and Korrekturhinweis stores, through the active
 * map's transaction. InitializerCrashOnSaveRecoverySL registers those two deleted stores for
 * crash-on-save recovery.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;

import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;

@Singleton
public class FeatureStoreProviderSL {
	
	/**
	 * Identifiers handed to the delegate as lookup keys, used exactly as written; the numeric
	 * strings are keys too.
	 */
	private static final String KULSCHLAG_LAYER_ID = "kul_schlag";
	private final static String FFH_LAYER_ID = "18";
	private final static String VSG_LAYER_ID = "17";
	private final static String GLOEZ9_LAYER_ID = "GLOEZ9_UDGL";
	private final static String GLOEZ1K_LAYER_ID = "GLOEZ1_K";
	private final static String GLOEZ1_ANE_LAYER_ID = "GLOEZ1_ANE";
	private final static String GLOEZ2_FEATURESOURCE_ID = "GLOEZ2Hilfe";

	/**
	 * Delegate that opens every source and store returned here, except in getNSGFeatureSource.
	 */
	private final FeatureStoreProvider featureStoreProvider;
	private final PiSpecificShapefiles piShapefiles;
	private final SessionInfoContainer sessionInfo;
	
	@Inject
	public FeatureStoreProviderSL(FeatureStoreProvider featureStoreProvider, PiSpecificShapefiles piShapefiles, SessionInfoContainer sessionInfo){
		this.featureStoreProvider = featureStoreProvider;
		this.piShapefiles = piShapefiles;
		this.sessionInfo = sessionInfo;
	}

	/**
	 * The deleted stores use the active map's transaction rather than a plain getFeatureStore
	 * call, unlike the FFH and VSG sources.
	 */
	public SimpleFeatureStore getDeletedKorrekturhinweisStore() {
		return featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap("korrekturDel", piShapefiles.getDeletedKorrekturhinweisShapefileAbsolutePath());
	}
	
	public SimpleFeatureSource getKulSchlagFeatureSource() {
		return featureStoreProvider.getResource(KULSCHLAG_LAYER_ID);
	}
	
	public SimpleFeatureSource getDglFeatureSource() {
		return featureStoreProvider.getResource("DGL");
	}
	
	/**
	 * FFH and VSG take their paths from PiSpecificShapefiles in the variant whose file name has no
	 * AS ID.
	 */
	public SimpleFeatureSource getFFHFeatureSource() {
		return featureStoreProvider.getFeatureStore(FFH_LAYER_ID, piShapefiles.getShapefileAbsolutePathWithoutAsIDInName("FFH"));
	}
	
	public SimpleFeatureSource getVSGFeatureSource() {
		return featureStoreProvider.getFeatureStore(VSG_LAYER_ID, piShapefiles.getShapefileAbsolutePathWithoutAsIDInName("VSG"));
	}
	
	public SimpleFeatureSource getNSGFeatureSource() {
		return null;
	}

	public SimpleFeatureStore getDeletedSchlagStore() {
		return featureStoreProvider.getFeatureStoreUsingTransactionOfActiveMap("schlagDel", piShapefiles.getDeletedSchlagShapefileAbsolutePath());
	}

	public SimpleFeatureSource getErosionFeatureSource() {
		return featureStoreProvider.getResource("erosionsraster");
	}

	public SimpleFeatureSource getGLOEZ9FeatureSource() {
		return featureStoreProvider.getResource(GLOEZ9_LAYER_ID);
	}

	public SimpleFeatureSource getGLOEZ1KFeatureSource() {
		return featureStoreProvider.getResource(GLOEZ1K_LAYER_ID);
	}

	public SimpleFeatureSource getGLOEZ1AltNeuErsatzFeatureSource() {
		return featureStoreProvider.getResource(GLOEZ1_ANE_LAYER_ID);
    }

	/**
	 * The directory and file name are joined by plain concatenation, so getKulissenGlobalDir must
	 * already end with a path separator.
	 */
	public SimpleFeatureSource getGLOEZ2HilfeFeatureSource() {
		return featureStoreProvider.getFeatureStore(GLOEZ2_FEATURESOURCE_ID, sessionInfo.getKulissenGlobalDir() + "GLZ1mGLZ2.shp");
	}
}
