package de.evvomex.invekos.gisap.domainobjects.geotools;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Store that reads and writes straight through to one SimpleFeature. It keeps no cache, old
 * values, save points or listener registration, so every change lands on the wrapped feature at
 * once.
 */
public class FeatureWrappingDomainObjectStore extends FeatureBasedDomainObjectStore {

	private SimpleFeature wrappedFeature;

	public FeatureWrappingDomainObjectStore(SimpleFeature featureToWrap) {
		wrappedFeature = featureToWrap;
	}

	@Override
	public void setAttributeCachingEnabled(boolean isCachingEnabled) {
		// caching for wrapped features is not supported
	}

	@Override
	public boolean isAttributeCachingEnabled() {
		// caching for wrapped features is not supported
		return false;
	}

	@Override
	public void flushAttributeCache() {
		// caching for wrapped features is not supported
	}

	@Override
	public String getFeatureId() {
		return wrappedFeature.getID();
	}

	@Override
	public void setValue(String attributeName, Object value) {
		checkAttributeIsNotNull(attributeName);
		wrappedFeature.setAttribute(attributeName, value);
	}

	@Override
	public Object getValue(String attributeName) {
		checkAttributeIsNotNull(attributeName);
		return wrappedFeature.getAttribute(attributeName);
	}

	@Override
	public Geometry getGeometry() {
		// The cast assumes the default geometry is a JTS Geometry; any other geometry type throws
		// ClassCastException.
		return (Geometry) wrappedFeature.getDefaultGeometry();
	}

	@Override
	public void setGeometry(Geometry geom) {
		wrappedFeature.setDefaultGeometry(geom);
	}

	@Override
	public void setWrappedFeature(Object simpleFeature) {
		// Swaps the wrapped feature; anything that is not a SimpleFeature fails the cast with
		// ClassCastException.
		wrappedFeature = (SimpleFeature) simpleFeature;
	}

	@Override
	public Object getWrappedFeature() {
		return wrappedFeature;
	}

	@Override
	public void refreshFeatureIdOnNextGetterCall() {
		// caching for wrapped features is not supported
	}

	@Override
	public Object getOldValue(String attributeName) {
		// old values not supported for wrapped features
		return getValue(attributeName);
	}

	@Override
	public Geometry getOldGeometry() {
		//old values not supported for wrapped features
		return getGeometry();
	}

	@Override
	public void resetWrappedFeatureToSavePoint() {
		//save points for wrapped features are not supported
	}

	@Override
	public void saveCurrentWrappedFeatureAsSavePoint() {
		//save points for wrapped features are not supported
	}

	@Override
	public void registerAsListenerOfWrappedFeatureStore() {
		// no listener is registered for wrapped features
	}

	@Override
	public void unregisterAsListenerOfWrappedFeatureStore() {
		// no listener is registered for wrapped features
	}

	@Override
	public boolean hasChangedSinceLastSavePoint() {
		// change and save state are not supported for wrapped features
		return false;
	}

}
