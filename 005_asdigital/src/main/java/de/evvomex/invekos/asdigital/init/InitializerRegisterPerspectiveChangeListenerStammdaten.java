/*
 * Adds the Stammdaten plausibility executor to the shared perspective change listeners when
 * initialize runs, so it joins the listeners for later perspective changes. The listener registry
 * and the executor come in through Guice constructor injection.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.consistency.StammdatenPlausiOnPerspectiveChangeExecutor;
import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterPerspectiveChangeListenerStammdaten implements Initializer
{
    //@formatter:off
    
    private final PerspectiveChangeListeners perspectiveChangeListeners;
    
    private final StammdatenPlausiOnPerspectiveChangeExecutor stammdatenPerspectiveChangeExecutor;
    
    @Inject
    public InitializerRegisterPerspectiveChangeListenerStammdaten(
            PerspectiveChangeListeners perspectiveChangeListeners,             
            StammdatenPlausiOnPerspectiveChangeExecutor stammdatenPerspectiveChangeExecutor
    )
    {
        this.perspectiveChangeListeners = perspectiveChangeListeners;
        this.stammdatenPerspectiveChangeExecutor = stammdatenPerspectiveChangeExecutor;
    }
    //@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // The executor is added as is; nothing here removes it again, so it stays registered after
        // initialization.
        perspectiveChangeListeners.addListener(stammdatenPerspectiveChangeExecutor);
    }
}
