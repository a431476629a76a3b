/*
 * Reads four encrypted animal CSV files into the matching injected containers when initialize
 * runs: a current and an Orig file each for Mutterkuh and Mutterschaf. For each file, readTierCSV
 * checks that the encrypted file exists and has the TierFile decrypt it. It then reads the
 * decrypted copy line by line, hands lines starting with # to the file as header, and turns every
 * other line into an animal with the reader chosen by the file's Tierart. Afterwards the readers
 * are closed and the decrypted copy is deleted, and read or cleanup errors are logged rather than
 * thrown.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhCSVReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhOrigFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafCSVReader;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafOrigFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.TierFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterkuh;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Mutterschaf;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafOrigContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.apache.log4j.Logger;

public class InitializerTierverzeichnisCSVFiles implements Initializer {
	private MutterschafCSVReader csvReader;
	private MutterschafContainer mutterschafContainer;
	private MutterkuhContainer mutterkuhContainer;
	private MutterschafOrigContainer mutterschafOrigContainer;
	private MutterkuhOrigContainer mutterkuhOrigContainer;
	private MutterschafFile mutterschafFile;
	private MutterkuhFile mutterkuhFile;
	private MutterschafOrigFile mutterschafOrigFile;
	private MutterkuhOrigFile mutterkuhOrigFile;
	private MutterkuhCSVReader mukuhReader;
	private FileUtil fileUtil;
	
	private final Logger logger = Logger.getLogger(InitializerTierverzeichnisCSVFiles.class);
	
	@Inject
	public InitializerTierverzeichnisCSVFiles(MutterschafCSVReader csvReader, MutterschafContainer mutterschafContainer,
			FileUtil fileUtil, MutterschafFile mutterschafFile,
			MutterkuhFile mutterkuhFile, MutterkuhCSVReader mukuhReader,
			MutterkuhContainer mukuhContainer, MutterschafOrigContainer mutterschafOrigContainer,
			MutterschafOrigFile mutterschafOrigFile, MutterkuhOrigContainer mutterkuhOrigContainer,
			MutterkuhOrigFile mutterkuhOrigFile) {
		this.csvReader = csvReader;
		this.mutterschafContainer = mutterschafContainer;
		this.fileUtil = fileUtil;
		this.mutterschafFile = mutterschafFile;
		this.mutterkuhFile = mutterkuhFile;
		this.mutterkuhContainer = mukuhContainer;
		this.mukuhReader = mukuhReader;
		this.mutterschafOrigContainer = mutterschafOrigContainer;
		this.mutterschafOrigFile = mutterschafOrigFile;
		this.mutterkuhOrigContainer = mutterkuhOrigContainer;
		this.mutterkuhOrigFile = mutterkuhOrigFile;
	}
	
	@Override
	public void initialize() throws Exception {
		
		// Each of the four calls catches its own errors, so a missing or unreadable file only
		// affects its own container.
		readTierCSV(mutterkuhFile, mutterkuhContainer);
		readTierCSV(mutterkuhOrigFile, mutterkuhOrigContainer);
		readTierCSV(mutterschafFile, mutterschafContainer);
		readTierCSV(mutterschafOrigFile, mutterschafOrigContainer);
	}

	
	/**
	 * Example: a Mutterkuh file with one line starting with # and two data lines gives one
	 * setHeader call and two mukuhReader.convert calls, and each non-null result is added to
	 * tierContainer.
	 */
	private void readTierCSV(TierFile tierFile, TierContainer tierContainer) {
		
		String tierFileDecrypted = tierFile.getFilepathDecrypted();
		String tierFileEncrypted = tierFile.getFilepathEncrypted();

		logger.info("Lese Datei '" + tierFileEncrypted + "'... " );
		FileReader fr = null;
		BufferedReader br = null;
		
		// When the encrypted file is missing, nothing is decrypted, read or deleted; only an info
		// message is logged and the container stays as it was.
		if(  new File(tierFileEncrypted).exists() ) {
			try {
				// The returned path is only tested for null as the success signal; the file
				// actually opened is the one from getFilepathDecrypted.
				String tierFileDecryptedPath = tierFile.decryptFile();
				
				if(tierFileDecryptedPath != null) {
					
					fr = new FileReader(new File(tierFileDecrypted));
					br = new BufferedReader(fr);
					String line = "";

					while( (line = br.readLine()) != null ) {											
						// Lines starting with # are not converted but passed, trimmed, to the
						// TierFile as header.
						if( line.startsWith("#") ) {
							tierFile.setHeader(line.trim());
						}
						else {
							// Any Tierart other than the two cases skips the line without a
							// message. A null Tierart makes the String switch throw a
							// NullPointerException, which the catch below logs, ending the read of
							// this file.
							switch ( tierFile.getTierart() ) {
								case "Mutterschaf":
									   logger.info("Mutterschaf gefunden!");
									   Mutterschaf schaf = csvReader.convert(line);
									   // A null result from convert drops that line silently, so a
									   // partly bad file still yields its valid rows.
									   if(schaf != null)
										   tierContainer.add(schaf);									   
									   break;
								case "Mutterkuh":
									   logger.info("Mutterkuh gefunden!");
									   Mutterkuh kuh = mukuhReader.convert(line);
									   if(kuh != null) 
										   tierContainer.add(kuh);
									   break;
							}								
						}
					}
				}
				else {
					logger.error("Fehler beim Entschlüsseln der Datei '" + tierFileEncrypted + "'! Lese Datei nicht ein!");
				}
				
			} catch (Exception e) {
				// Animals added before the failure stay in the container; the read simply stops at
				// the failing line.
				logger.error("Fehler beim Einlesen der csv-Datei '" + tierFileDecrypted + "'!", e);			 					
			}
			finally {
				try {
					
					if ( br != null ) 
						br.close();
					
					// fr is closed on its own for the case where it was opened but br was not yet
					// created.
					if (fr != null) 
						fr.close();
					
					// delete temporary decrypted csv file
					if ( new File(tierFileDecrypted).exists() )
						fileUtil.forceDelete(tierFileDecrypted);
					
				} catch (Exception e) {
					logger.error("Fehler beim Schließen des BufferedReaders oder FileReaders!", e);
				}
			}
		}
		else {
			logger.info("Datei '" + tierFileEncrypted + "' existiert nicht! Datei kann daher nicht eingelesen werden!");
		}
	}

}
