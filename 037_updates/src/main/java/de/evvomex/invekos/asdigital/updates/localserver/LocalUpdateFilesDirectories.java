/*
 * Fixes the update folder layout under the folder named by the LOCAL_UPDATE_SERVER_DIRECTORY
 * environment variable, which is read once when the class loads. Data updates are split into the
 * shared Allgemein folder and per-user folders two levels deep, keyed by two hashes. All paths are
 * built by joining strings without checks, so containment checks are left to callers.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import java.io.File;

public class LocalUpdateFilesDirectories {

	static final String LOCAL_UPDATE_SERVER_DIRECTORY = System.getenv("LOCAL_UPDATE_SERVER_DIRECTORY") + File.separator;

	private static final File SOFTWAREUPDATE_DIRECTORY = new File(LOCAL_UPDATE_SERVER_DIRECTORY + "ProgrammUpdates");

	private static final File DATAUPDATE_DIRECTORY = new File(LOCAL_UPDATE_SERVER_DIRECTORY + "DatenUpdates");

	private static final File LUFTBILD_DIRECTORY = new File(LOCAL_UPDATE_SERVER_DIRECTORY + "Luftbilder");

	private static final File AREADATA_DIRECTORY = new File(LOCAL_UPDATE_SERVER_DIRECTORY + "GebietsErweiterung");

	public File getGeneralDataupdateDirectory() {
		return new File(DATAUPDATE_DIRECTORY.getAbsolutePath() + File.separator + "Allgemein");
	}

	/**
	 * Example: hashes a and b give DatenUpdates/a/b, so the user folder sits two name elements
	 * below DatenUpdates.
	 */
	public File getUserSpecificDataupdateDirectory(final String asIdHash, final String pwHash) {
		return new File(DATAUPDATE_DIRECTORY.getAbsolutePath() + File.separator + asIdHash + File.separator + pwHash);
	}

	public File getSoftwareupdateDirectory() {
		return SOFTWAREUPDATE_DIRECTORY;
	}

	public File getLuftbildDirectory() {
		return LUFTBILD_DIRECTORY;
	}

	public File getAreaDataDirectory() {
		return AREADATA_DIRECTORY;
	}

	public File getFileFromGeneralDataupdateDirectory(final String nameOfDataupdateFile) {
		return new File(DATAUPDATE_DIRECTORY.getAbsolutePath() + File.separator + "Allgemein" + File.separator
				+ nameOfDataupdateFile);
	}

	/**
	 * Uses the same layout as the user folder, with the file name appended as a third level.
	 */
	public File getFileFromUserspecificDataUpdateDirectory(final String bnr15Hash, final String pwHash,
			final String nameOfDataupdateFile) {
		return new File(DATAUPDATE_DIRECTORY.getAbsolutePath() + File.separator + bnr15Hash + File.separator + pwHash
				+ File.separator + nameOfDataupdateFile);
	}

}
