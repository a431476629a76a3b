/* Stand-in for GeoTools (not the real library): an attribute type: name, binding and restrictions (e.g. the length of a dBase text field). */
package org.geotools.feature.type;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;

/**
 * With no equals of its own, types compare by identity in this stub, while GeoTools compares name,
 * binding and more.
 */
public class AttributeTypeImpl implements AttributeType {

	private final Name name;
	private final Class<?> binding;
	private final List<Filter> restrictions;

	public AttributeTypeImpl(Name name, Class<?> binding, List<Filter> restrictions) {
		this.name = name;
		this.binding = binding;
		this.restrictions = restrictions == null ? new ArrayList<>() : new ArrayList<>(restrictions);
	}

	@Override
	public Name getName() {
		return name;
	}

	@Override
	public Class<?> getBinding() {
		return binding;
	}

	public List<Filter> getRestrictions() {
		return restrictions;
	}

	@Override
	public String toString() {
		return name + "<" + binding.getSimpleName() + ">";
	}
}
