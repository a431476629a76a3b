/*
 * Models an update package file as a name inside a directory path, with a companion checksum file
 * "<name>.chk" beside it and a descriptor file in the descriptor directory. Subclasses supply the
 * update type. The copy and move methods relocate the file and its checksum and then repoint path
 * at the target directory, so every path-based getter afterwards refers to the new location.
 * checkChecksum compares the checksum computed by the CheckSumTool with an expected value.
 */
package de.evvomex.invekos.asdigital.updates.updatepackage;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public abstract class UpdateFile {

	protected String name;
	protected String path;
	protected String checksum;

	private CheckSumTool checkSumTool;

	private static Logger logger = Logger.getLogger(UpdateFile.class);

	public UpdateFile(CheckSumTool checkSumTool) {
		this.checkSumTool = checkSumTool;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String n) {
		this.name = n;
	}

	public String getChecksum() {
		return this.checksum;
	}

	/**
	 * Same location as the one checksumFileGiven tests: the current path plus the name plus
	 * ".chk".
	 */
	public File getChecksumFile() {
		return new File(this.getPath() + File.separator + this.getName() + ".chk");
	}

	public File getDescriptorFile() {
		// The extension is stripped from the name, so "pkg.zip" maps to descriptorDir/pkg.txt.
		return new File(IvkGISFileManager.getInstance().getDescriptorDir() + File.separator
				+ FilenameUtils.getBaseName(this.getName()) + ".txt");
	}

	public void setChecksum(String chk) {
		this.checksum = chk;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String p) {
		this.path = p;
	}

	public File getUpdateFile() {
		return new File(this.getAbsolutePath());
	}

	protected boolean doesExist(String directory) {
		return new File(directory + File.separator + this.getName()).exists();
	}

	public String getAbsolutePath() {
		return this.getPath() + File.separator + this.getName();
	}

	public boolean checksumFileGiven() {
		String chkFile = this.getAbsolutePath() + ".chk";
		return new File(chkFile).exists();
	}

	/**
	 * Copies either a single file or a whole directory into directory, creating directory first if
	 * needed, and returns false on an IOException. On success path is set to the target directory.
	 */
	public boolean copyFileToDirectory(File file, File directory) {

		try {
			if (!directory.exists())
				directory.mkdirs();
			if (file.isDirectory()) {
				FileUtils.copyDirectoryToDirectory(file, directory);
			} else {
				FileUtils.copyFileToDirectory(file, directory);
			}
			this.setPath(directory.getAbsolutePath());
			logger.info("Kopieren der UpdateDatei '" + file.getAbsolutePath() + "' in das Verzeichnis '"
					+ directory.getAbsolutePath() + "' erfolgreich!");
		} catch (IOException e) {
			logger.error(
					"Fehler beim Kopieren der Datei '" + file.getAbsolutePath() + "' in das Verzeichnis '"
							+ directory.getAbsolutePath(),
					e);
			return false;
		}
		return true;
	}

	public boolean moveUpdateFileToUpdateDirectory(String updateDirectory) {
		try {

			// The targets are derived before the move, while path still points at the source.
			String destFile = updateDirectory + File.separator
					+ FilenameUtils.getName(this.getUpdateFile().getAbsolutePath());
			String destFileChk = updateDirectory + File.separator
					+ FilenameUtils.getName(this.getChecksumFile().getAbsolutePath());

			// Existing copies are removed first because FileUtils refuses to move a file onto an
			// existing one.
			if (new File(destFile).exists()) {
				new File(destFile).delete();
			}
			if (new File(destFileChk).exists()) {
				new File(destFileChk).delete();
			}
			FileUtils.moveFileToDirectory(this.getUpdateFile(), new File(updateDirectory), true);
			// The checksum file is moved after the update file; if this second move fails, false
			// is returned with the update file already moved and path unchanged.
			FileUtils.moveFileToDirectory(this.getChecksumFile(), new File(updateDirectory), true);
			this.setPath(updateDirectory);

		} catch (IOException e) {
			logger.error("Fehler beim Verschieben der UpdateDatei '" + this.getName()
					+ "' in das Verzeichnis '" + updateDirectory + "'!", e);
			return false;
		}
		return true;
	}

	protected void deleteFile(File file) {
		if (file.exists()) {
			// When immediate deletion fails, the file is scheduled for deletion at JVM exit; the
			// success message below is logged in both cases.
			if (!file.delete()) {
				try {
					file.deleteOnExit();
					if (file.exists())
						FileUtils.forceDeleteOnExit(file);
				} catch (IOException e) {
					logger.error("Fehler beim Wegl\u00f6schen der Datei '" + file.getAbsolutePath() + "'!", e);
				}
			}
			logger.info("Datei '" + file.getAbsolutePath() + "' wurde erfolgreich gel\u00f6scht!");
		}
	}

	
	public boolean copyFileToDir(String destinationDir, String descDir) {

		// The first branch copies the update file, its descriptor and its checksum; the || chain
		// stops at the first failed copy. The descriptor is copied into descDir, which moves path
		// there for a moment, but the checksum copy comes last, so on success path ends at
		// destinationDir.
		if (!this.doesExist(destinationDir)) {

			File updateFile = this.getUpdateFile();
			File chkFile = this.getChecksumFile();
			// The source files are resolved before any copy, because each copy changes path.
			File descFile = this.getDescriptorFile();

			if (!copyFileToDirectory(updateFile, new File(destinationDir))	|| !copyFileToDirectory(descFile, new File(descDir)) ||!copyFileToDirectory(chkFile,new File(destinationDir))) {
				return false;
			}
		} else {
			logger.info("UpdateDatei '" + this.getAbsolutePath() + "' existiert bereits in Verzeichnis '"
					+ destinationDir + "'! ");
			logger.info("Alte Datei wird gel\u00f6scht, neue Datei wird kopiert!");
			// When the file already exists, only the update file and its checksum are copied
			// again; the descriptor is left as it is.
			deleteFile(new File(destinationDir + File.separator + this.getName()));
			File chkFile = this.getChecksumFile();
			if (!copyFileToDirectory(this.getUpdateFile(), new File(destinationDir))	|| !copyFileToDirectory(chkFile, new File(destinationDir))) {
				return false;
			}
		}
		return true;
	}


	
	public boolean checkChecksum(String checksum) {

		logger.info("Pr\u00fcfe Checksumme f\u00fcr Datei '" + this.getAbsolutePath() + "' ...");
		String checkSumComp = this.checkSumTool.getCheckSum(this.getUpdateFile());
		// A null checksum from the tool counts as a mismatch.
		if(checkSumComp != null) return checkSumComp.equals(checksum);
		return false;
	}

	public abstract String getUpdateType();

}
