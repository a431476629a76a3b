/*
 * When the OSGi bundle starts, registers InitializerFNNConsistencyChecksSL with the
 * InitializationDirector singleton, using a fixed int argument and the tag "FNN"; stop does
 * nothing.
 */
package de.evvomex.invekos.gisap.sl.consistency;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
    @Override
    public void start(BundleContext context) throws Exception
    {
        InitializationDirector.getInstance().addInitializer(InitializerFNNConsistencyChecksSL.class, -2147483606, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception
    {
    }

}
