/*
 * Factory interface whose two arguments become the @Assisted feature source and domain object
 * creator of a new finder.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import org.geotools.data.simple.SimpleFeatureSource;

public interface FeatureSourceFNNDomainObjectFinderCreator {
	public FeatureSourceFNNDomainObjectFinder<?> createFinder(SimpleFeatureSource simpleFeatureSource, DomainObjectFromFeatureCreator<?> domainObjectFromFeatureCreator);

}
