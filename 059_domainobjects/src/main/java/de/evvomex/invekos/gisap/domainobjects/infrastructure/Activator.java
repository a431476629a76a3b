/*
 * OSGi bundle activator that, on start, creates the domain-object GeoTools Guice module and
 * registers it as a service under the AbstractModule type, with no service properties.
 */
package de.evvomex.invekos.gisap.domainobjects.infrastructure;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectGeoToolsGuiceModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

   public void start(BundleContext context) throws Exception {
      AbstractModule lGisApGuiceModule = new DomainObjectGeoToolsGuiceModule();
      context.registerService(AbstractModule.class, lGisApGuiceModule, null);
   }

   /**
    * Nothing to undo here, because the OSGi framework unregisters services a bundle registered
    * when that bundle stops.
    */
   public void stop(BundleContext context) throws Exception {
   }
}
