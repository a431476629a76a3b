/*
 * Adds an abstract parcel-mapper layer that passes the field-name provider straight to its parent.
 */
package de.evvomex.invekos.gisap.domainobjects.attributemapper;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

public abstract class AntragsparzelleDomainAttributeMapper extends ParzelleDomainAttributeMapper
{
    public AntragsparzelleDomainAttributeMapper( final FieldNameProvider tabelle )
    {
        super( tabelle );
    }

}
