/*
 * Reads the allowed attachment file extensions from a CSV file whose path comes from
 * CodelisteFiles.
 */
package de.evvomex.invekos.asdigital.sl.attachments.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.attachments.csv.AllowedAnlagenDateiendungenCsvReader;
import de.evvomex.invekos.gisap.dao.CodelisteFiles;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.File;

public class InitializerReadAllowedAnlagenDateiendungen implements Initializer {

	private final CodelisteFiles                      fileInfo;
	private AllowedAnlagenDateiendungenCsvReader allowedAnlagenDateiendungenCsvReader;

	@Inject
	public InitializerReadAllowedAnlagenDateiendungen(CodelisteFiles fileInfo,
	                                                  AllowedAnlagenDateiendungenCsvReader allowedAnlagenDateiendungenCsvReader) {
		super();

		this.fileInfo = fileInfo;
		this.allowedAnlagenDateiendungenCsvReader = allowedAnlagenDateiendungenCsvReader;
	}

	@Override
	public void initialize() throws Exception {

		// Unlike InitializerAnlagenFileTypes, there is no existence check or catch here: a missing
		// file is left to the reader, and any exception propagates out of initialize.
		File csvFile = new File(fileInfo.getAllowedAnlagenDateiendungenPath());
		allowedAnlagenDateiendungenCsvReader.readAnlagenDateiendungenCsvFile(csvFile);
	}

}
