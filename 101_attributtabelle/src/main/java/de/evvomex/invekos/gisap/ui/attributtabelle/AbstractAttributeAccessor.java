/*
 * Base for accessors that read and write one named attribute of an object; subclasses supply read
 * and write using attributeName.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

public abstract class AbstractAttributeAccessor implements AttributeAccessor {

	protected String attributeName;

	public AbstractAttributeAccessor(String attributeName) {
		this.attributeName = attributeName;
	}

	@Override
	public abstract Object read(Object beanObject);

	@Override
	public abstract void write(Object beanObject, Object newValue);
}
