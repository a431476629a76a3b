/*
 * Reports every feature in the given feature source whose geometry overlaps the checked object's
 * geometry. Topology finds the overlaps from the object's geometry and feature id. The builder
 * turns each overlapping feature back into a domain object, and only that object's ID is used in
 * the message.
 */
package de.evvomex.invekos.gisap.consistency.fnn;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.consistency.AbstractConsistencyChecker;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureBuilder;

import java.io.IOException;
import java.util.Collection;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;

public class OverlapChecker<T extends IFeatureBasedDomainObject> extends AbstractConsistencyChecker<T> {

	/**
	 * Provides the overlap query against the feature source.
	 */
	private final Topology topology;
	/**
	 * Is the source queried for overlaps, supplied per instance through assisted injection.
	 */
	private final SimpleFeatureSource featureSourceContainingFeaturesToCheck;
	private final DomainObjectFromFeatureBuilder domainObjectBuilder; // zum Auffüllen der Felder für die Check-Ergebnis
	
	@Inject
	public OverlapChecker(Topology topology, 
						  @Assisted SimpleFeatureSource featureSourceContainingFeaturesToCheck,
						  @Assisted DomainObjectFromFeatureBuilder domainObjectBuilder) {
		super();
		this.topology = topology;
		this.featureSourceContainingFeaturesToCheck = featureSourceContainingFeaturesToCheck;
		this.domainObjectBuilder = domainObjectBuilder;
	}

	@Override
	protected void executeCheck(T domainObject) {
		Geometry checkGeom = domainObject.getGeometry();
		String checkFeatureId = domainObject.getFeatureId();
		// Objects without a geometry are skipped, so they get no result.
		if (domainObject.getGeometry() != null) {
			try {
				// Passes the object's own feature id along with its geometry to the overlap query.
				Collection<SimpleFeature> overlappingSchlaege = topology.getOverlappingFeatures(featureSourceContainingFeaturesToCheck, checkGeom,
						checkFeatureId);	
				// One result is added per overlapping feature, so an object that overlaps three
				// features gets three results.
				for (SimpleFeature sf: overlappingSchlaege) {
					IFeatureBasedDomainObject domainObjectFromFeature = domainObjectBuilder.build(sf);
					addCheckResult((DomainObject) domainObject, "Überlappung von Fläche " + domainObject.getID() +  " mit Fläche " + domainObjectFromFeature.getID() );						
				} 	
			} catch (IOException e) {
				logger.error("Problem beim Beschaffen der SimpleFeatureSource im FnnConsistencyCheck!", e);
			}
		}
	}
	

	
}
