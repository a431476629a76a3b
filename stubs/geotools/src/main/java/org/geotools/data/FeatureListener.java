/* Stand-in for GeoTools (not the real library): told of changes to a feature source. */
package org.geotools.data;

import java.util.EventListener;

public interface FeatureListener extends EventListener {

	void changed(FeatureEvent featureEvent);
}
