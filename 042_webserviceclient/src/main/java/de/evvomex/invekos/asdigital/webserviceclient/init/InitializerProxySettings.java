/*
 * Reads proxy.properties from the config directory. When proxy.use is exactly "true", it copies
 * the configured host and port into the JVM-wide http and https proxy system properties; otherwise
 * it only logs whether the JVM is set to use system proxies.
 */
package de.evvomex.invekos.asdigital.webserviceclient.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class InitializerProxySettings implements Initializer {

	private final static Logger logger = Logger.getLogger(InitializerProxySettings.class);
	
    final private IvkGISFileManager fileManager;

    @Inject
    public InitializerProxySettings(IvkGISFileManager fileManager) {
    	this.fileManager = fileManager;
    }
    
	@Override
	public void initialize() throws Exception {
		final Properties proxyProperties;
		final InputStream inStream;
			
		proxyProperties = new Properties();
		// The path is joined by plain concatenation, so the config dir must end with a separator;
		// a missing file makes FileInputStream throw, and initialize fails.
		inStream = new FileInputStream(fileManager.getIvkGisConfigDir()+"proxy.properties");
		proxyProperties.load(inStream);
		final String useProxyString = proxyProperties.getProperty("proxy.use");

		// The comparison is exact and case-sensitive: "TRUE", " true" or a missing key (null) all
		// take the else branch.
		if ("true".equals(useProxyString)) {
			String proxyHost = proxyProperties.getProperty("asdigital.proxy.host");
			String proxyPort = proxyProperties.getProperty("asdigital.proxy.port");
			logger.info("Using proxy host " + proxyHost + " port " + proxyPort + " for internet access");
			// These are JVM-wide settings, read by the default proxy selector for connections
			// opened later, not only those of this bundle.
			System.setProperty("http.proxyHost",  proxyHost);
			System.setProperty("http.proxyPort",  proxyPort);
			System.setProperty("https.proxyHost", proxyHost);
			System.setProperty("https.proxyPort", proxyPort);
		}
		else {
			// This only reports the existing setting; nothing here changes it.
			String useSystemProxies = System.getProperty("java.net.useSystemProxies");
			if ("true".equals(useSystemProxies)) {
				logger.info("Using system proxies");
			} else {
				logger.info("No proxy will be used for internet access");
			}
		}
	}

}
