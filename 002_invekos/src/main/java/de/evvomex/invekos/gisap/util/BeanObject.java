/*
 * Lets subclasses read, write, copy and inspect their own JavaBean properties by name through
 * Commons PropertyUtils and BeanUtils. Each reflection failure is logged and rethrown as an
 * unchecked IllegalArgumentException, so callers need no checked-exception handling.
 */
package de.evvomex.invekos.gisap.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * Klasse hat keine spezielle Semantik, erleichtert aber
 * den Umgang mit Java-Beans und Properties.<br>
 */
public class BeanObject {	
	private static final Logger logger = Logger.getLogger(BeanObject.class);
	
	/**
	 * PropertyUtils returns the value in its own type, while getPropertyValueAsString goes through
	 * BeanUtils, which converts it to a String.
	 */
	public Object getPropertyValue(String propertyName) {
		try {
			return PropertyUtils.getProperty(this, propertyName);
		} catch (IllegalAccessException | InvocationTargetException
				| NoSuchMethodException e) {
			logger.error("Problem reading property " + propertyName + " of object " + this, e);
			throw new IllegalArgumentException(e);
		}	
	}
	
	public String getPropertyValueAsString(String propertyName) {
		try {
			return BeanUtils.getProperty(this, propertyName);
		} catch (IllegalAccessException | InvocationTargetException
				| NoSuchMethodException e) {
			logger.error("Problem reading property " + propertyName + " of object " + this, e);
			throw new IllegalArgumentException(e);
		}	
	}	

	public PropertyDescriptor[] propertyDescriptors() {				
		return PropertyUtils.getPropertyDescriptors(this.getClass());
	}
	
	/**
	 * BeanUtils converts the value to the property's type where it can, for example the String "5"
	 * into an int property.
	 */
	public void setPropertyValue(String propertyName, Object propertyValue) {
		try {
			BeanUtils.setProperty(this, propertyName, propertyValue);
		} catch (IllegalAccessException | InvocationTargetException e) {
			logger.error("Problem setting property " + propertyName + " of object " + this, e);
			throw new IllegalArgumentException(e);
		}	
	}

	/**
	 * Copies each property readable on orig into the same-named writable property of this object,
	 * converting types where needed.
	 */
	public void copyPropertyValues(Object orig) {
		try {
			BeanUtils.copyProperties(this, orig);
		} catch (IllegalAccessException | InvocationTargetException e) {
			logger.error("Problem copying properties from " + orig + " to " + this, e);
			throw new IllegalArgumentException(e);				
		}	
	}

	public boolean hasProperty(String name) {		
		try {
			return PropertyUtils.getPropertyDescriptor(this, name) != null;
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			logger.error("Problem check existence of property " + name + " from " + this, e);
			throw new IllegalArgumentException(e);
		}
	}
	
	/**
	 * True when the property exists and either type is null or a value of type can be assigned to
	 * it; for example an Integer argument matches a Number property, but a Number argument does
	 * not match an Integer property.
	 */
	public boolean hasCompatibleProperty(String name, Class<?> type) {
		try {
			final PropertyDescriptor propDesc = PropertyUtils.getPropertyDescriptor(this, name);
			
			return propDesc != null && (type == null || propDesc.getPropertyType().isAssignableFrom(type));
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
			logger.error("Problem check existence of property " + name + " from " + this, e);
			throw new IllegalArgumentException(e);
		}
	}
	
}
