/*
 * Writes the form through IFKProxy before package creation when editing is allowed, and otherwise
 * succeeds without writing anything.
 */
package de.evvomex.invekos.asdigital.datenpakete.actions;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.perspective.PerspectiveGaEditingPolicyContainer;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandAction;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;

public class SchreibeGaAction implements AdditionalPaketVersandAction {
	private IFKProxy ifkProxy;
	private PerspectiveGaEditingPolicyContainer policyContainer;
	private Logger logger = Logger.getLogger(SchreibeGaAction.class);
	
	@Inject
	public SchreibeGaAction(IFKProxy ifkProxy, PerspectiveGaEditingPolicyContainer policyContainer) {
		this.ifkProxy = ifkProxy;
		this.policyContainer = policyContainer;
	}

	@Override
	public boolean executeAdditionalAction() {
		return schreibeGA();
	}

	private boolean schreibeGA() {
		logger.info("Schreibe GA vor der Paketerstellung...");
		// When editing is allowed, the result is whatever schreibeFormular returns, so a failed
		// write reports false. When it is not allowed, nothing is written and true is returned.
		if (policyContainer.editingAllowed(false)) {
			logger.info("GA darf editiert werden --> IFKProxy.schreibeFormular muss aufgerufen werden!");
			return ifkProxy.schreibeFormular();
		} else {
			logger.info("GA darf nicht editiert werden --> es muss kein IFKProxy.schreibeFormular aufgerufen werden!");
			return true;
		}
	}
}
