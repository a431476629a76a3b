/*
 * Table row over a bean object; its feature id and its domain id are both the string value of the
 * object's "ID" property.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.util.BeanObject;

public class BeanObjectTableContentRow
	extends TableContentRow<BeanObject>
{
	@Inject
	public BeanObjectTableContentRow( @Assisted BeanObject objectWithAttribute,
	        @Assisted AttributeAccessors attributeAccessors ) {
		super( objectWithAttribute, attributeAccessors );
	}

	@Override
	public String getFeatureId() {
		return this.objectWithAttribute.getPropertyValueAsString( "ID" );
	}

	@Override
	public String getDomainIDOfWrappedObject() {
		// Delegates to getFeatureId, so both ids of a row always match.
		return getFeatureId();
	}

}
