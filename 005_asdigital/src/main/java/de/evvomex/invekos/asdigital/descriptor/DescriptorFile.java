/*
 * Base for descriptor files read line by line: readUpdateDescriptorFile skips lines starting with
 * '#' and hands every other line to the subclass hook handleDescriptorFileEntry, and delete
 * removes the file from disk.
 */
package de.evvomex.invekos.asdigital.descriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Basisklasse für Deskriptor-Dateien.
 */
public abstract class DescriptorFile {
	protected File descriptorFile;
	protected String content;
	protected String name;
	
	private Logger logger = Logger.getLogger(DescriptorFile.class);

	public void setDescriptorFile(File descFile) {
		this.descriptorFile = descFile;
	}
	
	public File getDescriptorFile() {
		return descriptorFile;
	}

	public boolean readUpdateDescriptorFile() {
		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(getDescriptorFile());
			br = new BufferedReader(fr);

			String line = "";

			while ((line = br.readLine()) != null) {
				// Only a '#' in the very first column marks a comment, so empty lines and lines
				// with whitespace before '#' still reach the subclass.
				if (!line.startsWith("#")) {
					handleDescriptorFileEntry(line);
				}
			}

			return true;
		} catch (Exception e) {
			// Any exception, including one thrown by the subclass hook, ends reading and returns
			// false, while entries handled before it keep their effect.
			logger.error("Fehler beim Einlesen der Deskriptor-Datei '" + getDescriptorFile().getAbsolutePath() + "'!", e);

			return false;
		}
		finally {
			try {
				if (fr != null) {
					fr.close();
				}

				if (br != null) {
					br.close();
				}				
			}
			catch (Exception e) {
				logger.error("Fehler beim Schliessen der Deskriptor-Reader!", e);
			}
		}
	}
	
	protected void setContent(String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
	
	public void delete() {
		if (getDescriptorFile() != null) {
			getDescriptorFile().delete();
		}
		
		// If the plain delete left the file in place, FileUtils.forceDelete makes a second
		// attempt, and its failure is only logged.
		if (getDescriptorFile() != null && getDescriptorFile().exists()) {
			try {
				FileUtils.forceDelete(getDescriptorFile());
			} catch (Exception e) {
				logger.error("Fehler beim Weglöschen der Deskriptordatei '" + getName() + "'!", e);
			}
		}
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Liefert den Namen des korrespondierenden Update-Pakets.
	 */
	public String getNameOfCorrespondingUpdatePackage() {
		// Replaces every occurrence of 'txt' and not only the extension, so 'a.txt' becomes
		// 'a.zip' and 'txt_1.txt' becomes 'zip_1.zip'.
		return getName().replace("txt", "zip");
	}
	
	protected abstract void handleDescriptorFileEntry(String entry);
}
