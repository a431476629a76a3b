/*
 * Gives the application-level domain ID generator a base value taken from the IDs of the planning
 * Ebene's own plots. The IDs are read once, when initialize runs. This initializer therefore sees
 * only the plots the planning Ebene holds at that moment.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.domainobjects.Planungsschlag;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerPlanungsschlagDomainIDGenerator implements Initializer {

	private final SchlagEbene<Planungsschlag> planungsschlagEbene;
	private final DomainIDGenerator antragsschlagIDGenerator;

	@Inject
	public InitializerPlanungsschlagDomainIDGenerator(
			@Planungsebene SchlagEbene<Planungsschlag> planungsschlagEbene,
			@Antragsebene DomainIDGenerator antragsschlagIDGenerator) {
		super();
		this.planungsschlagEbene = planungsschlagEbene;
		this.antragsschlagIDGenerator = antragsschlagIDGenerator;
	}

	@Override
	public void initialize() throws Exception {
		// extractDomainIDs collects the domain IDs of the plots returned by eigeneSchlaege, and
		// the generator takes that set as its base value.
		antragsschlagIDGenerator.setDomainIDBaseValue(FeatureBasedDomainObject.extractDomainIDs(planungsschlagEbene.eigeneSchlaege()));
	}
}
