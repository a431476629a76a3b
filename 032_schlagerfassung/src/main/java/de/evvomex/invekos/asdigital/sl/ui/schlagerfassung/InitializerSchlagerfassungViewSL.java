/*
 * Initializer, registered by the activator for the FNN level. It connects the application-level
 * menu actions to the schlag feature store and registers them as listeners for edit-mode toggling.
 */
package de.evvomex.invekos.asdigital.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;

public class InitializerSchlagerfassungViewSL implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
	private final MenuActions menuActions;

	@Inject
	public InitializerSchlagerfassungViewSL(FeatureStoreProvider featureStoreProvider,
			@Antragsebene MenuActions menuActions) {
		this.featureStoreProvider = featureStoreProvider;
		this.menuActions = menuActions;
	}

	@Override
	public void initialize() throws Exception {
		initializeMenuActions();
	}

	private void initializeMenuActions() {
		menuActions.setFeatureStore(featureStoreProvider.getSchlagFeatureStore());
		menuActions.registerAsToggleEditModeListener();
	}

}
