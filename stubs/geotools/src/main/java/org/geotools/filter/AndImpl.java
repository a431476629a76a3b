/* Stand-in for GeoTools (not the real library): logical AND of filters. */
package org.geotools.filter;

import java.util.List;

import org.opengis.filter.And;
import org.opengis.filter.Filter;

public class AndImpl extends LogicFilterImpl implements And {

	public AndImpl(List<Filter> children) {
		super(children);
	}

	@Override
	public boolean evaluate(Object object) {
		for (Filter child : children) {
			if (!child.evaluate(object)) {
				return false;
			}
		}
		return true;
	}
}
