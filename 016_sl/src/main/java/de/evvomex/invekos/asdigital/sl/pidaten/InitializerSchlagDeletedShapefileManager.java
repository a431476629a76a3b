/*
 * Initializer that empties the deleted-Schlag shapefile when the flag in
 * SchlagDeletedShapefileDeleteTool requests it, then clears the flag and backs up pidaten.
 */
package de.evvomex.invekos.asdigital.sl.pidaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.zipfile.PiDatenBackup;

/**
 * Leert auf Wunsch den Inhalt der Shapedatei mit den geloeschten Schlaegen
 * und sichert anschliessend das pidaten-Verzeichnis.
 *
 *
 */
public class InitializerSchlagDeletedShapefileManager implements Initializer {


	private final SchlagDeletedShapefileDeleteTool schlagDeleteTool;
	private final PiDatenBackup pidatenZipfile;

	@Inject
	public InitializerSchlagDeletedShapefileManager(SchlagDeletedShapefileDeleteTool schlagDeleteTool,
													PiDatenBackup pidatenZipfile) {
		this.schlagDeleteTool = schlagDeleteTool;
		this.pidatenZipfile = pidatenZipfile;
	}
	

	@Override
	public void initialize() throws Exception {
		if (schlagDeleteTool.mustSchlagDeletedShapefileBeRemoved()) {
			schlagDeleteTool.removeSchlagDeletedShapefile();
			// Resetting the flag before the backup keeps a later initialization from emptying the
			// file again. If removal throws, the flag stays set and no backup is made.
			schlagDeleteTool.setRemoveSchlagDeletedShapefile(false);
			pidatenZipfile.backupPiDatenDirectory();
		}
		
	}

}
