/*
 * Marks every animal in the given container as applied for: run looks up the Art labelled
 * "beantragt" once, assigns it to each bean and notifies the container's change listeners for each
 * animal.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.tools;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Art;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.CodelisteArt;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.TierContainer;
import de.evvomex.invekos.gisap.ui.attributtabelle.AbstractBeanObjectContainer;

public class AuszahlungBeantragenCommand implements Runnable {

	private AbstractBeanObjectContainer<Tier> tierContainer;
	private CodelisteArt codelisteArt;
	
	@Inject
	public AuszahlungBeantragenCommand(
			@Assisted AbstractBeanObjectContainer<Tier> tierContainer,
			CodelisteArt codelisteArt) {
		this.tierContainer = tierContainer;
		this.codelisteArt = codelisteArt;
	}

	@Override
	public void run() {

		Art beantragtArt = codelisteArt.getByBezeichnung("beantragt");
		for (Tier tier: tierContainer.getBeanObjects()){
			// The container is cast to TierContainer to notify listeners, so the assisted
			// container must be a TierContainer, or a ClassCastException follows on the first
			// animal.
			tier.setArt(beantragtArt);
			((TierContainer) this.tierContainer).notifyChangedListeners(tier);
		}
	}
}
