/*
 * Startup step that loads the shared attribute-table tooltips from the XML file that
 * IvkGISConfigFiles names. Guice supplies both collaborators through the constructor, and
 * initialize passes that file to the table's loader. Any exception from loading goes on to whoever
 * runs the initializers.
 */
package de.evvomex.invekos.gisap.tabellen.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.tabellen.tooltips.AttributtabellenTooltips;

public class InitializerAttributtabellenTooltips implements Initializer {
	
	private AttributtabellenTooltips attributtabellenTooltips;
	private IvkGISConfigFiles        ivkGisConfigFiles;
	
	@Inject
	public InitializerAttributtabellenTooltips(
			AttributtabellenTooltips attributtabellenTooltips, 
			IvkGISConfigFiles ivkGisConfigFiles) {
		this.attributtabellenTooltips = attributtabellenTooltips;
		this.ivkGisConfigFiles        = ivkGisConfigFiles;
	}

	@Override
	public void initialize() throws Exception {
		// AttributtabellenTooltips is a Guice singleton, so the instance loaded here is the same
		// one that other injected users query.
		attributtabellenTooltips.loadInstanceOfInternalTabelle(ivkGisConfigFiles.getAttributtabellenTooltipsXml());				
	}

}
