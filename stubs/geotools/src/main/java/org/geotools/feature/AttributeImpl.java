/* Stand-in for GeoTools (not the real library): an attribute value with its descriptor. */
package org.geotools.feature;

import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.Attribute;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.Name;
import org.opengis.filter.identity.Identifier;

public class AttributeImpl implements Attribute {

	protected final AttributeDescriptor descriptor;
	protected final Identifier id;
	private Object value;
	private final Map<Object, Object> userData = new HashMap<>();

	protected AttributeImpl(AttributeDescriptor descriptor) {
		this(null, descriptor, null);
	}

	public AttributeImpl(Object value, AttributeDescriptor descriptor, Identifier id) {
		this.value = value;
		this.descriptor = descriptor;
		this.id = id;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object newValue) {
		this.value = newValue;
	}

	@Override
	public AttributeDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public AttributeType getType() {
		return descriptor.getType();
	}

	@Override
	public Identifier getIdentifier() {
		return id;
	}

	@Override
	public Name getName() {
		return descriptor.getName();
	}

	@Override
	public boolean isNillable() {
		return descriptor.isNillable();
	}

	@Override
	public Map<Object, Object> getUserData() {
		return userData;
	}

	/**
	 * This stub checks nothing; GeoTools validates the value against the descriptor's type and
	 * restrictions and throws on a mismatch.
	 */
	@Override
	public void validate() {
	}

	@Override
	public String toString() {
		return getName().getLocalPart() + "=" + getValue();
	}
}
