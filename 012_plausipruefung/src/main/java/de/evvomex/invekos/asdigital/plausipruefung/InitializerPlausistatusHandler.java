/*
 * Stores a starting value in each of the FNN, GA and master-data status objects, read from the
 * encrypted plausi file under the keys FNN, GA and SD. The existence check runs first and decides
 * whether the file is read at all. The GA value passes through GaPlausistatus.setCurrentStatus, so
 * once forceStatusAlwaysOK has been called, GA ends up reported as OK in both branches.
 */
package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Initialisiert den FNN-, GA- und Stammdaten-Plausistatus aus der Plausidatei.
 * Existiert diese nicht, werden alle Plausistatus als nicht OK gesetzt.
 */
public class InitializerPlausistatusHandler implements Initializer {

	private final PlausistatusCheckfile plausiFile;
	private FnnPlausistatus fnnPlausistatus;
	private GaPlausistatus gaPlausistatus;
	private StammdatenPlausistatus sdPlausistatus;
	
	private final Logger logger = Logger.getLogger(InitializerPlausistatusHandler.class);
	
	@Inject
	public InitializerPlausistatusHandler(PlausistatusCheckfile plausiFile, FnnPlausistatus fnnPlausistatus, GaPlausistatus gaPlausistatus, StammdatenPlausistatus stammdatenPlausistatus) {
		this.plausiFile = plausiFile;
		this.fnnPlausistatus = fnnPlausistatus;
		this.gaPlausistatus = gaPlausistatus;
		this.sdPlausistatus = stammdatenPlausistatus;
	}

	@Override
	public void initialize() throws Exception {
		
		logger.info("Initialisiere FnnPlausistatus und Ga Plausistatus...");
		
		if(doesPlausistatusCheckfileExist()){
			fnnPlausistatus.setCurrentStatus(getFnnStatus());
			gaPlausistatus.setCurrentStatus(getGaStatus());
			sdPlausistatus.setCurrentStatus(getSdStatus());
		}
		else {
			fnnPlausistatus.setCurrentStatus(false);
			gaPlausistatus.setCurrentStatus(false);
			sdPlausistatus.setCurrentStatus(false);
		}
		
	}
	
	/**
	 * The getters below each read one key and do not check for the file themselves; initialize
	 * calls them only after this returns true.
	 */
	public boolean doesPlausistatusCheckfileExist() {
		return plausiFile.doesEncrpytedFileExist(); 
	}
	
	public boolean getFnnStatus(){
		return plausiFile.getPlausicheckResult("FNN");
	}
	
	public boolean getGaStatus(){
		return plausiFile.getPlausicheckResult("GA");
	}
	
	public boolean getSdStatus() {
		return plausiFile.getPlausicheckResult("SD");
	}
}
