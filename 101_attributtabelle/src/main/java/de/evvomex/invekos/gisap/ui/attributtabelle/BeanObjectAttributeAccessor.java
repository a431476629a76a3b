/*
 * Accessor that reads and writes a bean property named by attributeName, casting the row object to
 * BeanObject on each call.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

public class BeanObjectAttributeAccessor<T extends BeanObject, S> extends AbstractAttributeAccessor {

	public BeanObjectAttributeAccessor(String attributeName) {
		super(attributeName);
	}

	@Override
	public Object read(Object beanObject) {
		return ((BeanObject) beanObject).getPropertyValue(attributeName);
	}

	@Override
	public void write(Object beanObject, Object newValue) {
		((BeanObject) beanObject).setPropertyValue(attributeName, newValue);
	}
}
