/*
 * Prunes the workbench preference dialog by removing every top-level preference node whose id is
 * not in the configuration's list of available pages. The configuration arrives through the
 * Guice-injected constructor, and initialize only delegates to the pruning step.
 */
package de.evvomex.invekos.gisap.ui.contribution.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.ui.PlatformUI;

public class InitializerMainWindowMenuFromAppConfiguration implements Initializer {

	private final AppConfiguration appConfiguration;

	@Inject
	public InitializerMainWindowMenuFromAppConfiguration(AppConfiguration appConfiguration) {
		this.appConfiguration = appConfiguration;
	}

	@Override
	public void initialize() {
		removePreferencePagesNotInAppConfiguration();
	}

	private void removePreferencePagesNotInAppConfiguration() {
		PreferenceManager pm = PlatformUI.getWorkbench().getPreferenceManager();
		// Only root-level nodes are compared, so nested pages are never checked on their own.
		IPreferenceNode[] rootSubNodes = pm.getRootSubNodes();
		for (IPreferenceNode node : rootSubNodes) {
			if (!appConfiguration.getAvailablePreferencePages().contains(node.getId())) {
				pm.remove(node.getId());
			}
		}
	}
}
