/*
 * On bundle start, publishes the domain-logic Guice module as an OSGi service and registers the
 * layer-visibility spatial-index initializer class with the initialization director; stopping does
 * nothing.
 */
package de.evvomex.invekos.gisap.domainlogic.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator
{
  @Override
  public void start(final BundleContext context) throws Exception
  {
    // Passing null registers the module under AbstractModule with no service properties.
    context.registerService(AbstractModule.class, new DomainLogicGuiceModule(), null);
	
    InitializationDirector.getInstance().addInitializer(
        InitializerSpatialIndexCalculationOnLayerVisibility.class,
        -2147483606,
        new String[] { "FNN" });
  }

  @Override
  public void stop(final BundleContext context) throws Exception
  {
  }
}
