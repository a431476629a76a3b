/*
 * Decrypts a selected historical data pack, unzips it in the OS temp directory and recursively
 * gathers the Schlag shapefile parts (.shp, .dbf, .shx) whose names contain the fixed
 * Antragsschlag part. Those parts are moved to the temp directory under one shared timestamp
 * prefix, and the path of the .shp is returned. Every failure returns null and leaves a message
 * for getAdditionalMessage. The decrypted zip and the unpacked directory are deleted afterwards.
 * Separately, retrieveAntragsdatenInfo parses a pack file name into year, ASID, revision and
 * timestamp fields, which the getters read until the next parse or clearHistoricalDataInfo.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung.history;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.PiSpecificFileNames;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class HistorischeAntragsdatenSelectionUtil {

	private final FileCryptor asSpecificFileCryptor;
	private final ZipFileUtil zipFileUtil;
	private final FileUtil fileUtil;
	private final Logger logger = Logger.getLogger(HistorischeAntragsdatenSelectionUtil.class);
	/**
	 * Timestamp layout inside .lal file names, with day first and a dash between the date and time
	 * parts.
	 */
	private static final String DATETIMEPATTERN_LAL = "ddMMyyyy-HHmmss";
	/**
	 * Compact timestamp layout shared by .pra, .asi and .bkp file names.
	 */
	private static final String DATETIMEPATTERN_PRAASIBKP = "yyyyMMddHHmmss";
	private String jahr;
	private String asid;
	private Integer revision;
	private LocalDateTime datum;
	private String additionalMessage;
	private final PiSpecificFileNames piSpecificFileNames;

	@Inject
	public HistorischeAntragsdatenSelectionUtil(@ASSpezifisch FileCryptor asSpecificFileCryptor, ZipFileUtil zipFileUtil,
			FileUtil fileUtil, PiSpecificFileNames piSpecificFileNames) {
		this.asSpecificFileCryptor = asSpecificFileCryptor;
		this.zipFileUtil = zipFileUtil;
		this.fileUtil = fileUtil;
		this.piSpecificFileNames = piSpecificFileNames;

	}

	/**
	 * Returns the absolute path of the extracted .shp, or null after setting additionalMessage
	 * when decryption, unzipping or the search fails.
	 */
	public String extractSchlagShapedateiFromHistoricalDataPack(String absolutePathToHistoricalDataPack) {

		String tmpDir = fileUtil.getOSTmpDir();
		// Paths are built by plain concatenation, with no separator added after tmpDir. For a pack
		// "/x/foo.lal" the decrypted zip becomes tmpDir + "foo.zip".
		String selectedDataDecrypted = tmpDir + FilenameUtils.getBaseName(absolutePathToHistoricalDataPack) + ".zip";

		// The unzip step is expected to create a directory with the pack's base name, and the
		// existence check below relies on that name.
		String historicalDataUnpackedDir = tmpDir + FilenameUtils.getBaseName(absolutePathToHistoricalDataPack);

		try {
			if (asSpecificFileCryptor.decrypt(absolutePathToHistoricalDataPack, selectedDataDecrypted)) {
				logger.info("Decrypt des ausgewählten Datenpakets hat geklappt... ");
				// Success of unzipping is judged only by whether the expected directory exists
				// afterwards, not by a return value.
				zipFileUtil.unzip(tmpDir, (fileUtil.getBaseName(absolutePathToHistoricalDataPack)));
				if (new File(historicalDataUnpackedDir).exists()) {
					logger.info("Entpacken nach '" + historicalDataUnpackedDir
							+ "' hat geklappt. Extrahiere Schlag-Shapedatei...");

					List<File> schlagDateien = extractSchlagDateien(historicalDataUnpackedDir);
					if (!schlagDateien.isEmpty()) {
						// One prefix is shared by all parts, so .shp, .dbf and .shx keep a common
						// base name, which shapefile readers need to find the companion files.
						String uniqueShapefilePrefix = new DateTimeTool().getTimestampForDocuments();
						logger.info("Kopiere Schlag-Shapedatei in temporäres Verzeichnis...");
						// Stays empty if only .dbf or .shx parts were found, and the empty string
						// is then returned instead of null.
						String absolutePathToExtractedShapefile = "";
						for (File schlagFile : schlagDateien) {
							String schlagShapefileName = createUniqueAbsoluteFileName(tmpDir, uniqueShapefilePrefix,
									schlagFile);

							// If several .shp files match, the last one in list order decides the
							// returned path.
							if (schlagFile.getName().endsWith(".shp"))
								absolutePathToExtractedShapefile = schlagShapefileName;

							File targetFile = new File(schlagShapefileName);
							logger.debug("Kopiere " + schlagFile + " nach " + targetFile.getAbsolutePath());
							// The parts are moved out of the unpacked directory, so the cleanup in
							// finally does not delete them.
							this.fileUtil.moveFile(schlagFile, targetFile);
						}
						return absolutePathToExtractedShapefile;

					} else {
						logger.info("Keine Schlag-Shapedatei gefunden!");
						setAdditionalMessage("Es konnte keine Schlag-Shapedatei in dem Datenpaket gefunden werden!");
						return null;
					}
				} else {
					logger.info("Entzipptes Datenpaket '" + historicalDataUnpackedDir
							+ "' existiert nicht! Irgendwas ist schiefgelaufen!");
					setAdditionalMessage("Fehler beim Entzippen des Datenpakets!");
					return null;
				}
			} else {
				logger.info("Fehler beim Entschlüsseln des ausgewählten Datenpakets '"
						+ absolutePathToHistoricalDataPack + "'...");
				setAdditionalMessage("Fehler beim Entschlüsseln des Datenpakets");
				return null;
			}

		} catch (IOException e) {
			logger.error("Fehler beim Extrahieren der Schlag-Shapedatei aus dem ausgewählten Datenpaket!", e);
			setAdditionalMessage("Fehler beim Extrahieren der Schlag-Shapedatei aus dem ausgewählten Datenpaket");
			return null;
		} finally {
			logger.info("Weglöschen der entpackten und decrypteten Daten...");
			if (new File(historicalDataUnpackedDir).exists())
				this.fileUtil.forceDelete(historicalDataUnpackedDir);
			if (new File(selectedDataDecrypted).exists())
				this.fileUtil.forceDelete(selectedDataDecrypted);
		}
	}

	/**
	 * With directory "/tmp/", prefix "P" and file "a.shp", the result is "/tmp/P_a.shp".
	 */
	private String createUniqueAbsoluteFileName(String directoryPath, String filenamePrefix,
			File fileWithNameOfResultFile) {
		return directoryPath + filenamePrefix + "_" + fileWithNameOfResultFile.getName();
	}

	/**
	 * Holds the message of the most recent failure. A later success and clearHistoricalDataInfo
	 * leave it unchanged.
	 */
	public String getAdditionalMessage() {
		return additionalMessage;
	}

	private void setAdditionalMessage(String msg) {
		this.additionalMessage = msg;
	}

	/**
	 * Walks subdirectories depth first. A file is kept only if its name contains the fixed part
	 * and ends in lowercase .shp, .dbf or .shx.
	 */
	private List<File> extractSchlagDateien(String dirWithSchlagFiles) {
		List<File> schlagFiles = new ArrayList<>();

		for (File f : new File(dirWithSchlagFiles).listFiles()) {

			// wenn Directory gefunden wird, rekursiver Aufruf
			if (f.isDirectory()) {
				schlagFiles.addAll(extractSchlagDateien(f.getAbsolutePath()));
				continue;
			}

			// nun noch den Dateityp prüfen
			if (f.getName().contains(piSpecificFileNames.getAntragsschlagShapefileFixedPartInAntrag())) {
				if (f.getName().endsWith(".shp") || f.getName().endsWith(".dbf") || f.getName().endsWith(".shx")) {
					logger.info("Schlag-Datei gefunden: " + f.getName());
					schlagFiles.add(f);
				}

			}

		}

		return schlagFiles;
	}

	/**
	 * Splits the base name on "_" and picks a parser by extension. Any other extension leaves the
	 * fields as they were.
	 */
	public void retrieveAntragsdatenInfo(String antragsdatenName) {

		String[] antragsdatenNameSplitted = FilenameUtils.getBaseName(antragsdatenName).split("_");

		switch (FilenameUtils.getExtension(antragsdatenName)) {
		case "lal":
			handleLalData(antragsdatenNameSplitted);
			break;
		case "pra":
			handleAsiOrPraData(antragsdatenNameSplitted);
			break;
		case "asi":
			handleAsiOrPraData(antragsdatenNameSplitted);
			break;
		case "bkp":
			handleBkpData(antragsdatenNameSplitted);
			break;

		}
	}

	/**
	 * Expects four parts: ASID with its first two characters dropped, year, timestamp and
	 * revision. For example, "XY123" yields ASID "123". Any other part count stores "unbekannt",
	 * revision 0 and the fixed default timestamp.
	 */
	private void handleLalData(String[] antragsdatenNameSplitted) {
		String asid = "unbekannt";
		String jahr = "unbekannt";
		String rev = "0000";
		String datum = "01011900-000000";

		if (antragsdatenNameSplitted.length == 4) {
			asid = antragsdatenNameSplitted[0].trim().substring(2);
			jahr = antragsdatenNameSplitted[1].trim();
			rev = antragsdatenNameSplitted[3].trim();
			datum = antragsdatenNameSplitted[2].trim();
		}

		setAsid(asid);
		setJahr(jahr);
		// Integer.valueOf throws NumberFormatException on a non-numeric revision. By then the ASID
		// and year are already overwritten.
		setRevision(Integer.valueOf(rev));
		setDatum(datum, DATETIMEPATTERN_LAL);

	}

	/**
	 * Backup names have year, ASID, revision and timestamp, in that order, with no prefix
	 * stripped.
	 */
	private void handleBkpData(String[] antragsdatenNameSplitted) {
		String asid = "unbekannt";
		String jahr = "unbekannt";
		String rev = "0000";
		String datum = "19000101000000";

		if (antragsdatenNameSplitted.length == 4) {
			jahr = antragsdatenNameSplitted[0].trim();
			asid = antragsdatenNameSplitted[1].trim();
			rev = antragsdatenNameSplitted[2].trim();
			datum = antragsdatenNameSplitted[3].trim();
		}

		setAsid(asid);
		setJahr(jahr);
		setRevision(Integer.valueOf(rev));
		setDatum(datum, DATETIMEPATTERN_PRAASIBKP);

	}

	/**
	 * Expects five parts. The first is ignored, then come year, ASID, revision and timestamp.
	 */
	private void handleAsiOrPraData(String[] antragsdatenNameSplitted) {
		String asid = "unbekannt";
		String jahr = "unbekannt";
		String rev = "0000";
		String datum = "19000101000000";

		if (antragsdatenNameSplitted.length == 5) {
			jahr = antragsdatenNameSplitted[1].trim();
			asid = antragsdatenNameSplitted[2].trim();
			rev = antragsdatenNameSplitted[3].trim();
			datum = antragsdatenNameSplitted[4].trim();
		}

		setAsid(asid);
		setJahr(jahr);
		setRevision(Integer.valueOf(rev));
		setDatum(datum, DATETIMEPATTERN_PRAASIBKP);

	}

	public String getJahr() {
		return jahr;
	}

	private void setJahr(String jahr) {
		this.jahr = jahr;
	}

	public String getAsid() {
		return asid;
	}

	private void setAsid(String asid) {
		this.asid = asid;
	}

	public Integer getRevision() {
		return revision;
	}

	private void setRevision(Integer rev) {
		this.revision = rev;
	}

	public LocalDateTime getDatum() {
		return datum;
	}

	/**
	 * A null value clears the date without using the pattern, which lets clearHistoricalDataInfo
	 * pass a null pattern. A text that does not match the pattern makes LocalDateTime.parse throw
	 * DateTimeParseException.
	 */
	private void setDatum(String datum, String pattern) {
		if (datum == null) {
			this.datum = null;
			return;
		}
		this.datum = LocalDateTime.parse(datum, DateTimeFormatter.ofPattern(pattern));
	}

	/**
	 * Resets only the four parsed fields. additionalMessage is kept.
	 */
	public void clearHistoricalDataInfo() {
		setAsid(null);
		setDatum(null, null);
		setJahr(null);
		setRevision(null);

	}

}
