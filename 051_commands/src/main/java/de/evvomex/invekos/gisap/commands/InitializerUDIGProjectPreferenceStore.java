/*
 * Sets two uDig project preferences: P_WARN_IRREVERSIBLE_COMMAND to false, so no warning appears
 * before irreversible commands, and P_IRREVERSIBLE_COMMAND_VALUE to true.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.internal.ProjectPlugin;

public class InitializerUDIGProjectPreferenceStore implements
		Initializer {

	@Override
	public void initialize() throws Exception {
		ProjectPlugin.getPlugin().getPreferenceStore().setValue("P_WARN_IRREVERSIBLE_COMMAND", false);
		ProjectPlugin.getPlugin().getPreferenceStore().setValue("P_IRREVERSIBLE_COMMAND_VALUE", true);
	}


}
