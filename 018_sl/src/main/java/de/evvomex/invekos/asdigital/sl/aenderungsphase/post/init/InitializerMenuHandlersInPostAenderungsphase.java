/*
 * Registers enable-state suppliers for two handlers in the shared HandlerEnableStrategies registry
 * when performInitialization runs. The feature-delete handler follows the planning-level state,
 * and the tree-delete handler gets a supplier that always yields false.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.PlanungsebeneActive;
import de.evvomex.invekos.gisap.sl.stof.ui.DeleteSelectedBaeumeHandler;
import de.evvomex.invekos.gisap.ui.handler.DeleteSelectedFeaturesHandler;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;

public class InitializerMenuHandlersInPostAenderungsphase extends AbstractPostAenderungsphaseInitializer {

	private final HandlerEnableStrategies handlerIsEnabledSupplierRegistry;
	private final PlanungsebeneActive planungsebeneActive;

	@Inject
	public InitializerMenuHandlersInPostAenderungsphase(Antragsphasen antragsphasen,
			HandlerEnableStrategies handlerIsEnabledSupplierRegistry, PlanungsebeneActive planungsebeneActive) {
		super(antragsphasen);

		this.handlerIsEnabledSupplierRegistry = handlerIsEnabledSupplierRegistry;
		this.planungsebeneActive = planungsebeneActive;
	}

	@Override
	protected void performInitialization() throws Exception {
		// A method reference is passed rather than a value captured now, so the planning-level
		// state is read each time the supplier is invoked.
		handlerIsEnabledSupplierRegistry.registerSupplierForHandler(DeleteSelectedFeaturesHandler.class,
				planungsebeneActive::isPlanungsebeneActive);
		// This constant supplier returns false on every call, whatever the planning-level state.
		handlerIsEnabledSupplierRegistry.registerSupplierForHandler(DeleteSelectedBaeumeHandler.class, () -> false);
	}
}
