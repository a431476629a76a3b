/*
 * Sets the uDig edit plugin preference P_DELETE_TOOL_CONFIRM to false, switching off the
 * confirmation step of the delete tool.
 */
package de.evvomex.invekos.gisap.commands;

import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.tools.edit.EditPlugin;

public class InitializerUDIGEditPluginPreferenceStore implements
		Initializer {

	@Override
	public void initialize() throws Exception {
		EditPlugin.getDefault().getPreferenceStore().setValue("P_DELETE_TOOL_CONFIRM", false);
	}

}
