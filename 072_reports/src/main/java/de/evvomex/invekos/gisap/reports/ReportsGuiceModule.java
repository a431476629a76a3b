/*
 * Guice module that makes the injector fill ReportFactory's static members when it is created.
 */
package de.evvomex.invekos.gisap.reports;

import com.google.inject.AbstractModule;

public class ReportsGuiceModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        requestStaticInjection(ReportFactory.class);
    }

}
