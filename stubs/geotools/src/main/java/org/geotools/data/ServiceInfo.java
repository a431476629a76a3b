/* Stand-in for GeoTools (not the real library): description of a data source. */
package org.geotools.data;

import java.net.URI;

public interface ServiceInfo {

	String getTitle();

	String getDescription();

	URI getSource();
}
