/*
 * Keeps a java.util.Properties map in memory and moves it to and from one file, whose path comes
 * from the constructor or the setter and must be set before load or save. load adds the file's
 * entries to the map, setProperty and getProperty touch only the map, and save overwrites the file
 * with the whole map.
 */
package de.evvomex.invekos.gisap.files;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesFile {
	private final Properties properties = new Properties();
	private String absolutePathToFile;
	
	public PropertiesFile(String absolutePathToFile) {
		this.absolutePathToFile = absolutePathToFile;
	}
	
	public PropertiesFile() {
	}	

	public void setAbsolutePathToPropertiesFile(String filePath) {
		this.absolutePathToFile = filePath;
	}
	
	public void setProperty(String propertyName, String value) {
		properties.setProperty(propertyName, value);
	}
	
	public void save() throws IOException {				
		try (FileOutputStream outstream = new FileOutputStream(absolutePathToFile)) {			
			// With a null header, store writes only its date comment line before the entries.
			properties.store(outstream, null);
		}		
	}
	
	public void load() throws FileNotFoundException, IOException {
		try (FileInputStream inStream = new FileInputStream(absolutePathToFile)) {
			properties.load(inStream);		
		}
	}
	
	public String getProperty(String propertyName) {
		return properties.getProperty(propertyName);
	}
}
