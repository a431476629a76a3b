package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.reports.AntragsdatenFilenameProvider;
import de.evvomex.invekos.ifkplugin.print.DruckTool;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Utility-Klasse, welche die PDF-Datei mit den Stammdaten erzeugt und gegebenen
 * Pfad zurueck liefert, unter welchem die Stammdaten-PDF gespeichert ist.
 * 
 */
public class StammdatenPDFCreationUtil {

	private DruckTool druckTool;
	private AntragsdatenFilenameProvider antragsdatenFilenameProvider;
	private Logger logger = Logger.getLogger(StammdatenPDFCreationUtil.class);

	/**
	 * Standard-Konstruktor mit Guice Injections
	 */
	@Inject
	public StammdatenPDFCreationUtil(DruckTool druckTool, AntragsdatenFilenameProvider antragsdatenFilenameProvider) {
		this.druckTool = druckTool;
		this.antragsdatenFilenameProvider = antragsdatenFilenameProvider;
	}

	/**
	 * Methode generiert das PDF mit den Stammdaten und speichert diese im
	 * aktuellen Antragsverzeichnis (currAntragDir).
	 * 
	 * @param currAntragDir
	 *            Verzeichnis, wo das PDF abgespeichert wird
	 * @return File, welche den Pfad zur eben generierten PDF-Datei mit den
	 *         Stammdaten widerspiegelt. Wenn kein File zurueckgegeben wird,
	 *         trat ein Fehler auf!
	 */
	public File generateStammdatenPDFFile(File currAntragDir) {
		logger.info("Erzeuge Stammdaten-PDF-Datei...");

		String sdPdfFilename = antragsdatenFilenameProvider.getSDPdfString();
		// For a directory /a/antrag and the file name sd.pdf, this gives /a/antrag/sd.pdf.
		// currAntragDir must not be null.
		String sdPdfFile = currAntragDir.getAbsolutePath() + File.separator + sdPdfFilename;
		logger.info("Starte Erzeugung der Datei '" + sdPdfFile + "'");

		druckTool.printStammdaten(sdPdfFile, false);

		// The only sign of success is whether the file exists afterwards, since printStammdaten
		// reports nothing here. Null means no file was found at that path.
		if (new File(sdPdfFile).exists())
			return new File(sdPdfFile);

		return null;
	}
}
