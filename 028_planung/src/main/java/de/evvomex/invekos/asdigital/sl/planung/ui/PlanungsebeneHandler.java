/*
 * Toolbar handler that makes planning plots the report data source and then switches the plot
 * display to level 2, the counterpart of the application-level handler.
 */
package de.evvomex.invekos.asdigital.sl.planung.ui;

import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

/**
 * Holt die Datengrundlage für die Reports und aktiviert die Planungsebene.
 */
public class PlanungsebeneHandler extends PlanungsAmpelToolBarButtonHandler
{

	public PlanungsebeneHandler()
	{
	}

	@Override
	protected String getCommandId()
	{
		return PlanungUIConstants.PLANUNGSEBENE_COMMAND_ID;
	}

	@Override
	protected boolean handleEbenenSwitch()
	{
		
		DatengrundlageForReports datengrundlageForReports = DatengrundlageForReports.getInstance();
		datengrundlageForReports.setPlanungsschlaegeAsDatengrundlage();
		// The report source is set before switching, in the same order as the application-level
		// handler, and the switcher's result is returned unchanged.
		return SchlagEbenenSwitcher.getInstance().switchToEbene2();
	}

}
