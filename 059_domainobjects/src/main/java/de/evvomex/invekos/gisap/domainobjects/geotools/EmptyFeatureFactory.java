/*
 * Creates template features with default attribute values for the Korrekturhinweis schema, the
 * Schlag schema or any given schema. The first two schemas come from FeatureTypeProvider. Guice
 * fills the static instance field for callers that are not injected.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;

import org.geotools.data.DataUtilities;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

@Singleton
public class EmptyFeatureFactory
{

    /**
     * Filled by requestStaticInjection in DomainObjectGeoToolsGuiceModule, and null until that
     * runs.
     */
    @Inject
    private static EmptyFeatureFactory instance;

    private final FeatureTypeProvider featureTypeProvider;

    public static EmptyFeatureFactory getInstance()
    {
        return instance;
    }

    @Inject
    public EmptyFeatureFactory( final FeatureTypeProvider featureTypeProvider )
    {
        this.featureTypeProvider = featureTypeProvider;

    }

    /**
     * Builds the template directly instead of through createFeatureForSchema, though both paths
     * end in DataUtilities.template.
     */
    public SimpleFeature createKorrekturhinweisFeature() throws IOException
    {
        return DataUtilities.template( this.featureTypeProvider.getKorrekturhinweisSchema() );
    }

    public SimpleFeature createSchlagFeature() throws IOException
    {
        return createFeatureForSchema( this.featureTypeProvider.getSchlagSchema() );
    }

    public SimpleFeature createFeatureForSchema( final SimpleFeatureType schema )
    {
        return DataUtilities.template( schema );
    }
}
