/*
 * Base for the Planung delete builders, holding the plain source-delete command and the
 * Planungsebene command creator for subclasses and unwrapping the Planungsschlag behind a map
 * feature.
 */
package de.evvomex.invekos.asdigital.sl.planung.commands;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectSimpleFeatureWrapper;
import de.evvomex.udig.feature.DeleteFeatureInSource;

import org.opengis.feature.simple.SimpleFeature;

public class AbstractDeletePlanungsFeatureCommandBuilder {

	protected final DeleteFeatureInSource deleteFeatureInSource;
	protected final PlanungsebeneCommandCreator planungsebeneCommandCreator;

	public AbstractDeletePlanungsFeatureCommandBuilder(DeleteFeatureInSource deleteFeatureInSource,
			PlanungsebeneCommandCreator planungsebeneCommandCreator) {
		this.deleteFeatureInSource = deleteFeatureInSource;
		this.planungsebeneCommandCreator = planungsebeneCommandCreator;
	}

	protected Planungsschlag createPlanungsschlagFromFeature(SimpleFeature featureToDelete) {
		// The feature must be a DomainObjectSimpleFeatureWrapper around a Planungsschlag, or the
		// casts throw ClassCastException; the wrapped instance itself is returned, not a new
		// object.
		Planungsschlag planungsschlag = (Planungsschlag) ((DomainObjectSimpleFeatureWrapper) featureToDelete)
				.getWrappedDomainObject();
		return planungsschlag;
	}
}
