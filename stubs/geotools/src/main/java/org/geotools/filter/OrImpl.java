/* Stand-in for GeoTools (not the real library): logical OR of filters. */
package org.geotools.filter;

import java.util.List;

import org.opengis.filter.Filter;
import org.opengis.filter.Or;

public class OrImpl extends LogicFilterImpl implements Or {

	public OrImpl(List<Filter> children) {
		super(children);
	}

	@Override
	public boolean evaluate(Object object) {
		for (Filter child : children) {
			if (child.evaluate(object)) {
				return true;
			}
		}
		return false;
	}
}
