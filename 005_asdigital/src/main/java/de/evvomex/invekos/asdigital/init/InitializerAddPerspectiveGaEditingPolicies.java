/*
 * Puts the GA perspective editing policies for Antragsphasen and for multiuser operation into the
 * injected PerspectiveGaEditingPolicyContainer when initialize runs. All three objects come in
 * through Guice constructor injection. The container is the only target that changes, and the two
 * policies are just passed into it.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyForAntragsphasen;
import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyForMultiuser;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Editingpolicies für die GA-Perspektive werden in die Sammelklasse
 * {@link PerspectiveGaEditingPolicyContainer} eingefügt.
 */
public class InitializerAddPerspectiveGaEditingPolicies implements Initializer {
	
	/**
	 * Collection that receives both policies in initialize. This class never reads it back.
	 */
	private PerspectiveGaEditingPolicyContainer gaPolicyContainer;
	private PerspectiveGaEditingPolicyForAntragsphasen gaEditingPolicyAntragsphasen;
	private PerspectiveGaEditingPolicyForMultiuser gaEditingPolicyMultiuser;

	@Inject
	public InitializerAddPerspectiveGaEditingPolicies(PerspectiveGaEditingPolicyForAntragsphasen gaEditingPolicyAntragsphasen,
													  PerspectiveGaEditingPolicyContainer gaPolicyContainer,
													  PerspectiveGaEditingPolicyForMultiuser gaEditingPolicyMultiuser) {
			
		this.gaEditingPolicyAntragsphasen = gaEditingPolicyAntragsphasen;
		this.gaPolicyContainer = gaPolicyContainer;
		this.gaEditingPolicyMultiuser = gaEditingPolicyMultiuser;
	}

	@SuppressWarnings("restriction")
	@Override
	public void initialize() throws Exception {	
		
		// The Antragsphasen policy is added first and the multiuser policy second. Each initialize
		// call adds both once more.
		gaPolicyContainer.addEditingPolicy(gaEditingPolicyAntragsphasen);
		gaPolicyContainer.addEditingPolicy(gaEditingPolicyMultiuser);
	}

}
