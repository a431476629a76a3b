package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.kulissen.KulissenFileUtil;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateFile;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdateUtil;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

/**
 * Klasse zum Aktualisieren von Kulissen.
 */
public class InitializerKulissenUpdateChecker implements Initializer{

	/**
	 * Klasse für das Lesen/Schreiben der kulissenUpdate-Datei.
	 */
	private KulissenUpdateFile kulissenUpdateFile;
	
	/**
	 * Klasse für das Lesen/Schreiben diverser Dateien bzgl. der Kulissenaktualisierung.
	 */
	private KulissenFileUtil kulissenFileUtil;
	
	/**
	 * Klasse für diverse Methoden bezüglich einer stattfindenen Kulissenaktualisierung.
	 */
	private KulissenUpdateUtil kulissenUpdateUtil;
	
	/**
	 * Loggerinstanz für diese Klasse.
	 */
	private Logger logger = Logger.getLogger(InitializerKulissenUpdateChecker.class);
	
	/**
	 * Konstruktor für ein InitializerKulissenUpdateChecker-Objekt.
	 * @param kulissenUpdateFile Klasse für das Lesen/Schreiben der kulissenUpdate-Datei.
	 * @param kulissenFileUtil Klasse für das Lesen/Schreiben diverser Dateien bzgl. der Kulissenaktualisierung.
	 * @param kulissenUpdateUtil Klasse für diverse Methoden bezüglich einer stattfindenen Kulissenaktualisierung.
	 */
	@Inject
	public InitializerKulissenUpdateChecker(KulissenUpdateFile kulissenUpdateFile, KulissenFileUtil kulissenFileUtil,
			KulissenUpdateUtil kulissenUpdateUtil) {
		this.kulissenUpdateFile = kulissenUpdateFile;
		this.kulissenFileUtil = kulissenFileUtil;
		this.kulissenUpdateUtil = kulissenUpdateUtil;
	}

	@Override
	 public void initialize() throws Exception 
	 {	
		// Without the kulissenUpdate file no further file is read and startup proceeds unchanged.
		if(kulissenUpdateFile.doesKulissenFileExist())
		{
			logger.info("KulissenUpdate-Datei existiert. Extrahiere updateNummer.");
			
			// This must run before mustKulisseBeUpdated, so the check below works on freshly read
			// file contents.
			kulissenFileUtil.readKulissenFiles();
			
			if(kulissenFileUtil.mustKulisseBeUpdated())
			{
				logger.info("Kulissen-Aktualisierung vorhanden! Starte Vorgang...");
				
				// The info file is written before the update command runs, so it is already in
				// place when the update starts.
				kulissenFileUtil.writeInfoFile();
				String kulisse = kulissenUpdateUtil.getDefaultKulisse();
				// The update always targets the default Kulisse.
				kulissenUpdateUtil.createAndExecuteKulissenUpdateCommand(kulisse);
			}
			else
			{
				logger.info("Keine Kulissen-Aktualisierung nötig! Starte Anwendung...");
			}
		}
		else
		{
			logger.info("Es existiert keine kulissenUpdate-Datei. Es ist also keine Aktualisierung von Kulissen nötig.");
			logger.info("Starte Anwendung.");
		}
	 }
}
