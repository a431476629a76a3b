/*
 * Represents an extracted update package, whose type is read from its descriptor file. Descriptor
 * lookups use the full update name plus ".txt", not the base name that
 * UpdateFile.getDescriptorFile uses. Deletion goes through UpdateFile.deleteFile, including its
 * fallback of deleting at JVM exit.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

public class UpdateFileUnzipped extends UpdateFile {

	private UpdatesFactory updatesFactory;
	private IvkGISFileManager ivkGisFileManager;

	@Inject
	public UpdateFileUnzipped(UpdatesFactory updatesFactory, CheckSumTool checkSumTool, IvkGISFileManager ivkGisFileManager) {
		super(checkSumTool);
		this.updatesFactory = updatesFactory;
		this.ivkGisFileManager = ivkGisFileManager;
	}

	public void deleteUnzippedFile() {
		this.deleteFile(this.getUnzippedUpdateFile());
	}

	/**
	 * Resolves to the same location as getUpdateFile: the current path plus the name.
	 */
	public File getUnzippedUpdateFile() {
		return new File(this.getPath() + File.separator + this.getName());
	}

	public String getDeskriptorFilepath() {
		return ivkGisFileManager.getDescriptorDir() + File.separator + this.getName() + ".txt";
	}

	public UpdateDescriptorFile getDeskriptor() {
		return updatesFactory.createUpdateDescriptorFile(this.getName());
	}

	@Override
	public String getUpdateType() {

		UpdateDescriptorFile updateDescriptorFile = this.getDeskriptor();
		// With no descriptor available the type is null, and that null is passed on to callers
		// such as the installer starter.
		if (updateDescriptorFile == null) {
			return null;
		}

		return updateDescriptorFile.getUpdateTyp();
	}

}
