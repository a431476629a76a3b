/*
 * Guice singleton subclass of PerspectiveEditingPolicyContainer for the GA perspective. Its static
 * instance field is filled by Guice static injection, so getInstance returns null before that
 * injection.
 */
package de.evvomex.invekos.asdigital.ga.perspective;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.perspectives.edit.PerspectiveEditingPolicyContainer;

@Singleton
public class PerspectiveGaEditingPolicyContainer extends PerspectiveEditingPolicyContainer {

	@Inject
	private static PerspectiveGaEditingPolicyContainer instance;

	public static PerspectiveGaEditingPolicyContainer getInstance() {
		return instance;
	}

}
