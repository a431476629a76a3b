/*
 * Functional interface for a login action that takes no arguments and returns nothing.
 */
package de.evvomex.invekos.gisap.services;

@FunctionalInterface
public interface LoginPerformer {

    void performLogin();
    
}
