/*
 * Toolbar handler that makes application plots the report data source and then switches the plot
 * display to level 1; it is enabled only while the planning level can be activated.
 */
package de.evvomex.invekos.asdigital.sl.planung.ui;

import de.evvomex.invekos.gisap.jasper.datasource.DatengrundlageForReports;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

/**
 * Holt die Datengrundlage für die Reports und aktiviert die Antragsebene.
 */
public class AntragsebeneHandler extends PlanungsAmpelToolBarButtonHandler
{

	@Override
	protected String getCommandId()
	{
		return PlanungUIConstants.ANTRAGSEBENE_COMMAND_ID;
	}

	@Override
	protected boolean handleEbenenSwitch()
	{
		DatengrundlageForReports datengrundlageForReports = DatengrundlageForReports.getInstance();
		datengrundlageForReports.setAntragsschlaegeAsDatengrundlage();
		// Runs after the data source change, and returns the switcher's result as the outcome of
		// the switch.
		return SchlagEbenenSwitcher.getInstance().switchToEbene1();
	}

}
