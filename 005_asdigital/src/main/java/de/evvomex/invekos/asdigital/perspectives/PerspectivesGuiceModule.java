/*
 * Guice configuration for the perspective classes. It asks the injector to fill the static
 * instance fields of PerspectiveChangeListeners and PerspectiveStammdatenUtil, and it provides
 * three singletons under the Stammdaten qualifier. Each provider builds its object once per
 * injector.
 */
package de.evvomex.invekos.asdigital.perspectives;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

public class PerspectivesGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Without these two calls, getInstance on both classes keeps returning null.
        requestStaticInjection(PerspectiveChangeListeners.class);
        requestStaticInjection(PerspectiveStammdatenUtil.class);
    }

    @Provides
    @Stammdaten
    @Singleton
    private InitializerExecutionGroup createInitializerExecutionGroup() {
        return new InitializerExecutionGroup();
    }

    @Provides
    @Stammdaten
    @Singleton
    private DomainConsistencyCheckableGroup createDomainConsistencyCheckerGroup() {
        return new DomainConsistencyCheckableGroup();
    }

    @Provides
    @Stammdaten
    @Singleton
    private IFKConsistencyChecker createIFKConsistencyChecker() {
        // IFKSLProxy.getInstance is read when the checker is first requested, and that result is
        // kept for the injector's lifetime.
        return new IFKConsistencyChecker(IFKSLProxy.getInstance());
    }
}
