/* Stand-in for the uDig platform (not the real library): the project UI plug-in: preference store and the tool manager (from extension point org.locationtech.udig.project.ui.toolManagers, else the default one), the property sheet page of map views. */
package org.locationtech.udig.project.ui.internal;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.locationtech.udig.project.ui.internal.tool.display.ToolManager;
import org.locationtech.udig.project.ui.tool.IToolManager;

public class ProjectUIPlugin {

	public static final String ID = "org.locationtech.udig.project.ui"; //$NON-NLS-1$
	public static final String TOOL_MANAGERS = "org.locationtech.udig.project.ui.toolManagers"; //$NON-NLS-1$

	private static final Logger LOGGER = Logger.getLogger(ProjectUIPlugin.class);
	private static final ProjectUIPlugin PLUGIN = new ProjectUIPlugin();

	private IPreferenceStore preferenceStore;
	private IToolManager toolManager;

	public static ProjectUIPlugin getDefault() {
		return PLUGIN;
	}

	public synchronized IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			preferenceStore = new ScopedPreferenceStore(InstanceScope.INSTANCE, ID);
		}
		return preferenceStore;
	}

	public synchronized IToolManager getToolManager() {
		if (toolManager == null) {
			if (Platform.getExtensionRegistry() != null) {
				for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(TOOL_MANAGERS)) {
					try {
						toolManager = (IToolManager) e.createExecutableExtension("class"); //$NON-NLS-1$
						break;
					} catch (Exception ex) {
						LOGGER.error("Tool manager " + e.getAttribute("class") + " not created", ex); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			}
			if (toolManager == null) {
				toolManager = new ToolManager();
			}
		}
		return toolManager;
	}

	/** A property sheet page showing the properties of the selected objects (one per asking part). */
	public IPropertySheetPage getPropertySheetPage() {
		return new PropertySheetPage();
	}
}
