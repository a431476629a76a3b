/*
 * Creates a domain object for a feature and registers it in a map-based container keyed by Long
 * IDs. The attribute mapper names the feature attribute holding the ID, the factory builds the
 * object for that ID, and the container is the final step.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.MapBasedDomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.DomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import org.opengis.feature.simple.SimpleFeature;

public class DomainObjectToMapBasedContainerAdder<T extends IFeatureBasedDomainObject> {

	private final MapBasedDomainObjectContainer<T, Long> domainObjectContainer;
	private final DomainObjectFactory<T> domainObjectFactory;
	private final DomainAttributeMapper attributeMapper;

	public DomainObjectToMapBasedContainerAdder(MapBasedDomainObjectContainer<T, Long> domainObjectContainer,
			DomainObjectFactory<T> domainObjectFactory, DomainAttributeMapper attributeMapper) {
		this.domainObjectContainer = domainObjectContainer;
		this.domainObjectFactory = domainObjectFactory;
		this.attributeMapper = attributeMapper;
	}

	/**
	 * Erzeugt zum Feature ein neues Domain-Objekt mit der ID aus dem Feature,
	 * weist ihm das Feature zu und fügt es dem Container hinzu.
	 * 
	 * @param feature
	 */
	public T addNewDomainObjectForFeature(SimpleFeature feature) {
		// The attribute name comes from attributeMapper, so the mapper decides which feature
		// attribute holds the ID; the raw value is converted by
		// FeatureBasedDomainObject.domainIDAsLong.
		Long domainObjectID = FeatureBasedDomainObject
				.domainIDAsLong(feature.getAttribute(attributeMapper.getIdAttribute()));

		T domainObject = domainObjectFactory.createDomainObject(domainObjectID);
		// The feature is assigned before the object is added, so the container receives the object
		// already holding its feature.
		domainObject.assignWrappedFeature(feature);
		domainObjectContainer.addDomainObject(domainObject);

		return domainObject;
	}
}
