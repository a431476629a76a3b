/*
 * Singleton holding one shared filename suffix for support-info files, built from session data and
 * the current time.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.text.SimpleDateFormat;
import java.util.Date;

@Singleton
public class SupportInfoFilenameGenerator {

	private SessionInfoContainer sic;

	private String filenameSuffix;

	@Inject
	public SupportInfoFilenameGenerator(SessionInfoContainer sic) {
		this.sic = sic;
	}

	public void clearCurrentFilename() {
		this.filenameSuffix = null;
	}

	public boolean filenameHasBeenCreated() {
		// Both null and empty count as not yet created.
		if (filenameSuffix == null || filenameSuffix.isEmpty()) {
			return false;
		}
		return true;
	}

	public String createCurrentSupportInfoFilenameSuffix() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String timeStamp = dateFormat.format(date);

		// The pattern is year_filesystemId_version_timestamp, with a 14-digit timestamp precise to
		// the second, so two calls within the same second give the same suffix.
		filenameSuffix = sic.getAntragsJahr() + "_" + sic.getFilesystemId() + "_" + sic.getSoftwareVersion() + "_" + timeStamp;
		return filenameSuffix;
	}

	/**
	 * Null until the first create call or after clearCurrentFilename.
	 */
	public String getCurrentSupportInfoFilenameSuffix() {
		return filenameSuffix;
	}
}
