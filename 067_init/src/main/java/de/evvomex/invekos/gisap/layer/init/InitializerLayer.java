/*
 * Prepares each layer from getAntragsjahrLayers in place. It resolves placeholders in the data
 * name and then the name, and gives shapefile layers either a Luftbild mosaic catalog with its
 * .prj file or a plain .prj file. It then registers authentication with the LayerManager.
 * storeLayers runs in a finally block, so layers already processed are stored even when a step
 * fails.
 */
package de.evvomex.invekos.gisap.layer.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.layer.MapThemesConfiguration;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.geotools.gce.imagemosaic.ImageMosaicFormat;
import org.geotools.gce.imagemosaic.ImageMosaicReader;

/**
 * Alle für die Karten erforderlichen Parameter sind bis zu dieser Instanziierungsklasse bekannt und können für die Konstruktion der Karten-Themen herangezogen werden. Das passiert initial
 * derzeit direkt beim Start über das Bundle "de.evvomex.invekos.gisap.layer"
 * 
 */
public class InitializerLayer implements Initializer {

	private final MapThemesConfiguration conf;
	private final LayerManager            layerManager;
	private final ConfigFileVariables     configFileVariables;
	private final Logger logger 				= Logger.getLogger( InitializerLayer.class );

	@Inject
	public  InitializerLayer(final MapThemesConfiguration conf, final LayerManager layerManager, final ConfigFileVariables configFileVariables) {
		this.conf                     = conf;
		this.layerManager             = layerManager;
		this.configFileVariables      = configFileVariables;
	}
	
	public void initialize() {

		// A FileNotFoundException or IOException ends the whole loop and leaves later layers
		// unprocessed. The FileNotFoundException catch must stay first because it is a subclass of
		// IOException.
		try {
			for (InvekosLayer invekosLayer : layerManager.getAntragsjahrLayers() ) {

				logger.trace("Processing layer " + invekosLayer.getName());

				logger.trace("1. replaceVariablesInDataName " + invekosLayer.getName());
				// The data name is resolved first because step 3 builds file paths from
				// getDataName in createLuftbildKatalog.
				replaceVariablesInDataName(invekosLayer);
				logger.trace("2. replaceVariablesInName " + invekosLayer.getName());
				replaceVariablesInName(invekosLayer);

				logger.trace("3. doSpecialHandlingForShapefileLayers " + invekosLayer.getName());
				doSpecialHandlingForShapefileLayers(invekosLayer);
				logger.trace("5. registerAuthentication " + invekosLayer.getName());
				layerManager.registerAuthentication(invekosLayer);

				logger.trace("Processed layer " + invekosLayer.getName());
			}
		} catch (java.io.FileNotFoundException ex){
			logger.error("error creating LayerList - file not found", ex);
		} catch (java.io.IOException consistencyException) {
			logger.error("error creating LayerList - IOError", consistencyException );
		} finally {
			layerManager.storeLayers();
		}
	}

	private void replaceVariablesInName(InvekosLayer invekosLayer) {
		invekosLayer.setName(configFileVariables.replaceJahrForLayername(invekosLayer.getName()));
	}

	private void replaceVariablesInDataName(InvekosLayer invekosLayer) {
		invekosLayer.setDataName( configFileVariables.replacePlaceholdersWithSessionValues(invekosLayer.getDataName()) );
	}

	private void doSpecialHandlingForShapefileLayers(InvekosLayer invekosLayer) throws java.io.FileNotFoundException, java.io.IOException {
		if( invekosLayer.isShapefileLayer() ){
			if( layerManager.isLuftbildLayer(invekosLayer) ){
				logger.debug("4. createLuftbildCatalog " + invekosLayer.getName());
				createLuftbildKatalog( invekosLayer, layerManager.getShapefileDir(invekosLayer) );
			}
			else{
				logger.debug("4. createProjectionFile " + invekosLayer.getName());
				createProjectionFile(invekosLayer);
			}
		}
	}

