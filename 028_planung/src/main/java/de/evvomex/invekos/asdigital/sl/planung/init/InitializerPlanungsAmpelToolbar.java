/*
 * Adds two buttons to the AmpelToolbar, one for the antrag layer command and one for the planning
 * layer command, each with an active and an inactive icon. It then registers the handlers of both
 * commands with HandlerEnableStrategies, so they are enabled only when Fnn is visible.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.ui.AntragsebeneHandler;
import de.evvomex.invekos.asdigital.sl.planung.ui.PlanungsebeneHandler;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelButton;
import de.evvomex.invekos.gisap.ui.contribution.ebenenampel.AmpelToolbar;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

/**
 * Erzeugt die Schalter für Antrags- und Planungsebene in der Ampel-Toolbar.
 *
 */
public class InitializerPlanungsAmpelToolbar implements Initializer {
	private final AmpelToolbar ampelToolbar;
	private final FileUtil fileUtil;
	private final IvkGISFileManager fileManager;
	private final HandlerEnableStrategies handlerEnabledStrategies;

	@Inject
	public InitializerPlanungsAmpelToolbar(final AmpelToolbar ampelToolbar, final FileUtil fileUtil,
			final IvkGISFileManager fileManager, final HandlerEnableStrategies handlerEnabledStrategies) {
		this.ampelToolbar = ampelToolbar;
		this.fileUtil = fileUtil;
		this.fileManager = fileManager;
		this.handlerEnabledStrategies = handlerEnabledStrategies;
	}

	@Override
	public void initialize() throws Exception {
		// Icon file names are appended directly to getIconPath(), with no separator inserted here.
		// The antrag command ID is the one InitializerPlanungsSchlagEbenenSwitcher passes to
		// activateButtonDisablingOthers.
		ampelToolbar.addButton(new AmpelButton("de.evvomex.invekos.asdigital.sl.planung.antragsebenecommand",
				fileManager.getIconPath() + "blauAktiv16.png", fileManager.getIconPath() + "blauInaktiv16.png", false,
				fileUtil));

		ampelToolbar.addButton(new AmpelButton("de.evvomex.invekos.asdigital.sl.planung.planungsebenecommand",
				fileManager.getIconPath() + "gruenAktiv16.png", fileManager.getIconPath() + "gruenInaktiv16.png", false,
				fileUtil));
		
		// The handler classes registered here belong to the two command IDs of the buttons above,
		// AntragsebeneHandler and PlanungsebeneHandler, which keeps button and handler enablement
		// tied to Fnn visibility.
		this.handlerEnabledStrategies.registerHandlerOnlyEnabledIfFnnIsVisible(AntragsebeneHandler.class);
		this.handlerEnabledStrategies.registerHandlerOnlyEnabledIfFnnIsVisible(PlanungsebeneHandler.class);
	}
}
