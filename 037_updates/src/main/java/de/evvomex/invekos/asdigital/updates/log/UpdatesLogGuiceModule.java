/*
 * Requests static injection for LogFileFactory whenever Guice installs this module.
 */
package de.evvomex.invekos.asdigital.updates.log;

import com.google.inject.AbstractModule;

public class UpdatesLogGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        requestStaticInjection(LogFileFactory.class);
    }
}
