/*
 * Finds other Schlag features whose geometry overlaps a checked Schlag, and adds one check result
 * for each overlap it finds. When the checked Schlag has a geometry, executeCheck asks Topology
 * for overlapping features in the Schlag feature store, using its default tolerance. It turns each
 * feature back into an ISchlag and adds a result naming both Schlag numbers. It then hands the
 * pair to the optional overlap action. An IOException is logged and ends that check.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import de.evvomex.invekos.gisap.consistency.AbstractSchlagChecker;
import de.evvomex.invekos.gisap.consistency.ConsistencyFactory;
import de.evvomex.invekos.gisap.domainlogic.common.SchlagOverlapDetectionAction;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureCreator;
import de.evvomex.invekos.gisap.util.misc.ListUtil;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class SchlagOverlapChecker extends AbstractSchlagChecker<ISchlag> {
	
	private final static Logger logger = Logger.getLogger(SchlagOverlapChecker.class);
	
	private final Topology topology;
	
	private final SimpleFeatureStore schlagFeatureStore;
	
	private final DomainObjectFromFeatureCreator<ISchlag> domainObjectFactory;
	
	/**
	 * Stays null until setOverlapDectectionAction is called; while null, overlaps are only
	 * reported.
	 */
	private SchlagOverlapDetectionAction overlapDetectionAction;
	
	private final ListUtil listUtil;
	
	public SchlagOverlapChecker(
			final Topology topology, 
			final SimpleFeatureStore schlagFeatureStore, 
			final ConsistencyFactory consistencyFactory,
			final DomainObjectFromFeatureCreator<ISchlag> domainObjectFactory,
			final ListUtil listUtil) {
		this.topology 					= topology;
		this.schlagFeatureStore			= schlagFeatureStore;
		this.domainObjectFactory				= domainObjectFactory;
		this.listUtil					= listUtil;
	}
	
	@Override
	protected void executeCheck(final ISchlag checkSchlag) {
		Geometry checkGeom 		= checkSchlag.getGeometry();
		String checkFeatureId 	= checkSchlag.getFeatureId();
		// A Schlag without geometry has nothing to intersect, so it produces no result and no
		// action.
		if (checkSchlag.getGeometry() != null) {
			try {
				// The third argument is a one-element list holding the checked Schlag's own
				// feature id. The query runs once per checked Schlag.
				Collection<SimpleFeature> overlappingSchlaege = 
					topology.getOverlappingFeaturesWithDefaultTolerance(
						schlagFeatureStore, checkGeom, listUtil.createListFromArgs(checkFeatureId));
				for (SimpleFeature sf : overlappingSchlaege) {
					ISchlag schlagFromFeature = domainObjectFactory.createDomainObject(sf);
					// The result is added before the action runs, so if the action throws, this
					// overlap is already recorded but later features are not processed.
					addCheckResult(
						(DomainObject)checkSchlag, "Überlappung von Schlag " 
							+ checkSchlag.getSchlagNummer() 
							+ " mit Schlag " 
							+ schlagFromFeature.getSchlagNummer());
					executeOverlapDetectionAction(checkSchlag, schlagFromFeature);
				}
			} catch (IOException e) {
				logger.error("Problem beim Beschaffen der SimpleFeatureSource im FnnConsistencyCheck!", e);
			}
		}
	}
	
	private void executeOverlapDetectionAction(final ISchlag schlag, final ISchlag overlappingSchlag) {
		if (overlapDetectionAction != null) {
			overlapDetectionAction.performAction(schlag, overlappingSchlag);
		}
	}
	
	/**
	 * Replaces any earlier action; passing null turns the action off again.
	 */
	public void setOverlapDectectionAction(final SchlagOverlapDetectionAction onOverlapAction) {
		this.overlapDetectionAction = onOverlapAction;
	}
	
	
}
