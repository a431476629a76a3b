/*
 * Reads and writes one attribute of a row object passed as Object.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public interface AttributeAccessor {

	Object read(Object beanObject);

	void write(Object beanObject, Object newValue);
}