	/**
	 * Check, ob der Luftbildkatalog existiert. Falls nein, dann wieder neu anlegen.
	 * @throws IOException
	 * @throws FileNotFoundException 
	 */
	private void createLuftbildKatalog(final InvekosLayer invekosLayer, final String orthosDir) throws java.io.FileNotFoundException, java.io.IOException {

		// A data resource starting with "http" (which also matches "https") gets no local catalog,
		// so nothing is checked or created.
		if( invekosLayer.getDataResource().startsWith("http") ) return;

		// Paths are joined by plain concatenation, so orthosDir must end with a separator:
		// "/data/orthos/" plus "luftbild/katalog.shp" gives "/data/orthos/luftbild/katalog.shp".
		File f  = new File(orthosDir + invekosLayer.getDataName());
		logger.debug("Check, ob Luftbildkatalog folgender existiert: " + f.getAbsolutePath());
		if ( ! f.exists() ) {

			// Only the first "/" segment is kept, so the example above yields
			// "/data/orthos/luftbild". A data name without "/" is used whole.
			String pfad = orthosDir + invekosLayer.getDataName().split("/")[0]; // beinhaltet auch Katalogname
			logger.debug("Luftbildkatalog existiert nicht. Erzeuge ihn in Verzeichnis " + pfad);

			//Create ImageMosaicFormat
			ImageMosaicFormat imf = new ImageMosaicFormat();

			// Create ImageMosaicReader
			logger.debug("START Erzeugung Luftbildkatalog");
			ImageMosaicReader reader = imf.getReader(pfad);
			logger.debug("ENDE Erzeugung Luftbildkatalog");

			// Neues Objekt schließen, da es nur zur Kontrollanlage des Luftbild kataloges verwendet wird
			if (reader != null) {
				reader.dispose();
	        }

			//Erzeuge Projektionsdatei für den Luftbildkatalog
			logger.debug("START Erzeugung prj-Datei zu Luftbildkatalog");
			// The catalog's .prj file is written only in this branch, when the catalog did not
			// exist, so an existing catalog never gets its projection file rewritten.
			String prjFilename = orthosDir + invekosLayer.getDataName();
			// String.replace swaps every ".shp" occurrence, so "luftbild/katalog.shp" becomes
			// "luftbild/katalog.prj".
			prjFilename = prjFilename.replace(".shp", ".prj");
			f = new File(prjFilename);
			// Append false overwrites any existing file, and getBytes uses the platform default
			// charset. Errors are only logged, so the remaining layers are still processed.
			try( FileOutputStream fop = new FileOutputStream( f , false) ) {
				fop.write(conf.getCrs().getBytes());
				fop.flush();
			} catch (Exception e) {
				logger.error("Fehler bei der Erstellung der .prj-Datei für den Luftbildkatalog '" + invekosLayer.getDataName() + "'!", e); //$NON-NLS-1$ //$NON-NLS-2$
			}
			logger.debug("ENDE Erzeugung prj-Datei zu Luftbildkatalog");
		}
	}

	/**
	 * Erzeugt für den Layer eine Projektionsdatei, falls noch keine existiert.
	 * 
	 * @param invekosLayer
	 * @throws java.io.IOException 
	 */
	private void createProjectionFile(InvekosLayer invekosLayer) throws java.io.IOException {
		// A projection file is created only when its directory exists and the file itself does
		// not, so an existing .prj is never overwritten.
		String prjFilename = layerManager.getShapefilePath(invekosLayer);
		prjFilename = prjFilename.replace(".shp", ".prj");
		File f = new File(prjFilename);
		if(f.getParentFile().exists()){
			if (!f.exists()) {
				try( FileWriter fw = new FileWriter(prjFilename) ) {
					fw.write(conf.getCrs());
				} catch (Exception e) {
					logger.error("Problem bei Ermittlung CRS",e);
					// The RuntimeException bypasses the IOException catches in initialize and ends
					// it, unlike the log-only failure in createLuftbildKatalog. storeLayers still
					// runs.
					throw new RuntimeException(e);
				}
			}
		}
		else{
			logger.warn(f.getParent() + " does not exits. No projection file created. Layer " + invekosLayer.getName() + " might be invisible.");
		}
	}

}
