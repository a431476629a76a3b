/*
 * Guice module that makes the injector fill EditCommandFactory's static injection points.
 */
package de.evvomex.invekos.asdigital.commands;

import com.google.inject.AbstractModule;

public class CommandsGuiceModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        this.requestStaticInjection(EditCommandFactory.class);
    }
}
