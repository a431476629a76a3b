/* Stand-in for GeoTools (not the real library): a change to the features of a source: added, changed, removed, commit or rollback. */
package org.geotools.data;

import java.util.EventObject;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.filter.Filter;

public class FeatureEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public enum Type {
		ADDED, CHANGED, REMOVED, COMMIT, ROLLBACK
	}

	/**
	 * There are no getters here, unlike GeoTools, whose FeatureEvent offers getType, getBounds and
	 * getFilter.
	 */
	protected Type type;
	protected ReferencedEnvelope bounds;
	protected Filter filter;

	public FeatureEvent(Object source, Type type, ReferencedEnvelope bounds, Filter filter) {
		super(source);
		this.type = type;
		this.bounds = bounds;
		this.filter = filter;
	}

	@Override
	public String toString() {
		return "FeatureEvent " + type + " " + filter + " " + bounds;
	}
}
