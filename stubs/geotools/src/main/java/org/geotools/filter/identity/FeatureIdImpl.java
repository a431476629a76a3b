/* Stand-in for GeoTools (not the real library): a feature identifier. */
package org.geotools.filter.identity;

import org.opengis.filter.identity.FeatureId;

public class FeatureIdImpl implements FeatureId {

	private String fid;

	public FeatureIdImpl(String fid) {
		// A null fid is accepted here, unlike GeoTools, whose constructor throws
		// NullPointerException.
		this.fid = fid;
	}

	@Override
	public String getID() {
		return fid;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FeatureId && fid != null && fid.equals(((FeatureId) obj).getID());
	}

	@Override
	public int hashCode() {
		return fid == null ? 0 : fid.hashCode();
	}

	@Override
	public String toString() {
		return fid;
	}
}
