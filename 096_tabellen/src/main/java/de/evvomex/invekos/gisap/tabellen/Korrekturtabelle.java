/*
 * Guice singleton table whose XML is unmarshalled into KorrekturtabelleInternal, root element
 * Korrekturtabelle.
 */
package de.evvomex.invekos.gisap.tabellen;

import com.google.inject.Singleton;

//implementiert mittels Singleton Pattern
@Singleton
public class Korrekturtabelle extends Tabelle {
    public Korrekturtabelle() {
        super(KorrekturtabelleInternal.class);
    }
}
