package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.PlatformObject;

/**
 * Jede Inhaltszeile der Attributtabelle wird durch ein Exemplar dieser
 * Klasse dargestellt. Es ist ein Adapter auf die unterschiedlichen Typen
 * von anzuzeigenden Objekten (SimpleFeatures, FnnFeatures, ...)
 */
public abstract class TableContentRow<T> extends PlatformObject
{
	private final static Logger logger = Logger.getLogger(TableContentRow.class);

	protected final T objectWithAttribute;

	private final AttributeAccessors attributeAccessors;

	/**
	 * content is the assisted parameter of the generated factories.
	 */
	@Inject
	public TableContentRow(@Assisted T content, AttributeAccessors attributeAccessors)
	{
		objectWithAttribute = content;
		this.attributeAccessors = attributeAccessors;
	}

	public <S> void setAttribute(String name, S value)
	{
		AttributeAccessor attributeAccessor = attributeAccessors.get(name);
		logger.debug("Starting writing new value " + value + " to attribute " + name);
		attributeAccessor.write(objectWithAttribute, value);
		logger.debug("Finished writing new value " + value + " to attribute " + name);
	}

	public <S> S getAttribute(String name)
	{
		AttributeAccessor attributeAccessor = attributeAccessors.get(name);
		// Unchecked cast: if the accessor's value is not an S, a ClassCastException surfaces at
		// the caller's assignment, not here.
		return (S) attributeAccessor.read(objectWithAttribute);
	}

	/**
	 * returns an id identifying this row
	 */
	public abstract String getFeatureId();

	/**
	 * returns the object which attributes are shown as column values
	 */
	public T getWrappedObject()
	{
		return objectWithAttribute;
	}

	/**
	 * returns the domainID of the wrapped {@link FeatureBasedDomainObject} or
	 * null if the wrapped object is not a {@link FeatureBasedDomainObject}
	 * 
	 * @return domainID of the wrapped {@link FeatureBasedDomainObject} or null
	 */
	public abstract String getDomainIDOfWrappedObject();

	/**
	 * Equality depends only on the wrapped objects, so rows of different subclasses wrapping equal
	 * objects are equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		if (o instanceof TableContentRow<?>)
		{
			// Requires a non-null wrapped object in this row.
			return objectWithAttribute.equals(((TableContentRow<?>) o).objectWithAttribute);
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return objectWithAttribute == null ? 0 : objectWithAttribute.hashCode();
	}

}
