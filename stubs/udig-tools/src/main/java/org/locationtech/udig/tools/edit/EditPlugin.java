/* Stand-in for the uDig platform (not the real library): the edit-tool plug-in; holds its preference store (instance scope) and logs errors. */
package org.locationtech.udig.tools.edit;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class EditPlugin {

	public static final String ID = "org.locationtech.udig.tools.edit"; //$NON-NLS-1$

	private static final Logger logger = Logger.getLogger(EditPlugin.class);

	private static EditPlugin plugin;

	private ScopedPreferenceStore preferenceStore;

	/**
	 * Builds the plug-in on first call; the real one is built by the framework at bundle start.
	 */
	public static synchronized EditPlugin getDefault() {
		if (plugin == null)
			plugin = new EditPlugin();
		return plugin;
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null)
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, ID);
		return preferenceStore;
	}

	public static void log(String message, Throwable t) {
		logger.error(message, t);
	}
}
