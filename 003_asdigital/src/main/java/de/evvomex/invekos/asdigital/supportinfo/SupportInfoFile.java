/*
 * Zipped support-info file used for technical support data and backups, stored by default in the
 * session's support-info directory. Guice assisted injection supplies the content provider and
 * file ending from the caller, and the FileCryptor, filename generator and zip utility from the
 * injector. All of them go to BasicZippedFile.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

public class SupportInfoFile extends BasicZippedFile {

	private SessionInfoContainer sessionInfoContainer;

	@Inject
	public SupportInfoFile(@ASSpezifisch FileCryptor fileCryptorWithInitialPassword, @Assisted SupportInfoFileContentProvider supportInfoFileContentProvider,
			@Assisted String fileEnding, SupportInfoFilenameGenerator filenameGenerator, ZipFileUtil zipFileUtil, SessionInfoContainer sessionInfoContainer) {
		super(supportInfoFileContentProvider, fileCryptorWithInitialPassword, fileEnding, filenameGenerator, zipFileUtil);
		this.sessionInfoContainer = sessionInfoContainer;
	}

	@Override
	public boolean createOnDisk() throws Exception {
		// The no-argument variant writes below getSupportInfoFilesDir with the prefix
		// supportInfo_. Backups bypass it by calling createOnDisk(path) directly.
		return createOnDisk(sessionInfoContainer.getSupportInfoFilesDir()+File.separator+"supportInfo_");
	}
}
