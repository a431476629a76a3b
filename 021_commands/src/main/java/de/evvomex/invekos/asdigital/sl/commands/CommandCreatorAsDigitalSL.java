/*
 * Guice assisted-inject factory that builds the EGS command for all Schlaege.
 */
package de.evvomex.invekos.asdigital.sl.commands;

public interface CommandCreatorAsDigitalSL {

    public EGSFuerAlleSchlaegenBeantragenCommand createEgsFuerAlleSchlaegeCommand();
}
