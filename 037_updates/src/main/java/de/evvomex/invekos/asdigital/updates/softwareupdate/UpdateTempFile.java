/*
 * Reads the update temp file "updateTemp.tmp" from the update directory and keeps its values in
 * fields for later queries. Call readUpdateTempFile before using the getters; until then, and for
 * keys missing from the file, they return null.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

@Singleton
public class UpdateTempFile {

	private IvkGISFileManager ivkGisFileManager;
	private String updateName;
	private Logger logger = Logger.getLogger(UpdateTempFile.class);
	private String updateTyp;
	private String updateStatus;
	private String hashedBnr;
	private String updateContent;
	private String errorCode;

	@Inject
	public UpdateTempFile(IvkGISFileManager ivkGisFileManager) {
		this.ivkGisFileManager = ivkGisFileManager;
	}

	public String getUpdateTempAbsolutPath() {

		return ivkGisFileManager.getUpdateDir() + File.separator + "updateTemp.tmp";
	}

	public boolean doesUpdateTempFileExist() {

		return new File(getUpdateTempAbsolutPath()).exists();
	}

	public void readUpdateTempFile() {

		logger.info("Einlesen der updateTemp-Datei...");

		FileReader fr = null;
		BufferedReader br = null;
		try {
			// Each line is expected as key=value; for example "Typ = Plugin" sets the type to
			// "Plugin".
			fr = new FileReader(new File(getUpdateTempAbsolutPath()));
			br = new BufferedReader(fr);

			String line = "";
			while ((line = br.readLine()) != null) {

				// Keys are matched by substring in this fixed order, so a line whose key merely
				// contains "Name" is taken as the name even if it also contains a later key.
				if (line.contains("Name")) {
					// Only the text between the first and second '=' is kept, so a value that
					// itself contains '=' is cut off.
					setUpdateName(line.split("=")[1].trim());
				} else if (line.contains("Typ")) {
					setUpdateTyp(line.split("=")[1].trim());
				} else if (line.contains("Status")) {
					setUpdateStatus(line.split("=")[1].trim());
				} else if (line.contains("Bnr")) {
					setHashedBnr(line.split("=")[1].trim());
				} else if (line.contains("Content")) {
					setUpdateContent(line.split("=")[1].trim());
				}
				else if (line.contains("ErrorCode")) {
					// "ErrorCode=" with an empty value splits into a single element, so this
					// length check leaves the error code unset instead of indexing past the end.
					if(line.split("=").length > 1){
						setUpdateErrorCode(line.split("=")[1].trim());
					}
				}
			}
		} catch (Exception e) {
			logger.error("Fehler beim Lesen der updateTemp-Datei!", e);
		} finally {
			try {
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			} catch (Exception ex) {
				logger.error("Fehler beim Schlie\u00dfen der Reader!", ex);
			}
		}

	}

	private void setUpdateContent(String content) {
		this.updateContent = content;
	}
	
	public String getUpdateContent() {
		return updateContent;
	}
	
	private void setHashedBnr(String hashedBnr) {
		this.hashedBnr = hashedBnr;
	}
	
	public String getHashedBnr() {
		return hashedBnr;
	}
	
	private void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;		
	}
	
	public String getUpdateStatus() {
		return updateStatus;
	}
	
	private void setUpdateName(String updateName) {
		this.updateName = updateName;
	}
	
	public String getUpdateName() {
		return updateName;
	}
	
	private void setUpdateTyp(String updateTyp) {
		this.updateTyp = updateTyp;
	}

	public String getUpdateTyp() {
		return updateTyp;
	}

	public String getUpdateErrorCode() {
		return errorCode;
	}

	private void setUpdateErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	

}
