/* Stand-in for GeoTools (not the real library): describes one attribute of a feature type. */
package org.geotools.feature.type;

import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.Name;

public class AttributeDescriptorImpl implements AttributeDescriptor {

	protected final AttributeType type;
	protected final Name name;
	protected final boolean isNillable;
	protected final Object defaultValue;

	/**
	 * min and max are dropped in this stub, while GeoTools keeps them as the descriptor's minimum
	 * and maximum occurrences.
	 */
	public AttributeDescriptorImpl(AttributeType type, Name name, int min, int max, boolean isNillable,
			Object defaultValue) {
		this.type = type;
		this.name = name;
		this.isNillable = isNillable;
		this.defaultValue = defaultValue;
	}

	@Override
	public AttributeType getType() {
		return type;
	}

	@Override
	public Name getName() {
		return name;
	}

	@Override
	public String getLocalName() {
		return name.getLocalPart();
	}

	@Override
	public boolean isNillable() {
		return isNillable;
	}

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Only name and binding are compared here; GeoTools also compares the whole type, occurrences,
	 * nillability and default value.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AttributeDescriptorImpl)) {
			return false;
		}
		AttributeDescriptorImpl other = (AttributeDescriptorImpl) obj;
		return name.equals(other.name) && type.getBinding() == other.type.getBinding();
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return getLocalName() + ":" + type.getBinding().getSimpleName();
	}
}
