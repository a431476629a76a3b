/*
 * Supplies a fixed default column name for the Auszahlung attribute to implementing mappers.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

public interface DomainAttributeMapperWithAuszahlung
{

    default String getAuszahlungAttribute()
    {
        return "AUSZAHLUNG";
    }
}
