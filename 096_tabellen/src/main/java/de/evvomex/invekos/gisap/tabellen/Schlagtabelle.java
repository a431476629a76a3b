/*
 * Guice singleton table whose XML is unmarshalled into SchlagtabelleInternal, root element
 * Schlagtabelle.
 */
package de.evvomex.invekos.gisap.tabellen;

import com.google.inject.Singleton;

/**
 * implementiert mittels Singleton Pattern
 */
@Singleton
public class Schlagtabelle extends Tabelle {
    public Schlagtabelle() {
        super(SchlagtabelleInternal.class);
    }
}
