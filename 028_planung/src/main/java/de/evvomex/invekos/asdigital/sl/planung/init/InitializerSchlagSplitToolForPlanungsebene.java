/*
 * Adds the injected planning-schlag attribute initializer to DomainObjectIDOverwriteBehaviour as a
 * forced ID initializer. The registration goes through a static method, so it is held by that
 * class and not by this object.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagAttributeInitializer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.behaviours.DomainObjectIDOverwriteBehaviour;

public class InitializerSchlagSplitToolForPlanungsebene implements Initializer {

    private final PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer;
    @Inject
    public InitializerSchlagSplitToolForPlanungsebene(PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer) {
        this.planungsschlagAttributeInitializer = planungsschlagAttributeInitializer;
    }

    @Override
    public void initialize() throws Exception {
        // The call is static, and each call of initialize() passes the same injected instance
        // again.
        DomainObjectIDOverwriteBehaviour.addForceIDInitializer(planungsschlagAttributeInitializer);
    }
}
