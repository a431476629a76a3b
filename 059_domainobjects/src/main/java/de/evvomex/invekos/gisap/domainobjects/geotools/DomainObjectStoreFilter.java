/*
 * Selects one stored feature either by a domain ID property or by a feature ID, and builds its OGC
 * filter lazily. The domain ID takes precedence over the feature ID. activateDomainIDFilter can
 * switch a feature-ID filter to a domain-ID filter once, and clears the cached filter so the next
 * getOGCFilter call rebuilds it.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.opengis.filter.Filter;

public class DomainObjectStoreFilter
{
    private Long domainID;

    private String featureID;

    private Filter filter;

    private final FeatureFilterCreator filterCreator;

    private final String domainIDProperty;

    public DomainObjectStoreFilter( final String featureID,
                                    final String domainIDProperty,
                                    final FeatureFilterCreator filterCreator )
    {
        this.featureID = featureID;
        this.filterCreator = filterCreator;
        this.domainIDProperty = domainIDProperty;
    }

    public DomainObjectStoreFilter( final Long domainID,
                                    final String domainIDProperty,
                                    final FeatureFilterCreator filterCreator )
    {
        this.domainID = domainID;
        this.filterCreator = filterCreator;
        this.domainIDProperty = domainIDProperty;
    }

    /**
     * The filter is built on the first call and cached afterwards. It is null when neither ID is
     * set. For example, domain ID 7 gives a property filter on domainIDProperty with the value
     * "7".
     */
    public Filter getOGCFilter()
    {
        if (this.filter == null)
        {
            if (this.domainID != null)
            {
                this.filter = this.filterCreator.createPropertyFilter( this.domainIDProperty,
                                                                       this.domainID.toString() );
            }
            else if (this.featureID != null)
            {
                this.filter = this.filterCreator.createIdFilter( this.featureID );
            }
        }
        return this.filter;
    }

    /**
     * Sets the domain ID only if none is set yet. Repeating the same ID does nothing, while a
     * different ID raises AssertionError. A null argument when an ID is already set throws
     * NullPointerException.
     */
    public void activateDomainIDFilter( final Long domainID )
    {
        if (this.domainID == null)
        {
            this.domainID = domainID;
            // Clearing the cache makes the next getOGCFilter call use the domain ID instead of a
            // feature-ID filter built earlier.
            this.filter = null;
        }
        else if (!domainID.equals( this.domainID ))
        {
            throw new AssertionError(
                    "Should never be called with a different domain ID as the one of the first call or the one supplied in constructor" );
        }
    }

    public String getDomainIDAttribute()
    {
        return this.domainIDProperty;
    }

}
