/*
 * Adapts the generic Schlag-to-layer adder to the Antragsebene layer. Guice injects that layer,
 * the Schlag attribute mapper and the FNN factory, and all of the adding logic comes from
 * SchlagFeatureToEbeneAdder.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFactory;

public class FeatureToAntragsSchlagEbeneAdder extends SchlagFeatureToEbeneAdder<Schlag> {

	@Inject
	public FeatureToAntragsSchlagEbeneAdder(
			@Antragsebene SchlagEbene<Schlag> schlagEbene,
			SchlagDomainAttributeMapper attributeMapper, 
			FNNFactory fnnFactory) {
		// The injected FNNFactory must also be a SchlagFactory, or this cast throws
		// ClassCastException during construction.
		super(schlagEbene, attributeMapper, (SchlagFactory) fnnFactory);
		
	}

}
