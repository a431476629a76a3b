/*
 * Ties the enabled state of Schlag merging and Fremdschlag takeover to whether the Planungsebene
 * is active. One supplier is built from the PlanungsebeneActive service and registered in the
 * handler enable registry for two menu handlers and the matching map action tool. All three
 * therefore consult the same source of truth.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.planung.PlanungsebeneActive;
import de.evvomex.invekos.gisap.ui.handler.FremdschlagUebernahmeHandler;
import de.evvomex.invekos.gisap.ui.handler.HandlerEnableStrategies;
import de.evvomex.invekos.gisap.ui.handler.SchlagMergeHandler;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.FremdschlagUebernahmeActionTool;

import java.util.function.Supplier;

public class InitializerMenuHandlersNotInAntragsphase extends AbstractNotInAntragsphaseInitializer {

    /**
     * Maps handler or tool classes to the supplier that decides whether they are enabled.
     */
    private final HandlerEnableStrategies handlerIsEnabledSupplierRegistry;
    private final PlanungsebeneActive planungsebeneActive;

    @Inject
    public InitializerMenuHandlersNotInAntragsphase(HandlerEnableStrategies handlerIsEnabledSupplierRegistry,
                                                    Antragsphasen antragsphasen,
                                                    PlanungsebeneActive planungsebeneActive) {
        super(antragsphasen);
        this.handlerIsEnabledSupplierRegistry = handlerIsEnabledSupplierRegistry;
        this.planungsebeneActive = planungsebeneActive;
    }

    @Override
    public void performInitialization() throws Exception {
        // This is a method reference, not a captured value, so each query reads the Planungsebene
        // state at that moment rather than at startup.
        Supplier<Boolean> isEnabledSupplier = planungsebeneActive::isPlanungsebeneActive;
        handlerIsEnabledSupplierRegistry.registerSupplierForHandler(SchlagMergeHandler.class, isEnabledSupplier);
        handlerIsEnabledSupplierRegistry.registerSupplierForHandler(FremdschlagUebernahmeHandler.class,
                isEnabledSupplier);
        // The action tool is registered under its own class, so the map tool follows the same rule
        // as the menu entry.
        handlerIsEnabledSupplierRegistry.registerSupplierForHandler(FremdschlagUebernahmeActionTool.class,
                isEnabledSupplier);
    }

}
