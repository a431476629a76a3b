/*
 * Registers the file prefix dgl_umbruch as user-changeable with the FileProvider, then has the
 * DglUmbruchStore create its shapefile when it is missing.
 */
package de.evvomex.invekos.asdigital.sl.consistency.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.consistency.DglUmbruchStore;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagDglUmbruchShapefile implements Initializer {

	private final DglUmbruchStore schlagDglUmbruchStore;
	private final FileProvider fileProvider;

	@Inject
	public InitializerSchlagDglUmbruchShapefile(DglUmbruchStore schlagDglUmbruchStore, FileProvider fileProvider) {
		this.schlagDglUmbruchStore = schlagDglUmbruchStore;
		this.fileProvider = fileProvider;
	}

	@Override
	public void initialize() throws Exception {
		fileProvider.addAdditionalUserChangeableFilePrefix("dgl_umbruch");

		// The prefix is registered first, so the prefix is already known to the FileProvider when
		// the shapefile is created.
		schlagDglUmbruchStore.createShapefileIfNotExisting();
	}

}
