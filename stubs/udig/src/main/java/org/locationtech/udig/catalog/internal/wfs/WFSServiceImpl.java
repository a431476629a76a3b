/* Stand-in for the uDig platform (not the real library): a WFS service: a data store service over the WFS data store. */
package org.locationtech.udig.catalog.internal.wfs;

import java.io.Serializable;
import java.net.URL;
import java.util.Map;

import org.locationtech.udig.catalog.internal.DataStoreService;

public class WFSServiceImpl extends DataStoreService {

	public WFSServiceImpl(URL identifier, Map<String, Serializable> params) {
		super(identifier, params);
	}
}
