/* Stand-in for GeoTools (not the real library): symbolizers applied to the features a filter selects within a scale range: a plain holder. */
package org.geotools.styling;

import java.util.ArrayList;
import java.util.List;

import org.opengis.filter.Filter;

public class Rule {

	private String name;
	private String title;
	private Filter filter;
	private boolean elseFilter;
	private double minScaleDenominator = 0;
	private double maxScaleDenominator = Double.POSITIVE_INFINITY;
	private final List<Symbolizer> symbolizers = new ArrayList<>();

	public List<Symbolizer> symbolizers() {
		return symbolizers;
	}

	public Symbolizer[] getSymbolizers() {
		return symbolizers.toArray(new Symbolizer[0]);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The filter of the rule, null for all features. */
	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter;
	}

	public boolean isElseFilter() {
		return elseFilter;
	}

	public void setElseFilter(boolean elseFilter) {
		this.elseFilter = elseFilter;
	}

	public double getMinScaleDenominator() {
		return minScaleDenominator;
	}

	public void setMinScaleDenominator(double minScaleDenominator) {
		this.minScaleDenominator = minScaleDenominator;
	}

	public double getMaxScaleDenominator() {
		return maxScaleDenominator;
	}

	public void setMaxScaleDenominator(double maxScaleDenominator) {
		this.maxScaleDenominator = maxScaleDenominator;
	}

	@Override
	public String toString() {
		return "Rule[" + name + ", " + filter + ", " + symbolizers + "]";
	}
}
