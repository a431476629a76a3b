/*
 * Builds GeoTools filters that select Schlag and Korrekturhinweis features by domain ID, by Schlag
 * reference or by FLIK. Each method asks the matching attribute mapper for the field name and
 * passes it, together with the value, to FeatureFilterCreator.createPropertyFilter. The filters
 * therefore follow whatever names the mappers' providers resolve.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.opengis.filter.Filter;

@Singleton
public class DomainFilterCreator
{
    private final FeatureFilterCreator filterCreator;
    private final KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper;
    private final SchlagDomainAttributeMapper schlagAttributeMapper;

    @Inject
    public DomainFilterCreator( final FeatureFilterCreator filterCreator,
                                    final KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper,
                                    final SchlagDomainAttributeMapper schlagAttributeMapper )
    {
        this.filterCreator = filterCreator;
        this.korrekturhinweisAttributeMapper = korrekturhinweisAttributeMapper;
        this.schlagAttributeMapper = schlagAttributeMapper;
    }

    /**
     * String.valueOf turns a null ID into the text "null" without throwing. For example, 42 gives
     * a filter on SCHLAG_ID with the value "42".
     */
    public Filter createKorrekturhinweisSchlagIDFilter( final Long schlagID )
    {
        return this.filterCreator.createPropertyFilter( this.korrekturhinweisAttributeMapper.getSchlagIDAttribute(),
                                                        String.valueOf( schlagID ) );
    }

    /**
     * Uses the Schlag mapper's ID attribute, which falls back to "ID" when the provider has no
     * mapping.
     */
    public Filter createSchlagFilterForDomainID( final Long schlagId )
    {
        return this.filterCreator.createPropertyFilter( this.schlagAttributeMapper.getIdAttribute(),
                                                        String.valueOf( schlagId ) );
    }

    public Filter createKorrekturhinweisForDomainIDFilter( final Long id )
    {
        return this.filterCreator.createPropertyFilter( this.korrekturhinweisAttributeMapper.getIdAttribute(),
                                                        String.valueOf( id ) );
    }

    /**
     * Passes the FLIK value unchanged. The field name is null if the provider has no "flik"
     * mapping.
     */
    public Filter createSchlagFilterForFLIK( final String flik )
    {
        return this.filterCreator.createPropertyFilter( this.schlagAttributeMapper.getFLIKAttribute(), flik );
    }

}
