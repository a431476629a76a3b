package de.evvomex.invekos.asdigital.sl.gloez7;

import com.google.inject.AbstractModule;

/**
 * Guice-Modul für die GLÖZ7-Berechnung Fruchtwechsel.
 */
public class FruchtwechselGuiceModule extends AbstractModule {

    /**
     * Only static injection is requested here; this module declares no bindings.
     */
    @Override
    protected void configure() {
        // Sorgt dafür, dass die statische Variable >instance< der FruchtwechselCommandFactory
        // durch Guice gesetzt wird, so dass wir überall die Instanz verwenden können.
        requestStaticInjection(FruchtwechselCommandFactory.class);
    }

}
