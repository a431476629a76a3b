/* Stand-in for GeoTools (not the real library): base of AND and OR. */
package org.geotools.filter;

import java.util.ArrayList;
import java.util.List;

import org.opengis.filter.BinaryLogicOperator;
import org.opengis.filter.Filter;

public abstract class LogicFilterImpl extends FilterImpl implements BinaryLogicOperator {

	protected final List<Filter> children;

	protected LogicFilterImpl(List<Filter> children) {
		this.children = new ArrayList<>(children);
	}

	@Override
	public List<Filter> getChildren() {
		return children;
	}
}
