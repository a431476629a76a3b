/*
 * A veto that blocks switching to the planning layer when the planning data directory exists but
 * fails CheckSumTool's PI message-digest check. The message explaining the veto is stored in the
 * inherited vetoCause field by the constructor.
 */
package de.evvomex.invekos.asdigital.sl.planung.infrastructure;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitchVeto;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class PlanungsschlagShapefileChecksumChecker extends  SchlagEbenenSwitchVeto {

	private static final Logger logger = Logger.getLogger(PlanungsschlagShapefileChecksumChecker.class);
	private final CheckSumTool checksumTool;
	private final FileProviderPlanung fileProvider;

	@Inject
	public PlanungsschlagShapefileChecksumChecker(CheckSumTool checksumTool, FileProviderPlanung sessionInfo) {
		this.checksumTool = checksumTool;
		this.fileProvider = sessionInfo;
		this.vetoCause = "Die Planungsdaten wurden außerhalb der Anwendung verändert oder gelöscht. Die Planungsebene kann mit diesen Daten nicht gestartet werden. \n\nBereits erfasste Planungsschläge können im Folgejahr nicht übernommen werden.\n\nBitte wenden Sie sich bei Fragen an den Support";
	}

	@Override
	public boolean hasVeto() {
		Boolean areChecksumsOK = false;
		try {
			File planungsschlagDataDirectory = this.fileProvider.getPlanungsschlagShapefileDirAsFile();
			// A missing directory counts as OK, so a session without planning data is not vetoed.
			// The digest check runs only when the directory exists.
			areChecksumsOK = !planungsschlagDataDirectory.exists() || this.checksumTool.checkPIMessageDigests(planungsschlagDataDirectory);
		} catch (IOException e) {
			// An IOException during the check is treated like failed checksums, so it also raises
			// the veto.
			areChecksumsOK = false;
			logger.error("Fehler bei Checksummenprüfung der Planungsebene in Verzeichnis " + this.fileProvider.getPlanungsschlagShapefileDir(), e);
		}
		return !areChecksumsOK;
	}
}
