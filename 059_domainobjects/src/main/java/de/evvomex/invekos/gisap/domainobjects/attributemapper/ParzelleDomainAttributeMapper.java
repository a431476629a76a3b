/*
 * Maps attributes shared by parcel features to field names. Some names come from provider lookups
 * and others are fixed column names that subclasses may override.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

public abstract class ParzelleDomainAttributeMapper extends DomainAttributeMapper
{
    public ParzelleDomainAttributeMapper( final FieldNameProvider tabelle )
    {
        super( tabelle );
    }

    /**
     * Returns whatever the provider maps for "flik", which may be null. DomainFilterCreator builds
     * FLIK filters from this name.
     */
    public String getFLIKAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "flik" );
    }

    public String getCodeANrAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "codeA" );
    }

    public String getCodeBAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "codeB" );
    }

    public String getErzeugerregionAttribute()
    {
        return "EREGION";
    }

    public String getErosionsklasseAttribute()
    {
        return this.fieldNameProvider.getFieldNameByID( "erosionsklasse" );
    }

    public String getSaatgutAttribute()
    {
        return "SAATGUT";
    }

}
