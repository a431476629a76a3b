/*
 * Declares how Schlag objects of type T are built from a SimpleFeature or created empty; the
 * lower-level variant returns null unless an implementer overrides it.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

/**
 * 
 * Defines a factory for making FeatureBasedDomainObjects from SimpleFeatures
 *
 */ 
public interface SchlagFromFeatureFactory<T extends ISchlag> {

    public T createSchlag(SimpleFeature schlagFeatureWithRichInterface);
    
    public T createNewSchlag() throws IOException;

    default public ISchlag createNiedererSchlag(SimpleFeature niedererSchlagfeature) {
        return null;
    }
}
