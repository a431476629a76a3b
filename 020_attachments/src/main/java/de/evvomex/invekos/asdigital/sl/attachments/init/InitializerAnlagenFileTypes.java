/*
 * Loads the attachment file-type code list from a CSV file at startup into the injected
 * CodelisteAnlagenFileTypes, which QuerpruefungUtilSL later queries by code. The file is read only
 * if it exists, and read errors are logged and swallowed.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AnlagenFileType;
import de.evvomex.invekos.asdigital.sl.attachments.csv.CodelisteAnlagenFileTypes;
import de.evvomex.invekos.gisap.dao.CodelisteDAO;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;

import org.apache.log4j.Logger;

public class InitializerAnlagenFileTypes implements Initializer {

	private final Logger                          logger = Logger.getLogger(InitializerAnlagenFileTypes.class);

	private final CodelisteAnlagenFileTypes       codelisteAnlagenFileTypes;

	private final CodelisteDAO<AnlagenFileType>   codelisteDAOanlagenFileType;

	private final CodelisteFiles fileInfo;

	@Inject
	public InitializerAnlagenFileTypes(CodelisteAnlagenFileTypes codelisteAnlagenFileTypes,
	                                   CodelisteDAO<AnlagenFileType> codelisteDAOanlagenFileType,
	                                   CodelisteFiles fileInfo) {
		super();

		this.codelisteAnlagenFileTypes = codelisteAnlagenFileTypes;
		this.codelisteDAOanlagenFileType = codelisteDAOanlagenFileType;
		this.fileInfo = fileInfo;
	}

	@Override
    public void initialize() throws Exception {
		String anlagenFileTypesPath = fileInfo.getCodelisteAnlagenFileTypesPath();
		// A missing file is skipped without any log entry, so the code list keeps whatever it held
		// before.
		if (new File(anlagenFileTypesPath).exists()) {
			try {
				logger.info("Lese AnlagenDatentypen-csv-Datei ein...");
				// The DAO needs its source file set before fill reads from it.
				codelisteDAOanlagenFileType.setSourceFile(anlagenFileTypesPath);
				codelisteDAOanlagenFileType.fill(codelisteAnlagenFileTypes);
			} catch (Exception e) {
				logger.error("Fehler beim Einlesen der AnlagenDatentypen-csv-Datei!", e);
			}
		}
	}

}
