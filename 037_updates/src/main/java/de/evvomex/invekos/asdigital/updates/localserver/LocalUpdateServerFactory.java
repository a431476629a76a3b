/*
 * Converts local update files into the web service data types. A listing entry gets only the file
 * name, while a download package gets the checksum from CheckSumTool and the full file content.
 */
package de.evvomex.invekos.asdigital.updates.localserver;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.webserviceclient.SoftwareUpdate;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.checksum.CheckSumTool;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

@Singleton
public class LocalUpdateServerFactory {

	private final CheckSumTool checkSumTool;

	@Inject
	public LocalUpdateServerFactory(CheckSumTool checkSumTool) {
		this.checkSumTool = checkSumTool;
	}

	public SoftwareUpdate createSoftwareUpdateFromFile(File softwareUpdateFile) {
		final SoftwareUpdate softwareUpdate = new SoftwareUpdate();
		softwareUpdate.setName(softwareUpdateFile.getName());
		return softwareUpdate;
	}

	/**
	 * The whole file content is loaded into one byte array, so package size is bounded by
	 * available memory. Read failures reach the caller as IOException.
	 */
	public Softwarepackage createSoftwarepackageFromFile(File softwareUpdateFile) throws IOException {
		final Softwarepackage softwarepackage = new Softwarepackage();
		softwarepackage.setChecksum(checkSumTool.getCheckSum(softwareUpdateFile));
		softwarepackage.setFile(FileUtils.readFileToByteArray(softwareUpdateFile));
		return softwarepackage;
	}

}
