/*
 * Parses the contact.details configuration file line by line into the injected ContactDetails
 * singleton. Each non-blank, non-# line is split at "=" into a key and a value, both trimmed. The
 * key chooses which ContactDetails setter receives the value. Unknown keys are only logged.
 */
package de.evvomex.invekos.asdigital.help.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.IvkGISConfigFiles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ContactDetailsReader {
	
	private IvkGISConfigFiles ivkGisConfigFiles;
	private Logger logger = Logger.getLogger(ContactDetailsReader.class);
	private ContactDetails contactDetails;
	
	@Inject
	public ContactDetailsReader(IvkGISConfigFiles ivkGisConfigFiles, ContactDetails contactDetails) {
		this.ivkGisConfigFiles = ivkGisConfigFiles;
		this.contactDetails = contactDetails;
	}
	
	/**
	 * If the path from IvkGISConfigFiles does not exist, the method returns without changing
	 * ContactDetails and without logging.
	 */
	public void readContactDetailsFile() {
		File contactDetailsFile = new File(ivkGisConfigFiles.getContactDetailsPath());
		
		FileReader fr = null;
		BufferedReader br = null;
		
		if (contactDetailsFile != null && contactDetailsFile.exists()) {
			logger.info("Lese contact.details Datei ein....");
			try {
				fr = new FileReader(contactDetailsFile);
				br = new BufferedReader(fr);
				
				String line = "";
				
				while ((line = br.readLine()) != null) {
					
					// Blank lines and lines starting with # are skipped before splitting, so they
					// never reach entry[1].
					if (line.isEmpty() == true || line.startsWith("#")) {
						continue;
					}
					
					// "HotlineTelefon = 0123" gives key "HotlineTelefon" and info "0123". A
					// non-blank line without "=" has no entry[1]; the exception ends the loop and
					// the remaining lines are not read.
					String[] entry = line.split("=");
					
					String info = entry[1].trim();
					
					// For repeated keys the last value wins, except ContactDetails, whose values
					// accumulate.
					switch (entry[0].trim()) {
	
					case "HotlineTelefonLabel":
						contactDetails.setTelefonLabel(info);
						break;
						
					case "HotlineTelefon":
						
						contactDetails.setTelefon(info);
						break;
						
					case "HotlineEmailLabel":
						contactDetails.setEMailLabel(info);
						break;
						
					case "HotlineEmail":
						contactDetails.setEMail(info);
						break;
						
					case "TableHeader":
						contactDetails.setTableHeader(info);
						break;
						
					case "ShowTable":
						// Only the exact value "1" turns the table on; "true" or "yes" set it to
						// false.
						contactDetails.setShowTable(("1".equals(info)));
						break;
						
					case "ContactDetails":
						contactDetails.addContactDetailsEntry(info);
						break;
						
					case "WindowText":
						contactDetails.setWindowText(info);
						break;						
	
					default:
						logger.info("HINWEIS: Unbekannter Eintrag in Kontaktdaten-Datei: " 
									+ line);
						break;
	
					}
					
				}
			}
			
			catch (Exception e) {
				// Values parsed before the failure are kept in ContactDetails.
				logger.error("Fehler beim Einlesen der Kontaktinformationen!", e);
			}
			
			finally {
				// The finally block closes the readers on both the normal path and the error path.
				try {
					if (fr != null) {
						fr.close();
					}
					
					if (br != null) {
						br.close();
					}
				}
				
				catch (IOException ioe) {
					logger.error("Problem beim Schlie\u00dfen von FileReader und/oder BufferedReader", ioe);
				}
			} 
		}
	
	}

}
