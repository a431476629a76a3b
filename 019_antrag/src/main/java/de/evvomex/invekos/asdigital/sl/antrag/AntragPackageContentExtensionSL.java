/*
 * Extends the general application package builder so that the archive receives further files after
 * the base class has added its own. These are any GA*.profil.cry user file from the session data
 * directory, the master-data files, a freshly generated master-data PDF and the two encrypted
 * animal-register CSV files. Each step takes the AntragZipFile, adds files through the inherited
 * addFilesToZipFile and passes the returned object on to the next step, so the steps form a chain
 * in a fixed order. The collaborators arrive through the Guice-injected constructor and are kept
 * in final fields.
 */
package de.evvomex.invekos.asdigital.sl.antrag;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragPackageContentExtension;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragZipFile;
import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragspaketExtensions;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterkuhFile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv.MutterschafFile;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenPDFCreationUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.ifkplugin.print.DruckTool;
import de.evvomex.invekos.stammdaten.util.StammdatenChangesHandler;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Landesspezifische Implementierung für das Hinzufügen von zusätzlichen Dateien in das zu erstellende
 * Antragspaket.
 * 
 *
 */
public class AntragPackageContentExtensionSL extends
		AntragPackageContentExtension {

	private final StammdatenManager stammdatenManager;
	private final StammdatenPDFCreationUtil stammdatenPDFUtil;
	private final StammdatenChangesHandler sdChangesHandler;
	private final MutterschafFile schafFile;
	private final MutterkuhFile kuhFile;
	
	private final Logger logger = Logger.getLogger(AntragPackageContentExtensionSL.class);
	
	/**
	 * Six of the arguments are handed to the superclass; the other five are the SL helpers used
	 * only by the private add methods below.
	 */
	@Inject
	public AntragPackageContentExtensionSL(
			SessionInfoContainer sessionInfoContainer, DruckTool druckTool,
			AntragsdatenFilenameProvider antragsdatenFilenameProvider,
			MessageBoxCreator mbox, FnnReportUtil fnnReportUtil,
			StammdatenManager stammdatenManager, StammdatenPDFCreationUtil stammdatenPDFUtil,
			StammdatenChangesHandler sdChangesHandler,
			MutterschafFile schafFile, MutterkuhFile kuhFile,
			AntragspaketExtensions antragspaketExtensions) {
		super(sessionInfoContainer, druckTool, antragsdatenFilenameProvider, mbox,
				fnnReportUtil, antragspaketExtensions);
		this.stammdatenManager = stammdatenManager;
		this.stammdatenPDFUtil = stammdatenPDFUtil;
		this.sdChangesHandler = sdChangesHandler;
		this.schafFile = schafFile;
		this.kuhFile = kuhFile;
	}
	
	
	@Override
	protected AntragZipFile addGAFilesToAntrag(AntragZipFile az) throws IOException {
		// The base content is added first and the SL files are appended afterwards. Each call
		// returns the object that the next call must use.
		az = super.addGAFilesToAntrag(az);
		
		az = addGaProfilFileToAntrag(az);
		
		az = addStammdatenFilesToAntrag(az);
		
		az = addTierverzeichnisFilesToAntrag(az);
		
		return az;
	}

	/**
	 * Fügt die (verschlüsselte) Benutzerdatei GA*.profil.cry in das zukünftige Antragspaket hinzu.
	 */
	private AntragZipFile addGaProfilFileToAntrag(AntragZipFile az)
			throws IOException {
		// Aufnahme der *.profil.cry-Datei in das lal-Antragspaket
		File[] files = new File(sessionInfoContainer.getPiDataDir()).listFiles();
		for (File f : files) {
			String filename = f.getName();
    		// Only names that start with GA and end in .profil.cry are taken; for example
    		// GA1234.profil.cry matches, while GA1234.profil and XGA1234.profil.cry do not.
    		if (filename.startsWith("GA") && filename.endsWith(".profil.cry")) {
    			az = addFilesToZipFile(az, f);
    		}
    	}
		return az;
	}

	/**
	 * Fügt die Betriebstammdaten-Dateien in das zukünftige Antragspaket hinzu.
	 */
	private AntragZipFile addStammdatenFilesToAntrag(AntragZipFile az)
			throws IOException {
		// The master-data save file and profile file are packed only when the changes handler
		// reports a change; otherwise only the log entry is written.
		if (sdChangesHandler.areThereAnyStammdatenChanges()) {
			File saveFile = stammdatenManager.getStammdatenSaveFile();
			az = addFilesToZipFile(az, saveFile);

			File profilFile = stammdatenManager.getStammdatenProfilFile();
			az = addFilesToZipFile(az, profilFile);	
		} else {
			logger.info("Es gab keine Stammdatenänderungen --> Stammdaten werden nicht in lal-Paket aufgenommen!");
		}
		
		// The master-data PDF is generated into the current application directory and added in
		// every case, whether or not a change was found.
		File sdPDF = stammdatenPDFUtil.generateStammdatenPDFFile(antragsdatenFilenameProvider.getCurrentAntragDirectory());
		az = addFilesToZipFile(az, sdPDF);
		
		return az;
	}

	/**
	 * Fügt die Tierverzeichnis-Dateien in das zukünftige Antragspaket hinzu.
	 */
	private AntragZipFile addTierverzeichnisFilesToAntrag(AntragZipFile az)
			throws IOException {
		logger.info("Aufnahme der Tierverzeichnis-CSV-Dateien in das lal-Paket...");
		// Both CSV files are always added, using the encrypted file paths that the two file
		// objects report.
		File schafCSV = new File(schafFile.getFilepathEncrypted());
		File kuhCSV = new File(kuhFile.getFilepathEncrypted());
		az = addFilesToZipFile(az, schafCSV);
		az = addFilesToZipFile(az, kuhCSV);
		logger.info("Aufnahme der Tierverzeichnis-CSV-Dateien abgeschlossen...");
		return az;
	}
	
}
