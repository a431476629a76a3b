/*
 * Selects a delete-feature command factory for a Schlag merge by ignoring the layer ID and always
 * returning the one factory injected under the default-instance qualifier.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;

import de.evvomex.udig.feature.DefaultInstanceDeleteFeatureCommandFactory;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

public class DefaultDeleteFeatureCommandFactorySelector implements DeleteFeatureCommandFactorySelectorForSchlagMerge {
	private final DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory;

	@Inject
	public DefaultDeleteFeatureCommandFactorySelector(@DefaultInstanceDeleteFeatureCommandFactory DeleteFeatureCommandFactory defaultDeleteFeatureCommandFactory) {
		this.defaultDeleteFeatureCommandFactory = defaultDeleteFeatureCommandFactory;
	}
	
	
	@Override
	public DeleteFeatureCommandFactory select(String schlagInvekosLayerID) {
		
		// The layer ID has no effect here; any value, including null, yields the same factory.
		return defaultDeleteFeatureCommandFactory;
	}

}
