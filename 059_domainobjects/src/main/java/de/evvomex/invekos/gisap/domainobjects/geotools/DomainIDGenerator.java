/*
 * Hands out ever-decreasing negative IDs that stay below the smallest known ID.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.util.Collection;

public class DomainIDGenerator
{
    private long smallestKnownUniqueDomainID = 0;

    /**
     * Lowers the counter to the smallest known ID. For example, known IDs {5, -3} leave -3, so the
     * next ID is -4. Null or empty input leaves the counter unchanged.
     */
    public void setDomainIDBaseValue( final Collection<Long> knownDomainIDs )
    {
        if (knownDomainIDs == null || knownDomainIDs.isEmpty())
        {
            return;
        }
        for (final Long domainID : knownDomainIDs)
        {
            if (domainID < this.smallestKnownUniqueDomainID)
            {
                this.smallestKnownUniqueDomainID = domainID;
            }
        }
        if (this.smallestKnownUniqueDomainID > 0)
        {
            this.smallestKnownUniqueDomainID = 0;
        }
    }

    /**
     * Uses pre-decrement, so from the initial 0 the first call returns -1.
     */
    public long getUniqueDomainID()
    {
        return --this.smallestKnownUniqueDomainID;
    }

}
