/*
 * Looks in the session's PI data directory for .csv files and passes each one whose name starts
 * with "Vorgang" or "vorgang" to the reader. The reader writes into one shared VorgangCsvFile, so
 * when several files match, each one overwrites what the previous one set. If nothing matches, the
 * shared entry is reset to the empty state instead.
 */
package de.evvomex.invekos.asdigital.sl.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

public class InitializerVorgangCsvFile implements Initializer {
	private SessionInfoContainer sessionInfoContainer;
	private VorgangCsvFileReader vorgangCsvFileReader;
	private Logger logger = Logger.getLogger(InitializerVorgangCsvFile.class);

	@Inject
	public InitializerVorgangCsvFile(SessionInfoContainer sessionInfoContainer,
			VorgangCsvFileReader vorgangCsvFileReader) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.vorgangCsvFileReader = vorgangCsvFileReader;
	}

	@Override
	public void initialize() throws Exception {
		logger.info("Prüfe ob vorgang.csv-Datei vorliegt die eingelesen werden muss. Prüfe Verzeichnis '"
				+ sessionInfoContainer.getPiDataDir() + "'");
		// A null directory filter makes FileUtils.listFiles search only the top-level directory
		// and not its subdirectories.
		Collection<File> csvFiles = FileUtils.listFiles(new File(sessionInfoContainer.getPiDataDir()),
				new WildcardFileFilter("*.csv"), null);
		boolean foundVorgangFile = false;
		if (csvFiles != null) {
			for (final Iterator<File> iter = csvFiles.iterator(); iter.hasNext();) {
				final File csvFile = iter.next();
				if (csvFile.getName().startsWith("Vorgang") || csvFile.getName().startsWith("vorgang")) {
					// The flag is set before reading. A matching file that the reader rejects
					// still counts as found, so the empty reset does not run for it.
					foundVorgangFile = true;
					vorgangCsvFileReader.readVorgangCsvFile(csvFile);
				} else {
					logger.info(
							"Datei '" + csvFile.getAbsolutePath() + "' ist keine Vorgang-csv-Datei!");
				}
			}
			if (!foundVorgangFile) {
				vorgangCsvFileReader.createEmptyVorgangCsvFile();
			}

		} else {
			logger.info("Keine csv-Datei im Verzeichnis '" + sessionInfoContainer.getPiDataDir()
					+ "' gefunden! Lese keine Vorgang.csv-Datei ein!");
			vorgangCsvFileReader.createEmptyVorgangCsvFile();
		}
	}
}
