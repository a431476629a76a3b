/*
 * Appends a heading and one merged line per extension entry to the end of the session's pruef
 * file, which it gets from the injected file provider. Errors are logged rather than thrown, so a
 * caller cannot tell whether the append succeeded.
 */
package de.evvomex.invekos.asdigital.ga.pruef;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class PlausifileExtender {
	
	private PlausifileExtensionFileProvider plausifileFileProvider;
	
	private Logger logger = Logger.getLogger(PlausifileExtender.class);
	
	@Inject
	public PlausifileExtender(PlausifileExtensionFileProvider plausifileFileProvider) {
		this.plausifileFileProvider = plausifileFileProvider;
	}
	
	public void extendPlausifile(ArrayList<PlausifileExtensionEntry> extensionEntries) {
		logger.info("STARTE ERWEITERUNG DER PRUEF-DATEI....");
		File fPruefPi = this.plausifileFileProvider.getPruefFilePiDir();
		FileWriter fw = null;
		try {
			// Append mode keeps the existing file content, and the heading is written after it.
			fw = new FileWriter(fPruefPi, true);
			fw.append("\n\n\n\n");
			fw.append("# QUERPRUEFUNGEN UND DYNAMISCHE PLAUSIS");
			fw.append("\n");
			for (PlausifileExtensionEntry entry : extensionEntries) {
				// Each entry produces exactly one line.
				String plausi = entry.getMergedPlausifileEntry()+"\n";
				fw.append(plausi);
			}
			logger.info("ERWEITERUNG DER PRUEF-DATEI ERFOLGREICH!");
		}
		catch(Exception e) {
			logger.error("Fehler beim Erweitern der pruef-Datei!", e);
		}
		finally {
			// fw is still null when the FileWriter constructor failed, so close is skipped in that
			// case.
			if(fw != null) {
				try {
					fw.close();
				} catch (Exception ee) {
					logger.error("Fehler beim Schließen des FileWriters!", ee);
				}
			}
		}
	}

}
