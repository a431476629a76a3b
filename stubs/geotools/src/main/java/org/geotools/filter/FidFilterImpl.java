/* Stand-in for GeoTools (not the real library): filter matching features by id. */
package org.geotools.filter;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.opengis.feature.Feature;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.filter.Id;
import org.opengis.filter.identity.FeatureId;
import org.opengis.filter.identity.Identifier;

public class FidFilterImpl extends FilterImpl implements Id {

	private final Set<Identifier> identifiers = new LinkedHashSet<>();

	public FidFilterImpl(Collection<? extends Identifier> ids) {
		identifiers.addAll(ids);
	}

	/** The ids as strings. */
	public Set<Object> getFidsSet() {
		return getIDs();
	}

	@Override
	public Set<Object> getIDs() {
		Set<Object> ids = new LinkedHashSet<>();
		for (Identifier id : identifiers) {
			ids.add(id.getID());
		}
		return ids;
	}

	@Override
	public boolean evaluate(Object object) {
		String fid = null;
		if (object instanceof SimpleFeature) {
			fid = ((SimpleFeature) object).getID();
		} else if (object instanceof Feature) {
			FeatureId id = ((Feature) object).getIdentifier();
			fid = id == null ? null : id.getID();
		}
		return fid != null && getIDs().contains(fid);
	}
}
