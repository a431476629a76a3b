/*
 * Plugs the stammdaten module into the OSGi bundle lifecycle. On start it publishes its Guice
 * module as an AbstractModule service with no properties, and queues three initializer classes
 * with the shared InitializationDirector. Stop does nothing.
 */
package de.evvomex.invekos.asdigital.stammdaten.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

  @Override
  public void start(BundleContext context) throws Exception {
    context.registerService(AbstractModule.class, new StammdatenGuiceModule(), null);
    // All three initializers are queued with the same ordering value and the single "COMMON" tag,
    // so no order among them is set here.
    InitializationDirector.getInstance().addInitializer(InitializerAddAdditionalStammdatenVersandActions.class,
        -2147483606, new String[] {"COMMON"});
    InitializationDirector.getInstance().addInitializer(InitializerAddAdditionalAntragVersandStammdatenActions.class,
        -2147483606, new String[] {"COMMON"});
    InitializationDirector.getInstance().addInitializer(InitializerStammdatenSpeichernOnApplicationShutdown.class,
        -2147483606, new String[] {"COMMON"});
  }

  @Override
  public void stop(BundleContext context) throws Exception {
    // nothing to do
  }
}
