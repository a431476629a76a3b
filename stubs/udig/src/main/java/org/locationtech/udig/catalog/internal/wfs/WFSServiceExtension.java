/* Stand-in for the uDig platform (not the real library): makes WFS services from a capabilities URL. */
package org.locationtech.udig.catalog.internal.wfs;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.locationtech.udig.catalog.IService;

public class WFSServiceExtension {

	public static final String URL_KEY = "WFSDataStoreFactory:GET_CAPABILITIES_URL"; //$NON-NLS-1$

	/** True if the URL looks like a WFS request (http(s) with service=WFS or a wfs path). */
	public static boolean isWFS(URL url) {
		if (url == null || !url.getProtocol().startsWith("http")) { //$NON-NLS-1$
			return false;
		}
		String s = url.toString().toLowerCase();
		return s.contains("service=wfs") || s.contains("wfs"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public Map<String, Serializable> createParams(URL url) {
		if (url == null || !url.getProtocol().startsWith("http")) { //$NON-NLS-1$
			return null;
		}
		Map<String, Serializable> params = new HashMap<>();
		params.put(URL_KEY, url);
		return params;
	}

	public IService createService(URL url, Map<String, Serializable> params) {
		return new WFSServiceImpl(url, params);
	}
}
