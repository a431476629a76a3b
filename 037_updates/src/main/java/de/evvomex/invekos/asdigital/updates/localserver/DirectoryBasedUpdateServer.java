/*
 * Serves the Asdigital update interface from local folders instead of a remote service. Listing
 * calls ask LocalUpdateFilesProvider for a File array and turn each file into a SoftwareUpdate
 * that carries only its name. Download calls have the provider resolve a name to a File, then let
 * LocalUpdateServerFactory load its checksum and bytes into a Softwarepackage. Login checks always
 * pass and download confirmations do nothing, so calls keep no state beyond the two injected
 * collaborators.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;
import de.evvomex.invekos.asdigital.webserviceclient.SoftwareUpdate;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DirectoryBasedUpdateServer implements Asdigital {

	private final LocalUpdateServerFactory localUpdateServerFactory;

	private final LocalUpdateFilesProvider updateFilesProvider;

	@Inject
	public DirectoryBasedUpdateServer(LocalUpdateServerFactory localUpdateServerFactory,
			LocalUpdateFilesProvider updateFilesProvider) {
		this.localUpdateServerFactory = localUpdateServerFactory;
		this.updateFilesProvider = updateFilesProvider;
	}

	@Override
	public boolean checkAuthentification(final String bnr15Hash, final String passwortHASH) {
		return true;
	}

	@Override
	public List<SoftwareUpdate> listAvailableSoftwareUpdates() {
		return createListOfUpdatesFromFiles(() -> updateFilesProvider.getSoftwareupdateFiles());
	}

	/**
	 * Builds one SoftwareUpdate per array entry, in the order the array gives. A null array, as
	 * listFiles returns for a missing folder, yields an empty list rather than null.
	 */
	private List<SoftwareUpdate> createListOfUpdatesFromFiles(FileLister fileLister) {
		final List<SoftwareUpdate> softwareUpdates = new ArrayList<SoftwareUpdate>();
		final File[] updateFiles = fileLister.listFiles();
		if (updateFiles != null) {
			for (File softwareUpdateFile : updateFiles) {
				softwareUpdates.add(localUpdateServerFactory.createSoftwareUpdateFromFile(softwareUpdateFile));
			}
			return softwareUpdates;
		} else {
			return softwareUpdates;
		}
	}

	@Override
	public Softwarepackage downloadSoftwareUpdate(String bnr15Hash, String name) {
		// The user hash is not used here; only the name picks the file inside the software update
		// folder.
		return createSoftwarePackageFromFileName(name, f -> updateFilesProvider.createSoftwareupdateFile(f));
	}

	@Override
	public List<SoftwareUpdate> listAvailableDataUpdates(final String bnr15Hash, final String passwortHash) {
		return createListOfUpdatesFromFiles(() -> updateFilesProvider.getDataupdateFiles(bnr15Hash, passwortHash));
	}

	@Override
	public Softwarepackage downloadDataUpdate(final String bnr15Hash, final String name, final String passwortHASH) {
		return createSoftwarePackageFromFileName(name,
				f -> updateFilesProvider.createDataupdateFile(bnr15Hash, passwortHASH, f));
	}

	@Override
	public Softwarepackage downloadAreaData(final String bnr15Hash, final String name) {
		// The lambda uses name directly, which is the same string the helper passes in as f.
		return createSoftwarePackageFromFileName(name, f -> updateFilesProvider.createAreaDataFile(name));
	}

	@Override
	public Softwarepackage downloadAreaImage(final String bnr15Hash, final String name) {
		return createSoftwarePackageFromFileName(name, f -> updateFilesProvider.createLuftbildUpdateFile(f));
	}

	/**
	 * A bad name makes the provider throw IllegalArgumentException, which passes through
	 * unchanged. An IOException while reading the resolved file is rethrown unchecked, so callers
	 * never see a checked exception.
	 */
	private Softwarepackage createSoftwarePackageFromFileName(final String name,
			final UpdateFileCreator updateFileCreator) {
		final File softwareUpdateFile = updateFileCreator.createUpdateFile(name);
		try {
			return localUpdateServerFactory.createSoftwarepackageFromFile(softwareUpdateFile);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}

	@Override
	public void confirmAreaImageDownload(final String bnr15Hash, final String name) {
		// Leaves blank on purpose

	}

	@Override
	public void confirmDataDownload(final String bnr15Hash, final String name) {
		// Leaves blank on purpose

	}

	@Override
	public void confirmSoftwareDownload(final String bnr15Hash, final String name) {
		// Leaves blank on purpose

	}

}
