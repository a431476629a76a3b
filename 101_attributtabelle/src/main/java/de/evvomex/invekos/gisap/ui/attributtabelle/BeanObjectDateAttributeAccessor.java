/*
 * Accessor for a LocalDate bean property that treats an empty string like no value.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.util.BeanObject;

import java.time.LocalDate;

public class BeanObjectDateAttributeAccessor<T extends BeanObject, S> extends AbstractAttributeAccessor {

	public BeanObjectDateAttributeAccessor(String attributeName) {
		super(attributeName);
	}

	@Override
	public Object read(Object beanObject) {
		// Null or an empty string reads as null; any other value must be a LocalDate.
		if (((BeanObject) beanObject).getPropertyValue(attributeName) == null
				|| ((BeanObject) beanObject).getPropertyValue(attributeName).equals("")) {
			return null;
		}
		LocalDate date = (LocalDate) ((BeanObject) beanObject).getPropertyValue(attributeName);
		return date;
	}

	@Override
	public void write(Object beanObject, Object newValue) {
		// A LocalDate is stored, null clears the property, and any other value leaves it
		// unchanged.
		if ((newValue instanceof LocalDate)) {
			LocalDate newDate = (LocalDate) newValue;
			((BeanObject) beanObject).setPropertyValue(attributeName, newDate);
		}
		if (newValue == null) {
			LocalDate newDate = null;
			((BeanObject) beanObject).setPropertyValue(attributeName, null);
		}
	}
}
