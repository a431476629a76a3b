/* Stand-in for the uDig platform (not the real library): makes services for URLs (shapefile for file URLs, else WFS). */
package org.locationtech.udig.catalog;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.udig.catalog.internal.DataStoreService;
import org.locationtech.udig.catalog.internal.wfs.WFSServiceExtension;

public class IServiceFactory {

	public List<IService> createService(URL url) {
		List<IService> result = new ArrayList<>();
		if ("file".equals(url.getProtocol())) { //$NON-NLS-1$
			Map<String, Serializable> params = new HashMap<>();
			params.put("url", url); //$NON-NLS-1$
			result.add(new DataStoreService(url, params));
		} else {
			WFSServiceExtension wfs = new WFSServiceExtension();
			Map<String, Serializable> params = wfs.createParams(url);
			if (params != null) {
				result.add(wfs.createService(url, params));
			}
		}
		return result;
	}
}
