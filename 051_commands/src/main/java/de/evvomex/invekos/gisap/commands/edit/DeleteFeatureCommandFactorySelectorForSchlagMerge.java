package de.evvomex.invekos.gisap.commands.edit;

import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

/**
 * Chooses the delete-command factory that a Schlag merge uses for the given INVEKOS layer.
 */
public interface DeleteFeatureCommandFactorySelectorForSchlagMerge {

	/**
	 * Returns a content specific instance to a command factory relative to the {@code schlagInvekosLayerId}.
	 * @param schlagInvekosLayerId INVEKOS layer ID 
	 */
	DeleteFeatureCommandFactory select(String schlagInvekosLayerId);
}
