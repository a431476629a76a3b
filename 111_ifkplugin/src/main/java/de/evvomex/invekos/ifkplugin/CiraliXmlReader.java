package de.evvomex.invekos.ifkplugin;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads the field names of a cirali-file to an ArrayList 
 *
 */
@Singleton
public class CiraliXmlReader {
	private IvkGISConfigFiles ivkGisConfig;
	private Ordner ordner;
	private Antragsteller antragsteller;
	private boolean ciraliHasBeenRead = false;
	private ArrayList<String> ciraliFields;
	private Logger logger = Logger.getLogger(CiraliXmlReader.class);
	
	@Inject
	public CiraliXmlReader(IvkGISConfigFiles ivkGisConfig, Ordner ordner, Antragsteller antragsteller) {
		super();
		this.ivkGisConfig = ivkGisConfig;
		this.ordner = ordner;
		this.antragsteller = antragsteller;
	}
	
	/**
	 * Creates a new File object pointing to the cirali-file being defined for the "Ordner" and "Antragsteller".
	 * 
	 * @return a new file object.
	 */
	private File getCiraliFile() {
		// The path depends on the Ordner's application year and on whether the Antragsteller is a
		// Heimat-Antragsteller, so it is resolved on each call.
		return new File(ivkGisConfig.getCiraliSourcePath(ordner.getAntragsJahr(), antragsteller.isHeimatAntragsteller()));
	}
	
	/** 
	 * Returns whether the given field is contained in the corresponding cirali-file.
	 * 
	 * @param field the field to be checked for
	 * @return <code> true </code> if the field could be found in the file, <code> false </code> otherwise
	 */
	public boolean isFieldInCirali(String field) {
		logger.info("Prüfe ob Feld '" + field + "' in Ciralidatei vorhanden ist...");
		// Each read replaces ciraliFields with a fresh list built from the file.
		if (!ciraliHasBeenRead) {
			ciraliFields = (ArrayList<String>) readCiraliFile();
		}
		return ciraliFields != null && ciraliFields.contains(field);
	}
	
	/**
	 * Reads the cirali-file for the "Ordner"-"Antragsteller"-combination defined at a certain time 
	 * and returns its fields. 
	 * 
	 * @return the name fields from the corresponding cirali-file
	 */
	private List<String> readCiraliFile() {
		ciraliFields = new ArrayList<>();
		File ciraliFile = getCiraliFile();
		return readCiraliFile(ciraliFile);
	}
	
	/**
	 * Reads a given cirali-file a returns its field-names.
	 * 
	 * @param ciraliFile the cirali-file to be read
	 * @return the name fields from the cirali-file, or <code>null</code> if reading failed
	 */
	private List<String> readCiraliFile(File ciraliFile) {
		ciraliFields = new ArrayList<>();
		BufferedReader br = null;
		FileReader fr = null;
		try {
			
			fr = new FileReader(ciraliFile);
			br = new BufferedReader(fr);
			
			String line = null;
			while ((line = br.readLine()) != null) {
				// A line counts only if its trimmed start is one of these four tags and the same
				// line also carries name=.
				if ( 	(line.trim().startsWith("<TEXTFIELD") || line.trim().startsWith("<DROPDOWN")  || line.trim().startsWith("<CHECKBOX") || line.trim().startsWith("<TEXTAREA"))
						&&	line.contains("name=") ) {
					// Tokens are split on single spaces, so only the token that begins with name=
					// contributes a field name.
					String[] lineArray = line.split(" ");
					for (String s : lineArray) {
						if (s.startsWith("name=")) {
							// Takes the token after the six characters of name=" and drops its
							// last character; e.g. name="Feld1" gives Feld1. This assumes the
							// token ends with the closing quote.
							String feldname = (String) s.subSequence(6, s.length() - 1);
							ciraliFields.add(feldname);
						}
					}
				}
			}
	
			return ciraliFields;
			
		} 
		catch (Exception e) {
			logger.error("Fehler beim Lesen der cirali-Datei '" + ciraliFile.getAbsolutePath() + "'!", e);
			// On any read failure callers get null, not an empty list.
			return null;
		} 
		finally {
			// Closing br also closes fr; closing fr again afterwards has no further effect.
			try {
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			} 
			catch (Exception e) {
				System.out.println("Fehler beim Einlesen der Datei '" + ciraliFile.getAbsolutePath() + "'!");
				System.out.println(e.getLocalizedMessage());
			}
		}
	}
}
