/* Stand-in for the uDig platform (not the real library): changes a service when it is added to the catalog. */
package org.locationtech.udig.catalog.interceptor;

import org.locationtech.udig.catalog.IService;

public interface ServiceInterceptor {

	void run(IService service);
}
