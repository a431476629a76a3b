/* Stand-in for GeoTools (not the real library): base of the filter implementations: equality by class and CQL text. */
package org.geotools.filter;

import org.opengis.filter.Filter;

public abstract class FilterImpl implements Filter {

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * Gives CQL text in this stub; GeoTools filters print a bracketed form such as [ a = 1 ].
	 */
	@Override
	public String toString() {
		return FilterSupport.text(this);
	}
}
