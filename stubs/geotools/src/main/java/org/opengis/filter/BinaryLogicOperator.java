/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a logical combination of filters. */
package org.opengis.filter;

import java.util.List;

public interface BinaryLogicOperator extends Filter {

	List<Filter> getChildren();
}
