/* Stand-in for GeoTools (not the real library): symbolizers applied to the features a filter selects: a plain holder. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.List;

import org.opengis.filter.Filter;

public class Rule {

	private String name;
	/**
	 * The filter is set but never read back, since this stub has no getFilter, unlike GeoTools.
	 */
	private Filter filter;
	private final List<Symbolizer> symbolizers = new ArrayList<>();

	public List<Symbolizer> symbolizers() {
		return symbolizers;
	}

	public Symbolizer[] getSymbolizers() {
		return symbolizers.toArray(new Symbolizer[0]);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	@Override
	public String toString() {
		return "Rule[" + name + ", " + filter + ", " + symbolizers + "]";
	}
}
