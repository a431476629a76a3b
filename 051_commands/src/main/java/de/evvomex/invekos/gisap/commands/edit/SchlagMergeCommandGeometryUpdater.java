package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

import org.locationtech.jts.geom.Geometry;

/**
 * Writes a merged geometry to the given schlag; SchlagMergeCommand calls it after deleting the
 * second feature.
 */
public interface SchlagMergeCommandGeometryUpdater {

	void changeSchlagGeometry(IFeatureBasedDomainObject schlag, Geometry geom);

}
