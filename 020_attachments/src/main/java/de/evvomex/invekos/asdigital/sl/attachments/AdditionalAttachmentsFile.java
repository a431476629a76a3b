/*
 * Builds the encrypted, zipped attachment package on disk. It reuses the zipped-file logic of
 * BasicZippedFile, with the content provider and file ending passed in through assisted injection.
 * The only added behaviour is choosing the target location under the directory for sent
 * attachments and switching off the kept cleartext copy.
 */
package de.evvomex.invekos.asdigital.sl.attachments;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.supportinfo.BasicZippedFile;
import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFilenameGenerator;
import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;

public class AdditionalAttachmentsFile extends BasicZippedFile{

	private final SessionInfoContainer sessionInfoContainer;
	
	
	@Inject
	public AdditionalAttachmentsFile(@Assisted AdditionalAttachmentsFileContentProvider fileContentProvider,
									@ASSpezifisch FileCryptor fileCryptorWithInitialPassword,
									@Assisted String fileEnding,
									SupportInfoFilenameGenerator filenameGenerator,
									SessionInfoContainer sessionInfoContainer,
									ZipFileUtil zipFileUtil) {

		super(fileContentProvider, fileCryptorWithInitialPassword, fileEnding, filenameGenerator, zipFileUtil);

		this.sessionInfoContainer= sessionInfoContainer;
	}


	
	/**
	 * Erzeugt die zu sendende verschluesselte und gezippte Datei im Verzeichnis der versendeten Anlagen.
	 * 
	 * Der Cleartext bleibt nicht fuer spaeteren Zugriff gespeichert.
	 * 
	 * @throws Exception
	 */
	public boolean createOnDisk()throws Exception {

		keepDecryptedFile(false);

		// The argument is a path prefix made of the sent-attachments directory plus anlagen_.
		// Completing it into a full file name is left to the superclass.
		boolean createOnDisk = super.createOnDisk(sessionInfoContainer.getVersendeteAnlagenDir() + File.separator + "anlagen_");
		
		//die cleartext version nicht im system behalten
		keepDecryptedFile(false);
		
		return createOnDisk;
	}

}
