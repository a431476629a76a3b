/*
 * Resolves listings and single update files inside the local update folders, and rejects names
 * that would point outside them. Every path is made absolute and normalized before it is compared,
 * so segments such as .. are resolved before the containment check. Data updates merge the shared
 * folder with a per-user folder, and that folder's two hash levels must match the expected depth
 * exactly.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import com.google.common.collect.ObjectArrays;
import com.google.inject.Inject;

import java.io.File;
import java.nio.file.Path;

import org.apache.log4j.Logger;

public class LocalUpdateFilesProvider {


	private final static Logger logger = Logger.getLogger(LocalUpdateFilesProvider.class);

	private final LocalUpdateFilesDirectories directories;

	@Inject
	public LocalUpdateFilesProvider(LocalUpdateFilesDirectories directories) {
		this.directories = directories;
	}

	public File[] getSoftwareupdateFiles() {
		return directories.getSoftwareupdateDirectory().listFiles();
	}

	public File[] getDataupdateFiles(final String bnr15Hash, final String pwHash) {
		logger.debug("Retrieving data updates for user " + bnr15Hash);
		logger.debug("LOCAL_UPDATE_SERVER_DIRECTORY=" + LocalUpdateFilesDirectories.LOCAL_UPDATE_SERVER_DIRECTORY);
		logger.debug("generalDataupdateDirectory: " + directories.getGeneralDataupdateDirectory());
		// the password hash is part of the path and is masked in the log
		logger.debug("userspecificDataupdateDirectory: " + directories.getUserSpecificDataupdateDirectory(bnr15Hash, "***"));
		// Only regular files from the shared folder are kept, while the user folder is listed in
		// full. listFiles gives null for a missing folder.
		File[] generalDataupdates = directories.getGeneralDataupdateDirectory().listFiles(File::isFile);
		File userSpecificDirectory = directories.getUserSpecificDataupdateDirectory(bnr15Hash, pwHash);
		File[] bnr15specificDataUpdates = isUserSpecificDataupdateDirectory(userSpecificDirectory)
				? userSpecificDirectory.listFiles()
				: null;
		// Returns null only if neither folder could be listed. Otherwise shared files come first,
		// then user files.
		if (generalDataupdates == null) {
			return bnr15specificDataUpdates;
		} else if (bnr15specificDataUpdates == null) {
			return generalDataupdates;
		}
		return ObjectArrays.concat(generalDataupdates, bnr15specificDataUpdates, File.class);
	}

	public File createSoftwareupdateFile(final String nameOfSoftwareupdateFile) {
		return requireWithin(directories.getSoftwareupdateDirectory(), new File(
				directories.getSoftwareupdateDirectory().getAbsolutePath() + File.separator + nameOfSoftwareupdateFile));
	}

	public File createDataupdateFile(final String bnr15Hash, final String pwHash,
			final String nameOfDataupdateFile) {
		File generalDataupdate = directories.getFileFromGeneralDataupdateDirectory(nameOfDataupdateFile);
		// A shared file wins whenever it exists, so a user file with the same name is never
		// reached.
		if (isWithin(directories.getGeneralDataupdateDirectory(), generalDataupdate) && generalDataupdate.exists()) {
			return generalDataupdate;
		} else {
			File userSpecificDirectory = directories.getUserSpecificDataupdateDirectory(bnr15Hash, pwHash);
			if (!isUserSpecificDataupdateDirectory(userSpecificDirectory)) {
				throw new IllegalArgumentException("Invalid user specific data update directory");
			}
			return requireWithin(userSpecificDirectory, directories.getFileFromUserspecificDataUpdateDirectory(
					bnr15Hash, pwHash, nameOfDataupdateFile));
		}
	}

	public File createLuftbildUpdateFile(final String nameOfImageFile) {
		return requireWithin(directories.getLuftbildDirectory(), new File(
				directories.getLuftbildDirectory().getAbsolutePath() + File.separator + nameOfImageFile));
	}

	public File createAreaDataFile(final String nameOfAreaDataFile) {
		return requireWithin(directories.getAreaDataDirectory(), new File(
				directories.getAreaDataDirectory().getAbsolutePath() + File.separator + nameOfAreaDataFile));
	}

	/**
	 * Accepts only folders exactly two levels below DatenUpdates. With /u/DatenUpdates (2 names),
	 * /u/DatenUpdates/a/b has 4 names and passes, while a hash holding .. or a separator changes
	 * the count and fails.
	 */
	private boolean isUserSpecificDataupdateDirectory(final File directory) {
		Path dataupdatePath = normalized(directories.getGeneralDataupdateDirectory().getParentFile());
		Path directoryPath = normalized(directory);
		return directoryPath.startsWith(dataupdatePath)
				&& directoryPath.getNameCount() == dataupdatePath.getNameCount() + 2;
	}

	private static File requireWithin(final File baseDirectory, final File file) {
		if (!isWithin(baseDirectory, file)) {
			throw new IllegalArgumentException("Invalid update file name: " + file.getName());
		}
		return file;
	}

	/**
	 * startsWith compares whole path elements, and the base itself is excluded. An empty name
	 * resolves to the base and is rejected; a name of ../x normalizes to a sibling of the base and
	 * is rejected too.
	 */
	private static boolean isWithin(final File baseDirectory, final File file) {
		Path basePath = normalized(baseDirectory);
		Path filePath = normalized(file);
		return filePath.startsWith(basePath) && !filePath.equals(basePath);
	}

	private static Path normalized(final File file) {
		return file.toPath().toAbsolutePath().normalize();
	}

}
