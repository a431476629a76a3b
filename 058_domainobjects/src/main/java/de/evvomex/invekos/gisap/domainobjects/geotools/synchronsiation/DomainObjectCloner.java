/*
 * Copies a domain object by cloning its wrapped feature and building a new domain object around
 * the copy. The geometry attribute used for cloning comes from the store given at construction.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.GeometryAttributeDetector;
import de.evvomex.invekos.gisap.features.FeatureUtil;

import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectCloner<T extends IFeatureBasedDomainObject> implements IDomainObjectCloner<T> {
	private final FeatureUtil featureUtil;
	private final GeometryAttributeDetector geometryAttributeDetector;
	private final SimpleFeatureStore featureStore;
	private final DomainObjectFromFeatureBuilder domainObjectBuilder;

	/**
	 * @param featureStore der featureStore, dessen Geometrieattribut beim Klonen verwendet wird
	 */
	@Inject
	public DomainObjectCloner(
			FeatureUtil featureUtil,
			GeometryAttributeDetector geometryAttributeDetector,
			@Assisted SimpleFeatureStore featureStore,
			@Assisted DomainObjectFromFeatureBuilder domainObjectBuilder) {
		this.featureUtil= featureUtil;
		this.geometryAttributeDetector= geometryAttributeDetector;
		this.featureStore= featureStore;
		this.domainObjectBuilder= domainObjectBuilder;
	}

	@Override
	public T createClone(T domainObject) {
		// The wrapped feature is cast to SimpleFeature, and the geometry attribute is looked up on
		// the store at each call.
		SimpleFeature clonedWrappedSchlagFeature= featureUtil.cloneSimpleFeature((SimpleFeature) domainObject.getWrappedFeature(),
				geometryAttributeDetector.getGeometryAttribute(featureStore));
		// The cast is unchecked, so the builder must produce objects of the cloner's type T.
		T clonedDomainObject= (T) domainObjectBuilder.build(clonedWrappedSchlagFeature);
		return clonedDomainObject;
	}
}
