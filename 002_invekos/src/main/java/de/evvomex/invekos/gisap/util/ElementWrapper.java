/*
 * Maps each element of a collection through a function fixed at construction, collecting the
 * results into a new ArrayList in iteration order.
 */
package de.evvomex.invekos.gisap.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

public class ElementWrapper<S,T>
{
    private final Function<S,T> elementWrapper;
    
    public ElementWrapper(Function<S,T> elementWrapper)
    {
        this.elementWrapper = elementWrapper;
    }
    
    public Collection<T> wrap(Collection<S> features)
    {
        Collection<T> wrappedFeatures = new ArrayList<T>();
        
        for(S feature : features)
        {
            // Duplicates are mapped separately, and an empty input gives an empty list.
            wrappedFeatures.add(elementWrapper.apply(feature));
        }
        
        return wrappedFeatures;
    }
    
}
