package de.evvomex.invekos.gisap.layer;

import org.locationtech.udig.catalog.IService;
import org.locationtech.udig.catalog.interceptor.ServiceInterceptor;

/**
 * Dient der Einstellung von Verbindungsoptionen zu WFS-Layern
 * <p>
 *
 */
public class WFSLayerConnectionSetup implements ServiceInterceptor {

	/**
	 * Only services whose simple class name is exactly "WFSServiceImpl" are changed. A renamed or
	 * subclassed implementation is not matched. The timeout of 90000 ms equals 90 seconds.
	 */
	public void run(IService service) {

		// Hinzufügen von Optionen für den WFS-DataStore

		if (service.getClass().getSimpleName().equals("WFSServiceImpl")) {

			// die Puffergröße für WFS-Anfragen
			service.getConnectionParams().put("WFSDataStoreFactory:BUFFER_SIZE", 300);

			// Timeout in Millisekunden
			service.getConnectionParams().put("WFSDataStoreFactory:TIMEOUT", 90000);
		}
	}

}
