/*
 * Adds the FNN plausibility executor to the shared perspective change listeners when initialize
 * runs, so it is among the listeners for later perspective changes. Guice injects both
 * collaborators through the constructor.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.consistency.FNNPlausiOnPerspectiveChangeExecutor;
import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterPerspectiveChangeListenerFNN implements Initializer
{
//@formatter:off
    
    private final PerspectiveChangeListeners perspectiveChangeListeners;
    private final FNNPlausiOnPerspectiveChangeExecutor fnnPlausiOnPerspectiveChangeExecutor;
    
    @Inject
    public InitializerRegisterPerspectiveChangeListenerFNN(
            PerspectiveChangeListeners perspectiveChangeListeners,             
            FNNPlausiOnPerspectiveChangeExecutor fnnPlausiOnPerspectiveChangeExecutor 
    )
    {
        this.perspectiveChangeListeners = perspectiveChangeListeners;
        this.fnnPlausiOnPerspectiveChangeExecutor = fnnPlausiOnPerspectiveChangeExecutor;
    }
//@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // Registration happens here, not in the constructor, so the listener is only added once
        // the initializer is actually run.
        perspectiveChangeListeners.addListener(fnnPlausiOnPerspectiveChangeExecutor);
    }
}
