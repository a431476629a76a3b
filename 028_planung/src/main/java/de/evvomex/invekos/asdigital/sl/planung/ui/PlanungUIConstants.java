/*
 * Holds the command and view IDs of the planning UI; each level handler returns one of the command
 * IDs from getCommandId.
 */
package de.evvomex.invekos.asdigital.sl.planung.ui;

/**
 * Kontanten der planungsspezifischen UI Klassen.
 */
public class PlanungUIConstants
{

	public static final String ANTRAGSEBENE_COMMAND_ID = "de.evvomex.invekos.asdigital.sl.planung.antragsebenecommand";
	public static final String PLANUNGSEBENE_COMMAND_ID = "de.evvomex.invekos.asdigital.sl.planung.planungsebenecommand";
	/**
	 * The two view IDs name the planning-plot table view and the view of manually transferable
	 * planning plots.
	 */
	public static final String PLANUNGSEBENE_VIEW_ID = "de.evvomex.invekos.asdigital.sl.planung.planungsschlagTabellenView";
	public static final String MANUELL_UEBERNEHMBARE_PLANUNGSSCHLAEGE_VIEW_ID = "de.evvomex.invekos.asdigital.sl.planung.manuellUebernehmbarePlanungsschlaegeTabellenView";

}
