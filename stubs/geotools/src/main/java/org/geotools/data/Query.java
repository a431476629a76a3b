/* Stand-in for GeoTools (not the real library): what to read from a feature source: type name, filter, properties, hints. */
package org.geotools.data;

import java.util.Arrays;

import org.geotools.util.factory.Hints;
import org.opengis.filter.Filter;

/**
 * This stub holds only the type name, filter, property names and hints. GeoTools' Query also
 * carries max features, start index, sort order, handle and coordinate systems, which are absent
 * here.
 */
public class Query {

	/** Every attribute of every feature; cannot be changed. */
	public static final Query ALL = new Query() {
		@Override
		public void setFilter(Filter filter) {
			throw new UnsupportedOperationException("Query.ALL cannot be changed");
		}

		@Override
		public void setPropertyNames(String... propertyNames) {
			throw new UnsupportedOperationException("Query.ALL cannot be changed");
		}
	};

	public static final String[] ALL_NAMES = null;

	private String typeName;
	private Filter filter = Filter.INCLUDE;
	private String[] propertyNames = ALL_NAMES;
	private Hints hints;

	public Query() {
	}

	public Query(String typeName) {
		this(typeName, Filter.INCLUDE);
	}

	public Query(String typeName, Filter filter) {
		this(typeName, filter, ALL_NAMES);
	}

	public Query(String typeName, Filter filter, String[] propertyNames) {
		this.typeName = typeName;
		this.filter = filter == null ? Filter.INCLUDE : filter;
		this.propertyNames = propertyNames;
	}

	public Query(Query query) {
		this(query.getTypeName(), query.getFilter(), query.getPropertyNames());
		if (query.hints != null) {
			this.hints = new Hints(query.hints);
		}
	}

	public String getTypeName() {
		return typeName;
	}

	public Filter getFilter() {
		return filter;
	}

	public void setFilter(Filter filter) {
		this.filter = filter == null ? Filter.INCLUDE : filter;
	}

	public String[] getPropertyNames() {
		return propertyNames;
	}

	public void setPropertyNames(String... propertyNames) {
		this.propertyNames = propertyNames;
	}

	public void setPropertyNames(java.util.List<String> propertyNames) {
		setPropertyNames(propertyNames == null ? null : propertyNames.toArray(new String[0]));
	}

	public Hints getHints() {
		if (hints == null) {
			hints = new Hints();
		}
		return hints;
	}

	@Override
	public String toString() {
		return "Query[" + typeName + ", " + filter + (propertyNames == null ? "" : ", " + Arrays.toString(propertyNames))
				+ "]";
	}
}
