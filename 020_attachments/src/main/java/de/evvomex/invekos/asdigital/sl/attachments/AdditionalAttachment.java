/*
 * Holds one selected attachment: the file, the attachment type chosen in the display, a remark
 * text and a derived archive entry name. removeWhitespacesAndUmlauteFromFilename builds that name
 * from the file name and the type code, then stores it, so getAnlagenFilenameWithoutUmlaute
 * returns null until that method has run.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.gisap.util.UmlauteAndWhitespacesRemovalTool;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class AdditionalAttachment{
	//Datei der Anlage
	private File anlagenFile;
	
	//Der in der Anzeige der Anlage ausgewählte Anlagentyp
	private AnlagenFileType anlagenFileType;
	
	private String anmerkung;
	
	private String anlagenFilenameWithoutUmlaute;
	
	//Hilfsklasse fuer das Filtern des Dateinamens
	private UmlauteAndWhitespacesRemovalTool umlauteWhitespacesTool;
	
	/**
	 * The tool is the only constructor argument, so instances come through Guice. File and type
	 * must both be set before the name is derived.
	 */
	@Inject
	public AdditionalAttachment(UmlauteAndWhitespacesRemovalTool umlauteWhitespacesTool){
		this.umlauteWhitespacesTool = umlauteWhitespacesTool;
	}


	public File getAnlagenFile() {
		return anlagenFile;
	}


	public void setAnlagenFile(File anlagenFile) {
		this.anlagenFile = anlagenFile;
	}


	public AnlagenFileType getAnlagenFileType() {
		return anlagenFileType;
	}


	public void setAnlagenFileType(AnlagenFileType anlagenFileType) {
		this.anlagenFileType = anlagenFileType;
	}


	public String getAnmerkung() {
		return anmerkung;
	}


	public void setAnmerkung(String anmerkung) {
		this.anmerkung = anmerkung;
	}


	public void setAnlagenFilenameWithoutUmlaute(String filenameWithoutUmlaute) {
		this.anlagenFilenameWithoutUmlaute = filenameWithoutUmlaute;
	}
	
	public String getAnlagenFilenameWithoutUmlaute() {
		return anlagenFilenameWithoutUmlaute;
	}

	/**
	 * Works on getName() only, so FilenameUtils.getFullPath is empty and the result starts with
	 * the separator. For Plan.pdf, returned unchanged by the tool, and type code X, it yields
	 * "/X_Plan.pdf" where File.separator is "/".
	 */
	public String removeWhitespacesAndUmlauteFromFilename() {

		String filename = getAnlagenFile().getName();

		String filenameWithoutUmlaute = umlauteWhitespacesTool.removeUmlauteInString(filename);
		
		String selectedFiletype = getAnlagenFileType().getCode();
		
		filenameWithoutUmlaute = FilenameUtils.getFullPath(filenameWithoutUmlaute) + File.separator
				+ selectedFiletype + "_" + FilenameUtils.getName(filenameWithoutUmlaute);

		setAnlagenFilenameWithoutUmlaute(filenameWithoutUmlaute);

		return filenameWithoutUmlaute;
	}
	
}
