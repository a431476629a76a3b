/*
 * Declares creation of a Schlag of type T from its domain ID and an untyped fachdaten object.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

public interface SchlagFactory<T extends ISchlag>  {

    T createSchlag(Long schlagDomainID, Object fachdaten);

}
