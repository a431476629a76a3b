/*
 * Guice module whose only configuration is static injection for VollsicherungFactory and
 * VollsicherungRestorationProcess.
 */
package de.evvomex.invekos.asdigital.vollsicherung;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.vollsicherung.restore.VollsicherungRestorationProcess;

/**
 * Guice Modul für das Vollsicherung-Plugin
 */
public class VollsicherungGuiceModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        // Fills the @Inject static members of both classes when the injector is created.
        requestStaticInjection(new Class[] { VollsicherungFactory.class, VollsicherungRestorationProcess.class });
    }
}
