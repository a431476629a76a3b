/*
 * Base class for domain objects whose attribute values and geometry live in a wrapped feature.
 * Subclasses implement the value, geometry, caching, save-point and listener operations. This
 * class adds ID conversion, writes that swallow exceptions, and a batching helper that turns on
 * attribute caching around a group of writes and flushes afterwards. setValuesFromFeature copies
 * every attribute of a SimpleFeature through that helper.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.AttributeDescriptor;

public abstract class FeatureBasedDomainObjectStore
{

    /**
     * Normalises IDs given as Long, Integer, numeric String or BigDecimal. For example, BigDecimal
     * 12.9 gives 12 because longValue truncates. Null yields null, any other type raises
     * AssertionError, and a non-numeric String throws NumberFormatException.
     */
    public static Long domainIDAsLong( final Object domainID )
    {
        if (domainID instanceof Long)
        {
            return (Long) domainID;
        }

        if (domainID instanceof Integer)
        {
            return ((Integer) domainID).longValue();
        }

        if (domainID instanceof String)
        {
            return Long.valueOf( (String) domainID );
        }

        if (domainID instanceof BigDecimal)
        {
            return ((BigDecimal) domainID).longValue();
        }

        if (domainID == null)
        {
            return null;
        }

        throw new AssertionError( "Domain ID is of wrong type " + domainID.getClass().toString() + " Value: "
                + domainID.toString() );
    }

    public abstract void setAttributeCachingEnabled( boolean flag );

    public abstract boolean isAttributeCachingEnabled();

    public abstract void flushAttributeCache();

    public abstract String getFeatureId();

    public abstract void setValue( String attributname,
                                   Object value );

    /**
     * Catches any exception from setValue, so a failed write goes unreported.
     */
    public void setValueIgnoringExceptions( final String attributname,
                                            final Object value )
    {
        try
        {
            setValue( attributname, value );
        }
        catch (final Exception e)
        {
            // ignored
        }
    }

    public abstract Object getValue( String attributname );

    public abstract Geometry getGeometry();

    public abstract void setGeometry( Geometry geometry );

    public abstract void setWrappedFeature( Object feature );

    public abstract Object getWrappedFeature();

    /**
     * Casts the argument to SimpleFeature, so any other type throws ClassCastException.
     */
    public void setValuesFromFeature( final Object simpleFeature )
    {
        performCachedUpdate( this::copyAttributeValuesFromFeature, (SimpleFeature) simpleFeature );
    }

    /**
     * Copies each attribute under its local name from the source feature's schema, including
     * geometry attributes, since those are attribute descriptors too.
     */
    private void copyAttributeValuesFromFeature( final SimpleFeature feature )
    {
        for (final AttributeDescriptor attributeDescriptor : feature.getFeatureType().getAttributeDescriptors())
        {
            final String attributeName = attributeDescriptor.getLocalName();
            setValue( attributeName, feature.getAttribute( attributeName ) );
        }
    }

    /**
     * Turns caching on while the consumer runs, and restores the previous setting in the finally
     * block even if the consumer throws. The cache is flushed only when caching was off
     * beforehand, so nested calls inside an update that is already cached leave flushing to the
     * outer caller. If the consumer throws, the exception propagates past the flush and nothing is
     * flushed.
     */
    public <T> void performCachedUpdate( final Consumer<T> setAttributes,
                                         final T argumentOfSetAttributes )
    {
        final boolean isAttributeCachingEnabledOriginalValue = isAttributeCachingEnabled();
        setAttributeCachingEnabled( true );
        try
        {
            setAttributes.accept( argumentOfSetAttributes );
        }
        finally
        {
            setAttributeCachingEnabled( isAttributeCachingEnabledOriginalValue );
        }

        if (!isAttributeCachingEnabledOriginalValue)
        {
            flushAttributeCache();
        }
    }

    public abstract void refreshFeatureIdOnNextGetterCall();

    public abstract Object getOldValue( String attributname );

    public abstract Geometry getOldGeometry();

    /**
     * Rejects a null attribute name with AssertionError instead of letting a later lookup fail.
     */
    protected final void checkAttributeIsNotNull( final String attributname )
    {
        if (attributname == null)
        {
            throw new AssertionError( "Attributname darf nie NULL sein!" );
        }
    }

    public abstract void resetWrappedFeatureToSavePoint();

    public abstract void saveCurrentWrappedFeatureAsSavePoint();

    public abstract void registerAsListenerOfWrappedFeatureStore();

    public abstract void unregisterAsListenerOfWrappedFeatureStore();

    public abstract boolean hasChangedSinceLastSavePoint();
}
