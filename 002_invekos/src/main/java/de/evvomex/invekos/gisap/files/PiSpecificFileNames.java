package de.evvomex.invekos.gisap.files;

import com.google.inject.Singleton;

/**
 * This class stores specific file names which depend on the current processing 
 * of an Antrag (Aufgrund des Antrags).
 */
@Singleton
public class PiSpecificFileNames {
	
	private String antragsschlagShapefileFixedPart;
	private String antragsschlagShapefileFixedPartInAntrag;
	
	public String getAntragsschlagShapefileFixedPart() {
		return antragsschlagShapefileFixedPart;
	}

	
	/**
	 * At the beginning the base filename of the Antragsschlag shapefile is unknown,
	 * therefore the FixedPart name is set later.
	 * @param fixedPartOfSchlagShapefileName
	 */
	public void setAntragsschlagShapefileFixedPart( String fixedPartOfSchlagShapefileName) {
		antragsschlagShapefileFixedPart = fixedPartOfSchlagShapefileName;
	}


	/**
	 * Kept separate from antragsschlagShapefileFixedPart; each field is set only through its own
	 * setter.
	 */
	public String getAntragsschlagShapefileFixedPartInAntrag() {
		return antragsschlagShapefileFixedPartInAntrag;
	}


	public void setAntragsschlagShapefileFixedPartInAntrag(
			String antragsschlagShapefileFixedPartInAntrag) {
		this.antragsschlagShapefileFixedPartInAntrag = antragsschlagShapefileFixedPartInAntrag;
	}
	
}
