/*
 * Zipped support file for an incomplete application, written into the session's sent-applications
 * directory. Guice assisted injection supplies the content provider and file ending from the
 * caller, and the FileCryptor, filename generator and zip utility from the injector. All of them
 * go to BasicZippedFile.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

public class ProtoAntragFile extends BasicZippedFile {

	private SessionInfoContainer sessionInfoContainer;

	@Inject
	public ProtoAntragFile(@ASSpezifisch FileCryptor fileCryptorWithInitialPassword,
			@Assisted ProtoAntragSupportInfoFileContentProvider fileContentProvider, @Assisted String fileEnding,
			SupportInfoFilenameGenerator filenameGenerator, ZipFileUtil zipFileUtil, SessionInfoContainer sessionInfoContainer) {
		super(fileContentProvider, fileCryptorWithInitialPassword, fileEnding, filenameGenerator, zipFileUtil);
		this.sessionInfoContainer = sessionInfoContainer;
	}

	@Override
	public boolean createOnDisk() throws Exception {
		// Builds the base from the sent-applications directory plus the fixed prefix supportInfo_
		// and returns whatever the inherited createOnDisk(String) reports.
		return createOnDisk(sessionInfoContainer.getVersendeteAntraegeDir()+File.separator+"supportInfo_");
	}
}
