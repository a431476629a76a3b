/*
 * Supplies the report and Excel commands, each built around the FnnReportUtil passed in.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.gisap.jasper.FnnReportUtil;

public interface FnnReportCommandFactory {
	FnnReportCommand createFnnReportCommand(FnnReportUtil fnnReportUtil);
	SchlaegeToExcelCommand createFnnToExcelCommand(FnnReportUtil fnnReportUtil);
}
