package de.evvomex.invekos.gisap.domainobjects;

/**
 * DomainObject mit generics über den Typ des ID-Feldes.
 */
public interface DomainObject<I> {

    /**
     * The implementing class chooses the ID type through I.
     */
    I getID();

    void setID(I ID);
}
