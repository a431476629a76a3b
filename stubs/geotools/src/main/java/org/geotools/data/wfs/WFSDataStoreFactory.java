/* Stand-in for GeoTools (not the real library): the WFS connection parameters the program sets (no WFS client is included). */
package org.geotools.data.wfs;

import org.geotools.data.DataAccessFactory;

/**
 * This stub has only two parameter keys; GeoTools' factory also creates WFS stores.
 */
public class WFSDataStoreFactory implements DataAccessFactory {

	public static final Param AXIS_ORDER = new Param("WFSDataStoreFactory:AXIS_ORDER");
	public static final Param AXIS_ORDER_FILTER = new Param("WFSDataStoreFactory:AXIS_ORDER_FILTER");
}
