/*
 * Loads the ISO country-code list from the CSV path given by CodelisteFilesTVZ into the injected
 * CodelisteIsoLaendercodes. The DAO is pointed at that file and then fills the code list. A
 * missing file or a read error leaves the list unfilled without stopping initialization.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.CodelisteFilesTVZ;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteIsoLaendercodes;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.IsoLaendercode;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;

import org.apache.log4j.Logger;

public class InitializerIsoLaendercodes implements Initializer{
	
	private final Logger 					logger = Logger.getLogger(InitializerIsoLaendercodes.class);
	private final CodelisteIsoLaendercodes 	codelisteIsoLaendercodes;
	private final CodelisteDAO<IsoLaendercode> 	codelisteDAOIsoLaendercode;	
	private final CodelisteFilesTVZ 		codelisteFilesTVZ;
	
	@Inject
	public InitializerIsoLaendercodes(CodelisteIsoLaendercodes codelisteIsoLaendercodes,
			CodelisteDAO<IsoLaendercode> codelisteDAOIsoLaendercode,
			CodelisteFilesTVZ codelisteFilesTVZ) {
		super();
		this.codelisteDAOIsoLaendercode = codelisteDAOIsoLaendercode;
		this.codelisteIsoLaendercodes = codelisteIsoLaendercodes;
		this.codelisteFilesTVZ = codelisteFilesTVZ;
	}

	@Override
	public void initialize() throws Exception {
		String isoLaendercodesFilePath = codelisteFilesTVZ.getIsoLaendercodesCsvFilePath();
		
		// If the file does not exist, nothing is read and nothing is logged.
		if (   new File(isoLaendercodesFilePath).exists()){
			try {
				logger.info("Lese die Iso-Ländercodes-csv-Datei ein...");
				// The source path is set before fill so that fill reads this file.
				codelisteDAOIsoLaendercode.setSourceFile(isoLaendercodesFilePath);
				codelisteDAOIsoLaendercode.fill(codelisteIsoLaendercodes);
			} catch (Exception e) {
				logger.error("Fehler beim Einlesen der Iso-Ländercodes-csv-Datei...");
			}
		}
	}
}
