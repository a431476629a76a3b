/*
 * Runs the subclass's attribute writes with caching switched on. Cached changes are applied only
 * if caching was off before, so an enclosing caching scope decides when to apply them. The finally
 * block restores the original flag even if setAttributes throws.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

@Deprecated
public abstract class DomainObjectCachedUpdateHelper {

    protected abstract void setAttributes(FeatureBasedDomainObject domainObject);

    public void performUpdate(FeatureBasedDomainObject domainObject) {
        boolean isAttributeCachingEnabledOriginalValue = domainObject.isAttributeCachingEnabled();
        domainObject.setAttributeCachingEnabled(true);
        try {
            setAttributes(domainObject);
            if(!isAttributeCachingEnabledOriginalValue) {
                domainObject.applyCachedAttributeChanges();
            }
        } finally {
            domainObject.setAttributeCachingEnabled(isAttributeCachingEnabledOriginalValue);
        }
    }
}
