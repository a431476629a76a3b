package de.evvomex.invekos.asdigital.plausipruefung;

import com.google.inject.Inject;

/**
 * Vereint mehrere Plausistatus in einer gemeinsamen Basisklasse und liefert
 * gemäß der Setzung des Plausistatus ein passendes Icon.
 */
public abstract class Plausistatus {

	/**
	 * Icon paths resolved through Activator.getImageDescriptor by PlausiStatusIconSyncer.
	 */
	private static String CHECK = "icons/check.png";
	private static String ERROR = "icons/error.png";
	
	/**
	 * Defaults to false (not OK) until set.
	 */
	private boolean currentStatus;
	protected PlausistatusCheckfile plausistatusFile;
	
	@Inject
	public Plausistatus(PlausistatusCheckfile plausiCheckFile) {
		this.plausistatusFile = plausiCheckFile;
	}
	
	/**
	 * 
	 * @param status, wobei true bedeutet, dass der jeweilige Plausistatus i.O. ist
	 */
	public void setCurrentStatus(boolean status) {
		this.currentStatus = status;
	}
		
	/**
	 * @return der aktuell gesetzte Plausistatus
	 */
	public boolean getCurrentStatus() {
		return this.currentStatus;
	}
	

	/**
	 * Ermittelt das zum aktuell gesetzten Plausistatus optisch passende Icon.
	 */
	public String getIconForCurrentStatus() {
		// Reads the field directly, bypassing any override of getCurrentStatus(), so the icon
		// follows the stored value only.
		return this.currentStatus ? CHECK : ERROR;
	}
	
	
	/**
	 * Schreibt den aktuell gesetzten Plausistatus in die Plausidatei.
	 */
	public abstract void writeStatusToFile();
}
