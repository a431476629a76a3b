/* Stand-in for the uDig platform (not the real library): the project plug-in: preference store and project registry. */
package org.locationtech.udig.project.internal;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

public class ProjectPlugin {

	public static final String ID = "org.locationtech.udig.project"; //$NON-NLS-1$

	private static final ProjectPlugin PLUGIN = new ProjectPlugin();

	private IPreferenceStore preferenceStore;
	private final ProjectRegistry projectRegistry = new ProjectRegistry();

	public static ProjectPlugin getPlugin() {
		return PLUGIN;
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, ID);
		}
		return preferenceStore;
	}

	public ProjectRegistry getProjectRegistry() {
		return projectRegistry;
	}

	/** Called while the workbench closes; the stand-in has no model events to turn off. */
	public void turnOffEvents() {
	}
}
