/* Stand-in for GeoTools (not the real library): logical negation. */
package org.geotools.filter;

import org.opengis.filter.Filter;
import org.opengis.filter.Not;

public class NotImpl extends FilterImpl implements Not {

	private final Filter filter;

	public NotImpl(Filter filter) {
		this.filter = filter;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public boolean evaluate(Object object) {
		return !filter.evaluate(object);
	}
}
