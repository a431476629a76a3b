/*
 * Generic container of Tier records built on AbstractBeanObjectContainer. It exposes its beans as
 * domain objects, tests membership by ID and lets callers announce a changed record to the
 * inherited listeners.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects;

import de.evvomex.invekos.gisap.domainobjects.DomainObjectContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;

import java.util.Collection;

public class TierContainer<T extends Tier> extends AbstractBeanObjectContainer<T> implements DomainObjectContainer<T, String>
{

    public TierContainer()
    {
        super();
    }


    /**
     * Membership is by ID only: it returns true when getByID finds any object for tier.getID(),
     * even a different instance. tier must not be null.
     */
    public boolean containsTier(Tier tier)
    {
        if (getByID(tier.getID()) != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    @Override
    public Collection<T> getDomainObjects()
    {
        return getBeanObjects();
    }


    /**
     * Calls objectChanged on each registered listener with the given record, in the listeners'
     * iteration order.
     */
    public void notifyChangedListeners(Tier beanObject)
    {
        listeners.forEach(l -> l.objectChanged(beanObject));

    }
}
