package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;
import org.geotools.referencing.CRS;
import org.opengis.referencing.FactoryException;

/**
 * Dient dem Einlesen der Datei mit Karten-Themen.
 * Wertet diese Datei XML-basiert aus.
 *
 */
@Singleton
public class MapThemesConfiguration {

	/**
	 * This field stays null until loadThemen succeeds. All getters below dereference it.
	 */
	private MapThemesConfigurationInternal mapThemesConfigurationInternal;

	private final IvkGISConfigFiles config;

	private final LayerModeDetector layerModeDetector;

	private final Logger logger = Logger.getLogger(MapThemesConfiguration.class);

	/**
	 * KONSTRUKTOR
	 * <p>
	 * @param config
	 * @param layerModeDetector
	 */
	@Inject
	public MapThemesConfiguration(IvkGISConfigFiles config, LayerModeDetector layerModeDetector) {
		this.config = config;
		this.layerModeDetector = layerModeDetector;
	}

	/**
	 * Lädt die Themen aus der Konfigurationsdatei
	 * <p>
	 * @throws IOException beim Schließen der Datei
	 */
	public void loadThemen() throws IOException {

		FileReader fr = null;
		try {
			// The path depends on the online or offline mode at the time of loading.
			String pathToLayerConfig = getPathToLayerConfig();
			logger.debug("Loading " + pathToLayerConfig);
			JAXBContext context = JAXBContext.newInstance(MapThemesConfigurationInternal.class);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			fr = new FileReader(pathToLayerConfig);
			mapThemesConfigurationInternal = (MapThemesConfigurationInternal) unmarshaller.unmarshal(fr);

		} catch (Exception e) {
			// Any read or parse failure is only logged. The field then keeps its previous value,
			// which is null if nothing was loaded before.
			logger.error("error loadThemen", e);
		} finally {
			// The reader is closed even when parsing fails. An IOException from closing is the
			// only exception this method lets through.
			if (fr != null) {
				fr.close();
			}
		}
	}

	/**
	 * Liefert je nach Online- oder Offline-Modus den Pfad zur <code>layers.xml</code>
	 * <p>
	 * @return path
	 */
	private String getPathToLayerConfig() {
		return layerModeDetector.isOnlineModeActive() ? config.getThemenOnlineModePath() : config.getThemenPath();
	}

	/**
	 * @return layerGroups
	 */
	public List<LayerGroup> getLayerGroups() {
		return mapThemesConfigurationInternal.getLayerGroups();
	}

	/**
	 * Erzeugt aus crsShort das CRS und liefert dieses als WKT-String zurück
	 * <p>
	 * @return crs
	 * @throws java.lang.Exception
	 */
	public String getCrs() throws Exception {

		try {
			// crsShort must be an authority code that GeoTools can decode, such as "EPSG:4326". It
			// is returned as a WKT string.
			return CRS.decode(getCrsShort()).toWKT();

		} catch (UnsupportedOperationException | FactoryException ex) {
			// Both failure types are wrapped, so callers handle a single checked exception.
			throw new Exception(ex);
		}
	}

	public String getCrsCode() {

		return mapThemesConfigurationInternal.getCrsCode();
	}

	public String getCrsShort() {

		return mapThemesConfigurationInternal.getCrsShort();
	}

}
