/*
 * Adds the GA plausibility executor to the shared perspective change listeners at initialization,
 * in the same way as the FNN and Stammdaten initializers do for their executors. Guice supplies
 * both objects.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.consistency.GAPlausiOnPerspectiveChangeExecutor;
import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterPerspectiveChangeListenerGA implements Initializer
{
//@formatter:off

	private final GAPlausiOnPerspectiveChangeExecutor gaPlausiOnPerspectiveChangeExecutor;
	
	private final PerspectiveChangeListeners perspectiveChangeListeners;

	@Inject
	public InitializerRegisterPerspectiveChangeListenerGA(
            PerspectiveChangeListeners perspectiveChangeListeners,
            GAPlausiOnPerspectiveChangeExecutor gaPlausiOnPerspectiveChangeExecutor
    )
	{
        this.perspectiveChangeListeners = perspectiveChangeListeners;
		this.gaPlausiOnPerspectiveChangeExecutor = gaPlausiOnPerspectiveChangeExecutor;
	}
//@formatter:on

    @Override
    public void initialize() throws Exception
    {
        // Each call to initialize adds the executor again, so this initializer is meant to run
        // once.
        perspectiveChangeListeners.addListener(gaPlausiOnPerspectiveChangeExecutor);
    }
}
