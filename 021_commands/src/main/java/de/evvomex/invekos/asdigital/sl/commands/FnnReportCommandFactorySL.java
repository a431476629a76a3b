/*
 * Creates report and Excel export commands for a given FnnReportUtil, giving each the single
 * DocumentCreationUtil injected at construction. It is bound as the FnnReportCommandFactory in
 * CommandsGuiceModuleAsDigitalSL.
 */
package de.evvomex.invekos.asdigital.sl.commands;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.commands.FnnReportCommand;
import de.evvomex.invekos.asdigital.commands.FnnReportCommandFactory;
import de.evvomex.invekos.asdigital.commands.SchlaegeToExcelCommand;
import de.evvomex.invekos.gisap.jasper.FnnReportUtil;
import de.evvomex.invekos.gisap.util.DocumentCreationUtil;

public class FnnReportCommandFactorySL implements FnnReportCommandFactory {

	private DocumentCreationUtil documentCreationUtil;

	@Inject
	public FnnReportCommandFactorySL(DocumentCreationUtil documentCreationUtil) {
		this.documentCreationUtil = documentCreationUtil;
	}

	/**
	 * Each call returns a new command. Only the DocumentCreationUtil is shared between calls.
	 */
	public FnnReportCommand createFnnReportCommand(FnnReportUtil fnnReportUtil) {
		return new FnnReportCommand(fnnReportUtil, documentCreationUtil);
	}

	public SchlaegeToExcelCommand createFnnToExcelCommand(FnnReportUtil fnnReportUtil) {
		return new SchlaegeToExcelCommand(fnnReportUtil, documentCreationUtil);
	}

}
