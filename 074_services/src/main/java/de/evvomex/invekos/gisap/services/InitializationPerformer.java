/*
 * Functional interface for one initialization step that may throw any checked exception.
 */
package de.evvomex.invekos.gisap.services;

@FunctionalInterface
public interface InitializationPerformer {

    void performInitialization() throws Exception;
    
}
