/*
 * Wires the Schlag confirmation flow together at startup. Feature changes on the Schlag store are
 * recorded by the tracker, and viewport changes of the active map may start a confirm command for
 * the selected Schlag. Commits of the active map's edit manager and the end of edit mode make the
 * calculator write the recorded IDs into the FNN. The tracker and the calculator are Guice
 * singletons, so the listeners created here share one instance of each.
 */
package de.evvomex.invekos.asdigital.domainlogic;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * Registriert die Listener fuer die Schlagbestaetigung am Schlag-FeatureStore,
 * am EditManager und am ViewportModel der aktiven Karte sowie am
 * {@link ApplicationManager}.
 */
public class InitializerSchlagBestaetigung implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
	private final SchlagBestaetigungChangedTracker schlagBestaetigungChangedTracker;
	private final SchlagbestaetigungCalculator schlagbestaetigungCalculator;
	private final SchlagBestaetigungListener schlagBestaetigungListener;
	private final ApplicationManager am;
	private final SchlagbestaetigungOnEndEditModeListener schlagbestaetigungOnEndEditModeListener;

	@Inject
	public InitializerSchlagBestaetigung(FeatureStoreProvider featureStoreProvider,
			SchlagBestaetigungChangedTracker schlagBestaetigungChangedTracker,
			SchlagbestaetigungCalculator schlagbestaetigungCalculator,
			SchlagBestaetigungListener schlagBestaetigungListener, ApplicationManager am,
			SchlagbestaetigungOnEndEditModeListener schlagbestaetigungOnEndEditModeListener) {
		this.featureStoreProvider = featureStoreProvider;
		this.schlagBestaetigungChangedTracker = schlagBestaetigungChangedTracker;
		this.schlagbestaetigungCalculator = schlagbestaetigungCalculator;
		this.schlagBestaetigungListener = schlagBestaetigungListener;
		this.am = am;
		this.schlagbestaetigungOnEndEditModeListener = schlagbestaetigungOnEndEditModeListener;
	}

	@Override
	public void initialize() throws Exception {
		featureStoreProvider.getSchlagFeatureStore().addGISAPFeatureListener(schlagBestaetigungChangedTracker);
		ApplicationGIS.getActiveMap().getEditManager()
				.addListener(new SchlagbestaetigungEditManagerListener(schlagbestaetigungCalculator));
		ApplicationGIS.getActiveMap().getViewportModel().addViewportModelListener(schlagBestaetigungListener);
		am.addListener(schlagbestaetigungOnEndEditModeListener);
	}

}
