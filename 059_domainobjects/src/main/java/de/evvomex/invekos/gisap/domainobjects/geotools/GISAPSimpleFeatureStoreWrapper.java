/*
 * Gives access to the GISAPSimpleFeatureStore held by an implementing object.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

public interface GISAPSimpleFeatureStoreWrapper {

	GISAPSimpleFeatureStore getWrappedStore();

}
