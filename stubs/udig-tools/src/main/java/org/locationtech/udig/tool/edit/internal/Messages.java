/* Stand-in for the uDig platform (not the real library): texts of the edit tools (messages.properties beside this class). */
package org.locationtech.udig.tool.edit.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "org.locationtech.udig.tool.edit.internal.messages"; //$NON-NLS-1$

	public static String WriteChangesBehaviour_commandName;
	public static String SnapBehaviourCommandHandler_line;
	public static String SnapBehaviourCommandHandler_off;
	public static String SelectionTool_select;
	public static String SelectionTool_move_vertex;
	public static String SelectionTool_add_vertex;
	public static String SplitFeaturesCommand_name;
	public static String DeleteTool_select_title;
	public static String DeleteTool_select_message;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
