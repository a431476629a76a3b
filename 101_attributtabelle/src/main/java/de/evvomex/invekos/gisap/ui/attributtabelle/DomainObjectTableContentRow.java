/*
 * A table row that wraps a feature-based domain object; both of its identifiers are taken from the
 * wrapped object.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

public class DomainObjectTableContentRow  extends TableContentRow<IFeatureBasedDomainObject> {

	@Inject
	public DomainObjectTableContentRow(@Assisted IFeatureBasedDomainObject objectWithAttribute,
			@Assisted AttributeAccessors attributeAccessors) {
		super(objectWithAttribute, attributeAccessors);
	}

	@Override
	public String getFeatureId() {
		return objectWithAttribute.getFeatureId();
	}

	@Override
	public String getDomainIDOfWrappedObject() {
		// The domain ID is turned into text with toString, so a null ID throws
		// NullPointerException.
		return objectWithAttribute.getID().toString();
	}

}
