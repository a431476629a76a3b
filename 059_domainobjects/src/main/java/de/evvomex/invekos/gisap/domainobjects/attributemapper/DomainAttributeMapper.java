/*
 * Resolves logical attribute IDs to real field names through a FieldNameProvider, and falls back
 * to fixed names when there is no provider or no mapping. Subclass getters are built on these
 * lookups.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

public abstract class DomainAttributeMapper
{
    protected final FieldNameProvider fieldNameProvider;

    public DomainAttributeMapper( final FieldNameProvider fieldNameProvider )
    {
        this.fieldNameProvider = fieldNameProvider;
    }

    public abstract String getGroesseAttribute();

    /**
     * Returns the provider's name for "id". It returns "ID" when the provider is null or returns
     * null for that ID.
     */
    public String getIdAttribute()
    {
        String idAttribute;
        if ( this.fieldNameProvider == null )
        {
            idAttribute = "ID";
        }
        else
        {
            idAttribute = this.fieldNameProvider.getFieldNameByID( "id" );
            if ( idAttribute == null )
            {
                idAttribute = "ID";
            }
        }

        return idAttribute;
    }

    /**
     * Uses the same fallback rule as getIdAttribute, for any ID. When a mapping exists, the
     * provider is queried twice.
     */
    protected String getAttribute( final String attributeId, final String fallbackFieldName )
    {
        String attributeName;
        if ( this.fieldNameProvider == null || this.fieldNameProvider.getFieldNameByID( attributeId ) == null )
        {
            attributeName = fallbackFieldName;
        }
        else
        {
            attributeName = this.fieldNameProvider.getFieldNameByID( attributeId );
        }
        return attributeName;
    }

}
