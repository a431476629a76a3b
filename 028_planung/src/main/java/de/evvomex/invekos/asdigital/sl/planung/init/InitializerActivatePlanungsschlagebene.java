/*
 * Acts only when PlanungsebeneAktivierbar reports that the planning level may be activated. It
 * then loads the current Schlag layers into the SchlagEbenenSwitcher, queues the switch to its
 * second level and marks the planning command button active in the Ampel toolbar. Otherwise
 * initialize does nothing.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.infrastructure.PlanungsebeneAktivierbar;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelToolbar;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.SchlagEbenenSwitcher;

import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.internal.Layer;

public class InitializerActivatePlanungsschlagebene implements Initializer {
	
	private final PlanungsebeneAktivierbar planungsebeneAktivierbar;
	private final SchlagEbenenSwitcher schlagEbenenSwitcher;
	private final AmpelToolbar ampelToolbar;
	private final ActiveMapLayer activeMapLayer;
	private final LayerManager layerManager;

	@Inject
	public InitializerActivatePlanungsschlagebene(PlanungsebeneAktivierbar planungsebeneAktivierbar,
												  SchlagEbenenSwitcher schlagEbenenSwitcher,
												  AmpelToolbar ampelToolbar,
												  ActiveMapLayer activeMapLayer,
												  LayerManager layerManager) {
		super();
		this.planungsebeneAktivierbar = planungsebeneAktivierbar;
		this.schlagEbenenSwitcher = schlagEbenenSwitcher;
		this.ampelToolbar = ampelToolbar;
		this.activeMapLayer = activeMapLayer;
		this.layerManager = layerManager;
	}

	@Override
	public void initialize() throws Exception {
		if (planungsebeneAktivierbar.isPlanungsebeneAktivierbar()) {
			// Layer 1 and its companion are set before the switch is queued. They come from the
			// active Schlag layer, cast to the uDig internal Layer, and from the LayerManager's
			// Schlag layer.
			schlagEbenenSwitcher.setLayer1((Layer) activeMapLayer.getActiveSchlagLayer());
			schlagEbenenSwitcher.setLayer1Companion(layerManager.getSchlagLayer().getUdigLayer());
			
			activatePlanungsebene();
		}
	}

	private void activatePlanungsebene() {
		// asyncExec queues the switch on the SWT UI thread and returns at once, so the toolbar
		// call below does not wait for the switch to happen.
		Display.getDefault().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				schlagEbenenSwitcher.switchToEbene2();
			}
		});
		
		this.ampelToolbar.activateButtonDisablingOthers("de.evvomex.invekos.asdigital.sl.planung.planungsebenecommand");
	}
	
}
