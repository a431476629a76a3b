/*
 * Loads the WSDL location, target namespace and local part for the update-check web service from a
 * properties file and exposes them through getters. The constructor calls init, and init is
 * public, so the file is read twice when the initializer runs. The values are kept in static
 * fields, so every instance returns whatever the most recent read stored.
 */
package de.evvomex.invekos.asdigital.webserviceclient.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Einlesen der Konfigurationsdatei ws.properties 
 * Diese Datei ist notwendig für die Prüfung auf Updates
 */

@Singleton
public class WebserviceConfReader {
	// Verbindungsdaten für die Webservice-Schnittstelle
	private static String WSDL_LOCATION;
	private static String TARGET_NAMESPACE;
	private static String LOCAL_PART;
	
	private IvkGISConfigFiles ivkGisConfigFiles;
	private Logger logger = Logger.getLogger(WebserviceConfReader.class);

	@Inject
	public WebserviceConfReader(IvkGISConfigFiles ivkGisConfigFiles) {
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		init();
	}
	
	public void init() {
		Properties webserviceConf = new Properties();
		try {
			// Load errors are only logged: an unreadable file leaves the Properties empty, and the
			// check below reports it a second time.
			webserviceConf.load(new FileInputStream(ivkGisConfigFiles.getWebServiceUpdateConfigPath()));
		} catch (Exception e) {
			logger.error("Fehler beim Einlesen der ws.properties", e);
		}
		// On empty input the static fields keep their earlier values, which are null if no read
		// has succeeded yet.
		if (webserviceConf.isEmpty()) {
			logger.error("Fehler beim Einlesen der ws.properties");
		} else {
			// Each key is handled on its own: a missing key stores null and logs an error but does
			// not stop the others, so a getter can return null or an empty string.
			WSDL_LOCATION = webserviceConf.getProperty("WSDL_LOCATION");
			if (WSDL_LOCATION != null && !WSDL_LOCATION.equals("")) {
				logger.debug("WSDL_LOCATION " + WSDL_LOCATION);
			} else {
				logger.error("WSDL_LOCATION wurde nicht gefunden! Es ist daher keine Updateprüfung möglich");
			}
			
			TARGET_NAMESPACE = webserviceConf.getProperty("TARGET_NAMESPACE");
			if (TARGET_NAMESPACE != null && !TARGET_NAMESPACE.equals("")) {
				logger.debug("TARGET_NAMESPACE " + TARGET_NAMESPACE);
			} else {
				logger.error("TARGET_NAMESPACE wurde nicht gefunden! Es ist daher keine Updateprüfung möglich");
			}
			
			LOCAL_PART = webserviceConf.getProperty("LOCAL_PART");
			if (LOCAL_PART != null && !LOCAL_PART.equals("")) {
				logger.debug("LOCAL_PART " + LOCAL_PART);
			} else {
				logger.error("LOCAL_PART wurde nicht gefunden! Es ist daher keine Updateprüfung möglich");
			}
		}
	}

	public String getWsdlLocation() {
		return WSDL_LOCATION;
	}

	public String getTargetNamespace() {
		return TARGET_NAMESPACE;
	}

	public String getLocalPart() {
		return LOCAL_PART;
	}
	
}
